/*
 * Hosts the NFC passport scanner. It exposes a lazily built SDKUIComponent through HasComponent
 * and creates NfcPassportScannerFragment from a configuration map. newIntent flattens the
 * configuration into a Bundle under CUSTOM_CONFIGURATION, which is the same key the fragment uses
 * for its own arguments.
 */
package io.gallero.sdk.ui.view.nfc

import android.content.Context
import android.content.Intent
import android.os.Bundle

import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfiguration

import java.io.Serializable

class NfcPassportScannerActivity : BaseNfcPassportActivity(), HasComponent<SDKUIComponent> {

    /**
     * The component is built on first access and then reused, and that one build creates a
     * GalleroSDK from the application.
     */
    private val sdkUIComponent by lazy {
        DaggerSDKUIComponent
                .builder()
                .rXModule(RXModule())
                .sdkComponent(GalleroSDK(application).sdkComponent)
                .build()
    }

    override val component: SDKUIComponent
        get() = sdkUIComponent

    override fun createFragment(configuration: Map<String, Serializable>): BaseNfcPassportFragment =
            NfcPassportScannerFragment.newInstance(configuration)

    companion object {
        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        const val EXTRACTED_FIELDS_EXTRA = "extractedFields"
        private const val PACKAGE_SCHEME = "package"
        const val RESULT_LICENSE_INVALID = 501

        @JvmStatic
        fun newIntent(context: Context, scannerConfiguration: NfcPassportConfiguration): Intent {
            val intent = Intent(context, NfcPassportScannerActivity::class.java)
            val bundle = Bundle()
            // Each map entry becomes one serializable bundle entry under its own key, so an empty
            // configuration gives an empty bundle.
            scannerConfiguration.nfcPassportConfiguration.forEach {
                bundle.putSerializable(it.key, it.value)
            }
            // The configuration travels as a nested Bundle rather than as separate extras.
            intent.putExtra(CUSTOM_CONFIGURATION, bundle)
            return intent
        }
    }
}
