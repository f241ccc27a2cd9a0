/*
 * Concrete camera fragment that builds its Dagger component in onCreate from the SDK UI component
 * and a navigator module bound to itself, then injects itself. newInstance stores the scanner
 * configuration in the fragment arguments as a nested bundle under CUSTOM_CONFIGURATION.
 */
package io.gallero.sdk.ui.view.hic

import android.os.Bundle
import io.gallero.sdk.ui.di.components.DaggerHealthInsuranceCardCameraComponent
import io.gallero.sdk.ui.di.components.HealthInsuranceCardCameraComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.NavigatorModule
import java.io.Serializable

class HealthInsuranceCardCameraFragment : BaseHealthInsuranceCardCameraFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        healthInsuranceCardCameraComponent = DaggerHealthInsuranceCardCameraComponent.builder()
            .sDKUIComponent(getSDKUIComponent(SDKUIComponent::class.java))
            .navigatorModule(NavigatorModule(this)).build()

        healthInsuranceCardCameraComponent.inject(this)
    }

    companion object {
        fun newInstance(scannerConfiguration: Map<String, Serializable>): HealthInsuranceCardCameraFragment {
            return HealthInsuranceCardCameraFragment().apply {
                arguments = Bundle().apply {
                    val params = Bundle().apply {
                        // Each entry is stored with putSerializable, so an empty map gives an
                        // empty nested bundle.
                        scannerConfiguration.entries.forEach {
                            putSerializable(it.key, it.value)
                        }
                    }
                    putBundle(BaseHealthInsuranceCardScannerActivity.CUSTOM_CONFIGURATION, params)
                }
            }
        }
    }

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var healthInsuranceCardCameraComponent: HealthInsuranceCardCameraComponent
}
