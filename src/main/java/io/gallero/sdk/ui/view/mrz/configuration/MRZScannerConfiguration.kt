package io.gallero.sdk.ui.view.mrz.configuration

import java.io.Serializable

/**
 * Configuration of the MRZ scanner screen: values by [MRZScannerConfigurationParams] key.
 */
class MRZScannerConfiguration {

    /**
     * Values are Serializable so they can go into a Bundle with putSerializable.
     */
    val mrzCameraConfiguration: MutableMap<String, Serializable> = HashMap()
}
