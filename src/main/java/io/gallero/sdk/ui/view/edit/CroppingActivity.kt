/*
 * Hosts the polygon-editing screen. newIntent copies a CroppingConfiguration's
 * editPolygonConfiguration entries into a Bundle stored under CUSTOM_CONFIGURATION. On a fresh
 * start, onCreate reads back only the keys listed in CroppingConfigurationParams and hands them to
 * a new EditPolygonFragment. Editing ends through closeEdit, which returns the edited page with
 * RESULT_OK, or through closeEditLicenseInvalid, which returns RESULT_LICENSE_INVALID. The
 * activity also builds the Dagger UI component and exposes it through HasComponent.
 */
package io.gallero.sdk.ui.view.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import io.gallero.sdk.R
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import io.gallero.sdk.ui.view.base.BaseActivity
import io.gallero.sdk.ui.view.edit.configuration.CroppingConfiguration
import io.gallero.sdk.ui.view.edit.configuration.CroppingConfigurationParams
import java.io.Serializable

class CroppingActivity : BaseActivity(), HasComponent<SDKUIComponent> {

    private lateinit var editPolygonFragment: EditPolygonFragment

    /**
     * Built on first access and reused for the activity's lifetime; it joins an RXModule to the
     * SDK-level component of a GalleroSDK made from the application.
     */
    private val sdkUIComponent: SDKUIComponent by lazy {
        DaggerSDKUIComponent.builder()
            .rXModule(RXModule())
            .sdkComponent(
                GalleroSDK(application).sdkComponent
            ).build()
    }

    override val component: SDKUIComponent get() {
        return sdkUIComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gallero_sdk_activity_cropping)

        // Only a fresh start creates the fragment; after recreation the fragment manager has
        // already restored it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            var data: MutableMap<String, Serializable> = mutableMapOf()
            if (intent.hasExtra(CUSTOM_CONFIGURATION)) {
                val map = intent.getBundleExtra(CUSTOM_CONFIGURATION)

                data = HashMap()

                for (param in CroppingConfigurationParams.values()) {
                    // Keys outside CroppingConfigurationParams and null values are dropped, so a
                    // bundle with one known key and one unknown key yields a one-entry map.
                    if (map!!.containsKey(param.key)) {
                        val serializable = map.getSerializable(param.key)
                        if (serializable != null) {
                            data[param.key] = serializable
                        }
                    }
                }
            }
            // Without a CUSTOM_CONFIGURATION extra, the fragment receives an empty map.
            editPolygonFragment = EditPolygonFragment.newInstance(data)
            addFragment(R.id.fragmentContainer, editPolygonFragment, "EditPolygonFragmentTAG")
        } else {
            // This tag must match the one used when the fragment was added, or the lookup returns
            // null and the cast throws.
            editPolygonFragment = supportFragmentManager.findFragmentByTag("EditPolygonFragmentTAG") as EditPolygonFragment
        }
    }

    fun closeEdit(finishEdit: EditPolygonPresenter.FinishEdit) {
        val intent = Intent()
        // Callers read the page back from the result Intent under EDITED_PAGE_EXTRA.
        intent.putExtra(EDITED_PAGE_EXTRA, finishEdit.page as Parcelable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun closeEditLicenseInvalid() {
        setResult(RESULT_LICENSE_INVALID)
        finish()
    }

    companion object {
        /**
         * Result code set when editing is closed because the license is invalid.
         */
        const val RESULT_LICENSE_INVALID = 501

        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"


        const val EDITED_PAGE_EXTRA = "EDITED_PAGE_EXTRA"

        /**
         * Creates an Intent to start CroppingActivity
         *
         * @param context
         * @param croppingConfiguration
         *
         * @return an Intent to start the cropping view
         */
        @JvmStatic
        fun newIntent(context: Context, croppingConfiguration: CroppingConfiguration): Intent {
            val intent = Intent(context, CroppingActivity::class.java)
            val bundle = Bundle()
            for ((key, value) in croppingConfiguration.editPolygonConfiguration) {
                bundle.putSerializable(key, value)
            }
            intent.putExtra(CUSTOM_CONFIGURATION, bundle)
            return intent
        }
    }
}
