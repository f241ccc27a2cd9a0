/*
 * Hosts the detector screen as a fragment that builds its own Dagger component. newInstance nests
 * the configuration map inside the fragment's arguments. onCreate obtains the parent
 * SDKUIComponent, adds a NavigatorModule bound to this fragment and injects the fragment's fields.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.os.Bundle
import io.gallero.sdk.ui.di.components.DaggerMultipleObjectsDetectorComponent
import io.gallero.sdk.ui.di.components.MultipleObjectsDetectorComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.NavigatorModule
import java.io.Serializable

class MultipleObjectsDetectorFragment : BaseMultipleObjectsDetectorFragment() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var component: MultipleObjectsDetectorComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        component = DaggerMultipleObjectsDetectorComponent
                .builder()
                .sDKUIComponent(getSDKUIComponent(SDKUIComponent::class.java))
                .navigatorModule(NavigatorModule(this))
                .build()
        component.inject(this)
    }

    companion object {
        fun newInstance(scannerConfiguration: Map<String, Serializable>): MultipleObjectsDetectorFragment {
            val fragment = MultipleObjectsDetectorFragment()
            val bundle = Bundle()
            val customBundle = Bundle()
            for (entry in scannerConfiguration.entries)
                customBundle.putSerializable(entry.key, entry.value)
            // Entries sit one level down: a map {"a" to x} becomes arguments
            // {"CUSTOM_CONFIGURATION": {"a": x}}.
            bundle.putBundle("CUSTOM_CONFIGURATION", customBundle)
            fragment.arguments = bundle
            return fragment
        }
    }
}
