package io.gallero.sdk.ui.view.nfc.configuration

import java.io.Serializable

/**
 * Configuration of the NFC passport screen: values by [NfcPassportConfigurationParams] key.
 */
class NfcPassportConfiguration {

    /**
     * Values are Serializable so they can go into a Bundle with putSerializable.
     */
    val nfcPassportConfiguration: MutableMap<String, Serializable> = HashMap()
}
