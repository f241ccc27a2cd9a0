/*
 * Hosts the textual data scanner UI inside its activity. On creation it builds a scanner DI
 * component from the host's SDK UI component, with this fragment as the navigation target, and
 * injects itself. It then gives the first step of the shared TextDataScannerSession to the
 * presenter. It clears that session when destroyed. newInstance copies a configuration map into a
 * nested Bundle under "CUSTOM_CONFIGURATION".
 */
package io.gallero.sdk.ui.view.generictext

import android.os.Bundle

import io.gallero.sdk.ui.di.components.DaggerTextDataScannerComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.components.TextDataScannerComponent
import io.gallero.sdk.ui.di.modules.NavigatorModule
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.view.generictext.entity.TextDataScannerSession

import java.io.Serializable

/**
 * A [BaseTextDataScannerFragment] subclass as the default entry point
 * for the textual data scanner UI element that needs to be embedded.
 */
class TextDataScannerFragment : BaseTextDataScannerFragment() {

    private lateinit var textDataScannerComponent: TextDataScannerComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to finish before textDataScannerPresenter is used below, since inject
        // fills that field.
        textDataScannerComponent = DaggerTextDataScannerComponent.builder()
                .sDKUIComponent(getSDKUIComponent(SDKUIComponent::class.java))
                .navigatorModule(NavigatorModule(this as Navigable))
                .build()
        textDataScannerComponent.inject(this)
        // The always-true predicate makes this the first step, or null if the session holds none;
        // with no step the host activity is finished instead.
        val step = TextDataScannerSession.steps.firstOrNull { _ -> true }
        if (step != null) {
            textDataScannerPresenter.setStep(step)
        } else {
            activity?.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each new launch needs its steps set again through initSession.
        TextDataScannerSession.invalidate()
    }

    companion object {

        fun newInstance(scannerConfiguration: Map<String, Serializable>): TextDataScannerFragment {
            val fragment = TextDataScannerFragment()
            val args = Bundle()
            val fragmentContents = Bundle()
            for ((key, value) in scannerConfiguration) {
                fragmentContents.putSerializable(key, value)
            }
            // Stored under the same key that TextDataScannerActivity uses for its own extra.
            args.putBundle("CUSTOM_CONFIGURATION", fragmentContents)
            fragment.arguments = args
            return fragment
        }
    }
}
