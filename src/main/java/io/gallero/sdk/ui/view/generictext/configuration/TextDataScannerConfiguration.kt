package io.gallero.sdk.ui.view.generictext.configuration

import java.io.Serializable

/**
 * The configuration of the text data scanner: values by their [TextDataScannerConfigurationParams] key.
 */
class TextDataScannerConfiguration {
    /**
     * Keys are TextDataScannerConfigurationParams key strings. Values must be Serializable.
     */
    val dataScannerConfiguration: MutableMap<String, Serializable> = HashMap()
}
