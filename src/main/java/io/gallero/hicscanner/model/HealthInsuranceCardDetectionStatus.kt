package io.gallero.hicscanner.model

/**
 * SUCCESS, or a failure for one of the two stages named: detection or validation.
 */
enum class HealthInsuranceCardDetectionStatus {
    SUCCESS,
    FAILED_DETECTION,
    FAILED_VALIDATION
}
