package io.gallero.sdk.ui.view.barcode.batch

import android.os.Bundle
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper
import io.gallero.sdk.ui.di.components.DaggerBatchBarcodeCameraComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.BatchBarcodeModule
import io.gallero.sdk.ui.di.modules.NavigatorModule
import io.gallero.sdk.ui.view.barcode.BarcodeScanningSession
import java.io.Serializable

/**
 * The batch barcode scanner's fragment, configured by its arguments: the configuration and the class of the
 * mapper that formats the listed barcodes.
 */
class BatchBarcodeCameraFragment : InternalBatchBarcodeCameraFragment() {

    /**
     * The component is built here rather than in onCreateView, so the presenter is injected once
     * per fragment instance. Each build gets a new BarcodeScanningSession.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getSerializable returns a plain Serializable. The class's type argument can't be checked
        // at runtime, so the cast accepts any Class.
        @Suppress("UNCHECKED_CAST")
        val mapperClass = arguments?.getSerializable(FORMATTED_DATA_MAPPER) as Class<out FormattedBarcodeDataMapper>?

        DaggerBatchBarcodeCameraComponent.builder()
            .sDKUIComponent(getSDKUIComponent(SDKUIComponent::class.java))
            .batchBarcodeModule(BatchBarcodeModule(mapperClass, BarcodeScanningSession()))
            .navigatorModule(NavigatorModule(this))
            .build()
            .inject(this)
    }

    companion object {
        fun newInstance(
            configuration: Map<String, Serializable>,
            customMapper: Class<out FormattedBarcodeDataMapper>?
        ): BatchBarcodeCameraFragment {
            val fragment = BatchBarcodeCameraFragment()
            fragment.arguments = Bundle().apply {
                // The configuration goes in as a nested bundle under CUSTOM_CONFIGURATION. Each
                // value is stored by its own key.
                putBundle(CUSTOM_CONFIGURATION, Bundle().apply { configuration.forEach { (key, value) -> putSerializable(key, value) } })
                // The key is only written when a mapper is given, so onCreate reads it back as
                // null. java.lang.Class is Serializable, so it fits in the bundle.
                customMapper?.let { putSerializable(FORMATTED_DATA_MAPPER, it) }
            }
            return fragment
        }
    }
}
