package io.gallero.sdk.ui.view.hic.configuration

import java.io.Serializable

/**
 * Configuration of the health insurance card scanner screen: values by [HealthInsuranceCardScannerConfigurationParams] key.
 */
class HealthInsuranceCardScannerConfiguration {

    /**
     * Keys are HealthInsuranceCardScannerConfigurationParams key strings. Values must be
     * Serializable.
     */
    val hicCameraConfiguration: MutableMap<String, Serializable> = HashMap()
}
