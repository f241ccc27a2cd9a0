package io.gallero.sdk.ui.view.mrz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfiguration
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * The Default MRZ Scanner UI Activity.
 *
 *
 * To start the MRZ Scanner, use the [newIntent] method.
 */
class MRZScannerActivity : BaseMRZScannerActivity(), HasComponent<SDKUIComponent> {

    /**
     * Built on first access rather than at construction, since the activity's application is not
     * set before it is attached.
     */
    private val sdkUIComponent: SDKUIComponent by lazy {
        DaggerSDKUIComponent.builder()
                .rXModule(RXModule())
                .sdkComponent(
                        GalleroSDK(application).sdkComponent)
                .build()
    }

    override val component: SDKUIComponent
        get() = sdkUIComponent

    override fun createFragment(scannerConfiguration: Map<String, Serializable>): BaseMRZCameraFragment {
        return MRZCameraFragment.newInstance(scannerConfiguration)
    }

    companion object {
        const val EXTRACTED_FIELDS_EXTRA = "extractedFields"
        const val RESULT_LICENSE_INVALID = 501

        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"

        /**
         * Creates and returns the intent to start the new UI scanner
         * configured with appropriated object [MRZScannerConfiguration].
         * This scannerConfiguration parameter provided with specific configuration object.
         *
         * @param context the context.
         * @param scannerConfiguration the scannerConfiguration object for default ui configuring.
         */
        @JvmStatic
        fun newIntent(context: Context, scannerConfiguration: MRZScannerConfiguration): Intent {
            val intent = Intent(context, MRZScannerActivity::class.java)
            val bundle = Bundle()
            // Each configuration entry is copied under its own key. An empty configuration still
            // yields an empty bundle under CUSTOM_CONFIGURATION.
            for ((key, value) in scannerConfiguration.mrzCameraConfiguration) {
                bundle.putSerializable(key, value)
            }
            // The configuration travels as one nested bundle, so its keys cannot collide with
            // other intent extras.
            intent.putExtra(CUSTOM_CONFIGURATION, bundle)
            return intent
        }

        private val PACKAGE_SCHEME = "package"
    }

}
