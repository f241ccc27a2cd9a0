/*
 * Builds, once per activity instance, a Dagger UI component from an RX module and the SDK's own
 * component, and exposes it through HasComponent. Callers launch the screen with newIntent, which
 * packs the scanner configuration's camera map into a Bundle extra, and createFragment supplies
 * the concrete camera fragment for a configuration map.
 */
package io.gallero.sdk.ui.view.hic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import io.gallero.sdk.ui.view.hic.configuration.HealthInsuranceCardScannerConfiguration
import java.io.Serializable

/**
 * Activity that is used to display the Health Insurance Scanner UI module
 */
class HealthInsuranceCardScannerActivity : BaseHealthInsuranceCardScannerActivity(), HasComponent<SDKUIComponent> {
    /**
     * Lazy delays the build until first use, because the activity's application is not yet set
     * while the activity is being constructed.
     */
    private val sdkUIComponent: SDKUIComponent by lazy {
        DaggerSDKUIComponent.builder()
            .rXModule(RXModule())
            .sdkComponent(GalleroSDK(application).sdkComponent)
            .build()
    }

    override val component: SDKUIComponent get() {
        return sdkUIComponent
    }

    override fun createFragment(scannerConfiguration: Map<String, Serializable>): BaseHealthInsuranceCardCameraFragment {
        return HealthInsuranceCardCameraFragment.newInstance(scannerConfiguration)
    }

    companion object {
        const val RESULT_LICENSE_INVALID = 501
        const val EXTRACTED_FIELDS_EXTRA = "extractedFields"
        private const val PACKAGE_SCHEME = "package"
        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"

        /**
         * Return Intent to start this Activity.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            scannerConfiguration: HealthInsuranceCardScannerConfiguration
        ): Intent {
            val intent = Intent(context, HealthInsuranceCardScannerActivity::class.java)
            val configuration = Bundle()
            // Each map entry is copied as a serializable value under its own key, so a two-entry
            // map gives a two-entry Bundle, and an empty map still gives an empty Bundle attached
            // to the intent.
            for ((key, value) in scannerConfiguration.hicCameraConfiguration) {
                configuration.putSerializable(key, value)
            }
            intent.putExtra(CUSTOM_CONFIGURATION, configuration)

            return intent
        }
    }
}
