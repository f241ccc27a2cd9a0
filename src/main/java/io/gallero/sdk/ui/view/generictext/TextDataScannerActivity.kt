package io.gallero.sdk.ui.view.generictext

import android.content.Context
import android.content.Intent
import android.os.Bundle

import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfiguration
import io.gallero.sdk.ui.view.generictext.entity.TextDataScannerSession
import io.gallero.sdk.ui.view.generictext.entity.TextDataScannerStep

import java.io.Serializable

/**
 * An [Activity][android.app.Activity] subclass to embed the [TextDataScannerFragment]
 * UI element that allows to scan textual data.
 */
class TextDataScannerActivity : BaseTextDataScannerActivity(), HasComponent<SDKUIComponent> {

    /**
     * Built once, on first access, and reused for this activity instance; it links the UI
     * component to the SDK component of a new GalleroSDK for this application.
     */
    override val component: SDKUIComponent by lazy {
        val component = DaggerSDKUIComponent.builder()
                .rXModule(RXModule())

        component.sdkComponent(GalleroSDK(application).sdkComponent).build()
    }

    override fun createFragment(scannerConfiguration: Map<String, Serializable>): BaseTextDataScannerFragment {
        return TextDataScannerFragment.newInstance(scannerConfiguration)
    }

    companion object {
        private const val PACKAGE_SCHEME = "package"
        const val EXTRACTED_FIELDS_EXTRA = "extractedFields"

        /**
         * Result code for scanning cancelled due to an invalid license.
         */
        const val RESULT_LICENSE_INVALID = 501
        /**
         * Must match the literal key TextDataScannerFragment.newInstance uses for its arguments
         * bundle.
         */
        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"

        /**
         * Creates a new [Intent] from the current context to start this activity.
         *
         * @param context                   The current context
         * @param scannerConfiguration      A [TextDataScannerConfiguration] whose entries are
         * passed on as the configuration of this UI element.
         * @param step                      The [TextDataScannerStep] to start the scanning session with
         */
        @JvmStatic
        fun newIntent(context: Context, scannerConfiguration: TextDataScannerConfiguration, step: TextDataScannerStep): Intent {
            val intent = Intent(context, TextDataScannerActivity::class.java)
            val fragmentContents = Bundle()
            // Each configuration entry is copied under its own key, so values must be
            // Serializable.
            for ((key, value) in scannerConfiguration.dataScannerConfiguration) {
                fragmentContents.putSerializable(key, value)
            }
            // The step is kept in the shared TextDataScannerSession, not in the intent. The
            // fragment reads it in onCreate and finishes the activity when none is found.
            TextDataScannerSession.initSession(listOf(step))
            intent.putExtra(CUSTOM_CONFIGURATION, fragmentContents)
            return intent
        }
    }
}
