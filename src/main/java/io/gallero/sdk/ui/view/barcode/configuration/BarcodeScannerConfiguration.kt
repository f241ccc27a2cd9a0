package io.gallero.sdk.ui.view.barcode.configuration

import java.io.Serializable

/**
 * Configuration of the barcode scanner: values by [BarcodeScannerConfigurationParams] key.
 */
class BarcodeScannerConfiguration {

    /**
     * The keys are BarcodeScannerConfigurationParams.key strings. Callers fill the map in place.
     */
    val barcodeCameraConfiguration: MutableMap<String, Serializable> = HashMap()
}
