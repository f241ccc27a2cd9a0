package io.gallero.hicscanner

/**
 * Which card numbers the health insurance card recognizer validates.
 */
enum class HealthInsuranceCardValidationType {
    /**
     * The only constant, so every recognizer gets this same validation type.
     */
    ValidationAutoSupported
}
