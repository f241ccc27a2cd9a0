package io.gallero.sdk.ui.view.mrz

import android.os.Bundle
import io.gallero.sdk.ui.di.components.DaggerMRZCameraComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.MrzModule
import io.gallero.sdk.ui.di.modules.NavigatorModule
import java.io.Serializable

/**
 * The MRZ scanner's camera screen, its parts taken from a [DaggerMRZCameraComponent].
 */
class MRZCameraFragment : BaseMRZCameraFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependencies are injected in onCreate, before any view is built.
        DaggerMRZCameraComponent.builder()
            .sDKUIComponent(getSDKUIComponent(SDKUIComponent::class.java))
            .navigatorModule(NavigatorModule(this))
            .mrzModule(MrzModule(MrzScanningSession()))
            .build()
            .inject(this)
    }

    companion object {
        fun newInstance(configuration: Map<String, Serializable>): MRZCameraFragment {
            return MRZCameraFragment().apply {
                arguments = Bundle().apply {
                    putBundle(CUSTOM_CONFIGURATION, Bundle().apply {
                        // Each value goes under its own key inside the CUSTOM_CONFIGURATION
                        // bundle; an empty map gives an empty bundle.
                        configuration.forEach { (key, value) -> putSerializable(key, value) }
                    })
                }
            }
        }
    }
}
