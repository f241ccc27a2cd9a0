package io.gallero.sdk.ui.view.barcode

import android.os.Bundle
import io.gallero.sdk.ui.di.components.DaggerBarcodeCameraComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.BarcodeModule
import io.gallero.sdk.ui.di.modules.NavigatorModule
import java.io.Serializable

/**
 * The barcode scanner's camera fragment, configured by its arguments' configuration.
 */
class BarcodeCameraFragment : InternalBarcodeCameraFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getBundle(CUSTOM_CONFIGURATION)?.let { bundle ->
            setConfiguration(bundle.keySet().associateWith { bundle.getSerializable(it)!! })
        }

        // Every onCreate, recreation included, builds a new BarcodeScanningSession for this
        // fragment.
        DaggerBarcodeCameraComponent.builder()
            .sDKUIComponent(getSDKUIComponent(SDKUIComponent::class.java))
            .barcodeModule(BarcodeModule(BarcodeScanningSession()))
            .navigatorModule(NavigatorModule(this))
            .build()
            .inject(this)
    }

    companion object {
        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"

        fun newInstance(configuration: Map<String, Serializable>): BarcodeCameraFragment {
            val fragment = BarcodeCameraFragment()
            fragment.arguments = Bundle().apply {
                // Nesting the configuration under one key lets onCreate read back exactly its
                // entries, apart from any other arguments.
                putBundle(CUSTOM_CONFIGURATION, Bundle().apply { configuration.forEach { (key, value) -> putSerializable(key, value) } })
            }
            return fragment
        }
    }
}
