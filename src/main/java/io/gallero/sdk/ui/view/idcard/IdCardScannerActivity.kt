package io.gallero.sdk.ui.view.idcard

import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import java.io.Serializable

/**
 * Activity that is used to display the ID card scanner UI module.
 */
class IdCardScannerActivity : BaseIdCardScannerActivity(), HasComponent<SDKUIComponent> {

    /**
     * Built on first access and kept for this activity instance.
     */
    override val component: SDKUIComponent by lazy {
        DaggerSDKUIComponent.builder().rXModule(RXModule()).sdkComponent(GalleroSDK(application).sdkComponent).build()
    }

    /**
     * The fragment receives the configuration map as given.
     */
    override fun createFragment(scannerConfiguration: Map<String, Serializable>): BaseIdCardCameraFragment =
        IdCardCameraFragment.newInstance(scannerConfiguration)
}
