/*
 * A scanner fragment that builds its own NfcPassportComponent in onCreate and then injects itself.
 * The component takes the host's SDKUIComponent, a navigator bound to this fragment, a new MRZ
 * scanning session and the photo-save callback class from configHelper. newInstance turns the
 * configuration map into a Bundle nested in the fragment arguments under CUSTOM_CONFIGURATION.
 */
package io.gallero.sdk.ui.view.nfc

import android.os.Bundle

import io.gallero.sdk.ui.di.components.DaggerNfcPassportComponent
import io.gallero.sdk.ui.di.components.NfcPassportComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.MrzModule
import io.gallero.sdk.ui.di.modules.NavigatorModule
import io.gallero.sdk.ui.di.modules.NfcPassportModule
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.view.mrz.MrzScanningSession

import java.io.Serializable

class NfcPassportScannerFragment : BaseNfcPassportFragment() {

    private lateinit var nfcPassportComponent: NfcPassportComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs after super.onCreate, so injected members are only usable from this point on.
        nfcPassportComponent =
                DaggerNfcPassportComponent.builder()
                        .sDKUIComponent(this.getSDKUIComponent(SDKUIComponent::class.java))
                        .navigatorModule(NavigatorModule(this as Navigable))
                        .mrzModule(MrzModule(MrzScanningSession()))
                        .nfcPassportModule(NfcPassportModule(configHelper.getPassportPhotoSaveCallbackClass()))
                        .build()

        nfcPassportComponent.inject(this)
    }

    companion object {
        fun newInstance(configuration: Map<String, Serializable>): NfcPassportScannerFragment {
            return NfcPassportScannerFragment().also {
                it.arguments = Bundle().also { arguments ->
                    val configuration = Bundle().also { config ->
                        configuration.forEach {
                            // Here configuration still means the function parameter, because the
                            // local val that is being initialised is not in scope yet.
                            config.putSerializable(it.key, it.value)
                        }
                    }
                    // The key string matches the activity's private CUSTOM_CONFIGURATION constant.
                    arguments.putBundle("CUSTOM_CONFIGURATION", configuration)
                }
            }
        }
    }
}
