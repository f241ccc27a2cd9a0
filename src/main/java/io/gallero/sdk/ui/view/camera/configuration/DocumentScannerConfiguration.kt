package io.gallero.sdk.ui.view.camera.configuration

import java.io.Serializable

/**
 * Configuration of the document scanner: values by [DocumentScannerConfigurationParams] key.
 */
class DocumentScannerConfiguration {

    /**
     * The keys are DocumentScannerConfigurationParams.key strings. CameraFragment ignores other
     * keys and casts each value to its param's type.
     */
    val cameraConfiguration: MutableMap<String, Serializable> = HashMap()
}
