/*
 * Hosts the camera fragment inside the scanner activity's layout and forwards cancellation,
 * permission requests, back presses and final results to it. On first creation it copies the
 * recognised configuration entries from the launching intent's bundle into a map and passes that
 * map to the subclass's createFragment. On re-creation it looks up the existing fragment by tag
 * instead. The activity ends with RESULT_CANCELED, RESULT_LICENSE_INVALID, or the RESULT_OK the
 * fragment sets.
 */
package io.gallero.sdk.ui.view.idcard

import android.app.Activity
import android.os.Bundle
import io.gallero.sdk.ui.idcard.R
import io.gallero.sdk.ui.view.base.BaseActivity
import io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams
import io.gallero.sdk.ui.view.idcard.entity.IdCardScanningResult
import java.io.Serializable

abstract class BaseIdCardScannerActivity : BaseActivity() {

    companion object {
        const val EXTRACTED_FIELDS_EXTRA = "extractedFields"
        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        const val RESULT_LICENSE_INVALID = 501

        const val PACKAGE_SCHEME = "package"
    }

    private lateinit var idCardCameraFragment: BaseIdCardCameraFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_idcard_camera)

        // A null state means first creation; otherwise the fragment manager restores the fragment,
        // and adding another here would put a second one in the container.
        if (savedInstanceState == null) {
            val configuration =
                mutableMapOf<String, Serializable>()
            if (intent.hasExtra(CUSTOM_CONFIGURATION)) {
                val bundle = intent.getBundleExtra(CUSTOM_CONFIGURATION)
                // Copy bundle to plain map
                bundle?.keySet()?.filter { key ->
                    IdCardScannerConfigurationParams.values().any { keyParams -> keyParams.key == key }
                }
                    ?.forEach { key ->
                        val serializable = bundle.getSerializable(key)
                        // Null values are skipped here.
                        if (serializable != null) configuration[key] = serializable
                    }
            }

            idCardCameraFragment = createFragment(configuration)
            addFragment(R.id.fragmentContainer, idCardCameraFragment, BaseIdCardCameraFragment.TAG)
        } else {
            // The cast throws if no fragment is registered under TAG.
            idCardCameraFragment = supportFragmentManager.findFragmentByTag(
                BaseIdCardCameraFragment.TAG
            )
                    as BaseIdCardCameraFragment
        }
    }

    fun onCancelScanning() {
        this.setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun onCancelScanninLicenseInvalid() {
        this.setResult(RESULT_LICENSE_INVALID)
        finish()
    }

    fun requestCameraPermission() {
        idCardCameraFragment.requestCameraPermission()
    }

    open override fun onBackPressed() {
        // The fragment gets the first chance to handle back; only an unconsumed press reaches the
        // default behaviour.
        if (!idCardCameraFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    fun finishWithResult(idCardRecognitionResult: IdCardScanningResult) {
        idCardCameraFragment.finishWithResult(idCardRecognitionResult)
    }

    /**
     * Subclasses build the concrete fragment; the base fragment reads its configuration from the
     * CUSTOM_CONFIGURATION bundle in its arguments.
     */
    abstract fun createFragment(scannerConfiguration: Map<String, Serializable>): BaseIdCardCameraFragment
}
