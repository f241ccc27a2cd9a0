package io.gallero.sdk.ui.view.barcode.batch.configuration

import java.io.Serializable

/**
 * Configuration of the batch barcode scanner: values by [BatchBarcodeScannerConfigurationParams] key.
 */
class BatchBarcodeScannerConfiguration {

    /**
     * The keys are BatchBarcodeScannerConfigurationParams.key strings. Callers fill the map in
     * place.
     */
    val barcodeCameraConfiguration: MutableMap<String, Serializable> = HashMap()
}
