/*
 * Opens the barcode camera screen and hands it a configuration. newIntent copies each entry of the
 * configuration's barcodeCameraConfiguration into a Bundle under a private extra. On first
 * creation, onCreate reads that Bundle back, keeping only keys listed in
 * BarcodeScannerConfigurationParams, and passes the map to a new BarcodeCameraFragment added under
 * BaseBarcodeCameraFragment.TAG. After recreation it finds the restored fragment by that tag
 * instead of adding a second one. A Dagger component is built lazily and exposed through
 * HasComponent.
 */
package io.gallero.sdk.ui.view.barcode

import android.content.Context
import android.content.Intent
import android.os.Bundle

import io.gallero.sdk.R
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfiguration
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams

import java.io.Serializable
import java.util.HashMap

class BarcodeScannerActivity : InternalBarcodeScannerActivity(), HasComponent<SDKUIComponent> {

    /**
     * Built on the first read of component and then reused for the life of this activity instance;
     * its SDK component comes from a GalleroSDK made from the application.
     */
    private val sdkUIComponent: SDKUIComponent by lazy {
        DaggerSDKUIComponent.builder()
            .rXModule(RXModule())
            .sdkComponent(GalleroSDK(application).sdkComponent)
            .build()
    }

    override val component get() = sdkUIComponent

    companion object {

        /**
         * Intent extra key under which newIntent stores the configuration Bundle and onCreate
         * reads it back.
         */
        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"

        const val SCANNED_BARCODE_EXTRA = "scannedBarcode"

        const val SCANNED_BARCODE_IMAGE_PATH_EXTRA = "scannedBarcodeImagePath"

        const val SCANNED_BARCODE_PREVIEW_FRAME_PATH_EXTRA = "scannedBarcodePreviewFramePath"

        const val CANCELLATION_REASON_TIMEOUT = "CANCELLATION_REASON_TIMEOUT"

        /**
         * Result code that is passed into Activity's setResult method in case when the entered license was invalid.
         * Through this result code it can be checked if the license was valid and the Scanner started.
         */
        const val RESULT_LICENSE_INVALID = 503


        @JvmStatic
        fun newIntent(
            context: Context,
            scannerConfiguration: BarcodeScannerConfiguration
        ): Intent {
            val intent = Intent(context, BarcodeScannerActivity::class.java)

            val bundle = Bundle()
            // putSerializable accepts only Serializable values, so every configuration value must
            // be Serializable.
            for ((key, value) in scannerConfiguration.barcodeCameraConfiguration) {
                bundle.putSerializable(key, value)
            }

            intent.putExtra(
                CUSTOM_CONFIGURATION,
                bundle
            )

            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_barcode_camera)

        // A null state means a fresh launch; otherwise the fragment manager has already restored
        // the fragment.
        if (savedInstanceState == null) {
            // Stays empty when the intent lacks the extra, so the fragment then starts with no
            // custom settings.
            var customConfiguration: MutableMap<String, Serializable> = mutableMapOf()

            if (intent.hasExtra(CUSTOM_CONFIGURATION)) {
                val bundle = intent.getBundleExtra(CUSTOM_CONFIGURATION)

                // Bundle keys not named in BarcodeScannerConfigurationParams are dropped; for
                // example, a Bundle holding one listed key and one unknown key gives a one-entry
                // map, and the !! throws if a listed key is present with a null value.
                customConfiguration = BarcodeScannerConfigurationParams.values().filter {
                    bundle.containsKey(it.key)
                }.associateTo(HashMap<String, Serializable>()) {
                    Pair(it.key, bundle.getSerializable(it.key)!!)
                }
            }

            barcodeCameraFragment = BarcodeCameraFragment.newInstance(customConfiguration)
            addFragment(R.id.fragmentContainer, barcodeCameraFragment, BaseBarcodeCameraFragment.TAG)
        } else {
            // The cast throws if no fragment is found under the tag, or if the one found is not a
            // BarcodeCameraFragment.
            barcodeCameraFragment =
                supportFragmentManager.findFragmentByTag(BaseBarcodeCameraFragment.TAG) as BarcodeCameraFragment
        }
    }
}
