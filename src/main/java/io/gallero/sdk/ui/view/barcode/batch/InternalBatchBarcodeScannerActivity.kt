/*
 * Hosts the batch barcode camera fragment and forwards work to it. On a fresh start it reads a
 * configuration map and an optional mapper class from intent extras, lets the subclass build the
 * fragment, and adds it under a fixed tag. On re-creation it finds that fragment again by the same
 * tag. Back presses, results, processed-barcode notices and permission requests then all go to the
 * fragment.
 */
package io.gallero.sdk.ui.view.barcode.batch

import android.os.Bundle

import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper
import io.gallero.sdk.ui.barcode.R
import io.gallero.sdk.ui.view.barcode.BaseBarcodeScannerActivity
import io.gallero.sdk.ui.view.barcode.batch.configuration.BatchBarcodeScannerConfigurationParams

import java.io.Serializable

abstract class InternalBatchBarcodeScannerActivity : BaseBarcodeScannerActivity<InternalBatchBarcodeCameraFragment>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gallero_sdk_activity_barcode_camera)
        // A fresh fragment is built only on a fresh start. On re-creation the fragment manager has
        // already restored the fragment, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            var configuration: MutableMap<String, Serializable> = mutableMapOf()
            // Without this extra the configuration stays an empty map.
            if (intent.hasExtra("CUSTOM_CONFIGURATION")) {
                val config = intent.getBundleExtra("CUSTOM_CONFIGURATION")!!
                configuration = HashMap<String, Serializable>()
                // Only keys named by BatchBarcodeScannerConfigurationParams are copied. For
                // example, a bundle with one known key and one unknown key gives a one-entry map.
                val params = BatchBarcodeScannerConfigurationParams.values()
                    .filter { config.containsKey(it.key) }
                // The !! throws if a listed key is present but holds null or a value that is not
                // Serializable.
                params.forEach { param ->
                    configuration[param.key] = config.getSerializable(param.key)!!
                }
            }
            var customMapper: Class<out FormattedBarcodeDataMapper>? = null
            if (intent.hasExtra("FORMATTED_DATA_MAPPER")) {
                // A value that is not a Class fails here. The FormattedBarcodeDataMapper bound
                // itself is not checked at runtime.
                @Suppress("UNCHECKED_CAST")
                customMapper = intent.getSerializableExtra("FORMATTED_DATA_MAPPER") as Class<out FormattedBarcodeDataMapper>
            }
            barcodeCameraFragment = createFragment(configuration, customMapper)
            // The tag must match the lookup in the else branch so that the fragment can be found
            // after re-creation.
            addFragment(R.id.fragmentContainer, barcodeCameraFragment, "BarcodeCameraFragmentTAG")
        } else {
            // If no fragment has this tag, the cast to a non-null type throws.
            barcodeCameraFragment = supportFragmentManager
                .findFragmentByTag("BarcodeCameraFragmentTAG") as InternalBatchBarcodeCameraFragment
        }
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to consume back. The default handling runs only when
        // the fragment returns false.
        if (!barcodeCameraFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * Subclasses build the concrete fragment. customMapper is null when no FORMATTED_DATA_MAPPER
     * extra was given.
     */
    abstract fun createFragment(
        configuration: Map<String, Serializable>,
        customMapper: Class<out FormattedBarcodeDataMapper>? = null
    ): InternalBatchBarcodeCameraFragment

    /**
     * This method and the ones after it depend on barcodeCameraFragment, which onCreate assigns on
     * both of its paths.
     */
    fun finishWithResult(barcodes: List<BarcodeItem>) {
        barcodeCameraFragment.finishWithResult(barcodes)
    }

    fun newBarcodeProcessed() {
        barcodeCameraFragment.newBarcodeProcessed()
    }

    /**
     * Both permission closures call this method, so their requests are made by the fragment rather
     * than by the activity.
     */
    override fun requestCameraPermission() {
        barcodeCameraFragment.requestCameraPermission()
    }
}
