/*
 * Creates the concrete ID card camera fragment. In onCreate it assembles a Dagger component from
 * the shared SDK UI component, a module holding a new IdCardScanningSession and a navigator module
 * bound to this fragment, then injects itself. The companion factory packs the caller's scanner
 * configuration into the fragment arguments.
 */
package io.gallero.sdk.ui.view.idcard

import android.os.Bundle

import io.gallero.sdk.ui.di.components.DaggerIdCardCameraComponent
import io.gallero.sdk.ui.di.components.IdCardCameraComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.IdCardModule
import io.gallero.sdk.ui.di.modules.NavigatorModule

import java.io.Serializable

class IdCardCameraFragment : BaseIdCardCameraFragment() {
    private lateinit var idCardCameraComponent: IdCardCameraComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate. Every onCreate, including recreation by the framework, builds
        // a new component around a new IdCardScanningSession.
        idCardCameraComponent = DaggerIdCardCameraComponent
                .builder()
                .sDKUIComponent(getSDKUIComponent(SDKUIComponent::class.java))
                .idCardModule(IdCardModule(IdCardScanningSession()))
                .navigatorModule(NavigatorModule(this)).build()

        // Injected members stay unset until this call, so nothing may use them before onCreate
        // reaches here.
        idCardCameraComponent.inject(this)
    }

    companion object {
        /**
         * Prepares and returns a new instance of this fragment to be displayed.
         *
         * @param scannerConfiguration scanner configuration to customize the scanner behaviour.
         * @return a new instance of this fragment.
         */
        fun newInstance(scannerConfiguration: Map<String, Serializable>): IdCardCameraFragment {
            val fragment = IdCardCameraFragment()

            val b1 = Bundle()
            // Each configuration entry is copied into an inner bundle stored under
            // CUSTOM_CONFIGURATION. An empty map still yields an empty inner bundle under that
            // key.
            b1.putBundle("CUSTOM_CONFIGURATION", Bundle().apply {
                scannerConfiguration.forEach {
                    this.putSerializable(it.key, it.value)
                }
            })
            // Fragment arguments are kept by the framework across recreation, so the configuration
            // is passed here rather than through a constructor.
            fragment.arguments = b1

            return fragment
        }
    }
}
