/*
 * Builds the launch Intent for a batch barcode scanner and runs it as an activity with its own
 * dependency graph. newIntent copies each camera configuration entry into a Bundle under one extra
 * and adds the optional mapper class under another. The activity builds its UI component lazily
 * from the SDK component, and createFragment passes the configuration map and mapper class on to
 * BatchBarcodeCameraFragment.
 */
package io.gallero.sdk.ui.view.barcode.batch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import io.gallero.sdk.ui.view.barcode.batch.configuration.BatchBarcodeScannerConfiguration
import java.io.Serializable

class BatchBarcodeScannerActivity: InternalBatchBarcodeScannerActivity(), HasComponent<SDKUIComponent> {

    companion object {
        /**
         * Result code when the license is not valid.
         */
        const val RESULT_LICENSE_INVALID = 503

        const val CANCELLATION_REASON_TIMEOUT = "CANCELLATION_REASON_TIMEOUT"

        /**
         * Extra key under which newIntent stores the Bundle built from the configuration entries.
         */
        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"

        /**
         * Extra key for the optional mapper class, which is present only when a mapper was given.
         */
        private const val FORMATTED_DATA_MAPPER = "FORMATTED_DATA_MAPPER"

        /**
         * Use this factory method to create a proper Intent
         * for this Activity
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            scannerConfiguration: BatchBarcodeScannerConfiguration,
            formattedDataMapper: Class<out FormattedBarcodeDataMapper>? = null
        ): Intent {
            val intent = Intent(context, BatchBarcodeScannerActivity::class.java)

            // copy each configuration entry into a bundle
            val configurationBundle = Bundle()
            // Each map key becomes a Bundle key, so the Bundle holds exactly one value per
            // configuration key.
            scannerConfiguration.barcodeCameraConfiguration.entries.forEach {
                configurationBundle.putSerializable(it.key, it.value)
            }
            intent.putExtra(CUSTOM_CONFIGURATION, configurationBundle)
            // With a null mapper the extra is left out entirely instead of being stored as null.
            if (null != formattedDataMapper) {
                // java.lang.Class implements Serializable, so this resolves to the Serializable
                // putExtra overload.
                intent.putExtra(FORMATTED_DATA_MAPPER, formattedDataMapper)
            }
            return intent
        }
    }

    /**
     * Built on the first read of component, which must come after the activity is attached because
     * the builder reads application.
     */
    private val sdkUIComponent: SDKUIComponent by lazy {
        DaggerSDKUIComponent.builder().rXModule(RXModule())
                .sdkComponent(GalleroSDK(application).getSdkComponent()).build()
    }

    override val component: SDKUIComponent get() = sdkUIComponent

    override fun createFragment(configuration: Map<String, Serializable>,
                                customMapper: Class<out FormattedBarcodeDataMapper>?): InternalBatchBarcodeCameraFragment {
        return BatchBarcodeCameraFragment.newInstance(configuration, customMapper)
    }
}
