/*
 * Hosts the camera fragment and turns a scanner configuration into intent extras and back.
 * newIntent copies the configuration map into a Bundle. On first creation, onCreate keeps only the
 * keys that DocumentScannerConfigurationParams knows and hands them to a new CameraFragment. On
 * recreation it finds the fragment again by tag. The cancel and close methods set a result code,
 * add snapped pages on success, and finish.
 */
package io.gallero.sdk.ui.view.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.gallero.sdk.R
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.ui.di.HasComponent
import io.gallero.sdk.ui.di.components.DaggerSDKUIComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.RXModule
import io.gallero.sdk.ui.view.base.BaseActivity
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfiguration
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams
import java.io.Serializable

class DocumentScannerActivity : BaseActivity(), HasComponent<SDKUIComponent> {

    private lateinit var cameraFragment: CameraFragment

    /**
     * Built lazily, so the component and its GalleroSDK instance are created on the first read of
     * component.
     */
    private val sdkUIComponent: SDKUIComponent by lazy {
        DaggerSDKUIComponent.builder().rXModule(RXModule()).sdkComponent(GalleroSDK(application).sdkComponent).build()
    }

    override val component: SDKUIComponent get() {
        return sdkUIComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_camera)

        // savedInstanceState is null only on first creation; after recreation the fragment manager
        // has already restored the fragment, and adding it again would give a duplicate.
        if (savedInstanceState == null) {
            var customConfig: MutableMap<String, Serializable> = mutableMapOf()
            if (intent.hasExtra(CUSTOM_CONFIGURATION)) {
                val configBundle = intent.getBundleExtra(CUSTOM_CONFIGURATION)!!
                // Keys not listed in DocumentScannerConfigurationParams are dropped. For example,
                // a bundle with one known and one unknown key gives a one-entry map. The !! throws
                // if a known key holds null.
                customConfig = DocumentScannerConfigurationParams.values()
                        .filter { configBundle.containsKey(it.key) }
                        .map { it.key to configBundle.getSerializable(it.key)!! }
                        .toMap(HashMap())
            }
            cameraFragment = CameraFragment.newInstance(customConfig)
            addFragment(R.id.fragmentContainer, cameraFragment, "CameraFragmentTAG")
        } else {
            // The cast throws if no fragment with this tag was restored.
            cameraFragment = supportFragmentManager.findFragmentByTag("CameraFragmentTAG") as CameraFragment
        }
    }

    /**
     * The fragment sees the back press first; the superclass handling runs afterwards.
     */
    override fun onBackPressed() {
        cameraFragment.onBackPressed()
        super.onBackPressed()
    }

    fun onCancelSnapping() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun onCancelSnappingLicenseInvalid() {
        setResult(RESULT_LICENSE_INVALID)
        finish()
    }

    fun closeSnapping(closeSnapping: CameraPresenter.CloseSnapping) {
        val intent = Intent()
        // The snapped pages are stored as an array extra under SNAPPED_PAGE_EXTRA for the caller
        // to read from the result intent.
        intent.putExtra(SNAPPED_PAGE_EXTRA, closeSnapping.snappedPages.toTypedArray())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun requestCameraPermission() {
        cameraFragment.requestCameraPermission()
    }

    companion object {
        const val SNAPPED_PAGE_EXTRA: String = "SNAPPED_PAGE_EXTRA"
        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        private const val PACKAGE_SCHEME = "package"

        /**
         * This custom code differs from RESULT_OK (-1) and RESULT_CANCELED (0), so callers can
         * tell a license failure apart from a normal cancel.
         */
        const val RESULT_LICENSE_INVALID = 502

        @JvmStatic
        fun newIntent(context: Context, documentScannerConfiguration: DocumentScannerConfiguration): Intent {
            val intent = Intent(context, DocumentScannerActivity::class.java)
            val customConfig = Bundle()
            // Each entry is stored as a Serializable under its own key; onCreate reads back only
            // the keys it recognizes.
            documentScannerConfiguration.cameraConfiguration.forEach { (t, u) -> customConfig.putSerializable(t, u) }
            intent.putExtra(CUSTOM_CONFIGURATION, customConfig)
            return intent
        }
    }
}
