/*
 * Hosts the MRZ camera fragment and turns its outcomes into activity results. On first creation it
 * filters the intent's CUSTOM_CONFIGURATION bundle into a map, asks the subclass for the fragment
 * through createFragment and adds it under a fixed tag. After re-creation it looks the fragment up
 * by that tag instead. Permission requests and finished results go to the fragment, while the
 * cancel methods set a result code and finish.
 */
package io.gallero.sdk.ui.view.mrz

import android.app.Activity
import android.os.Bundle

import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.sdk.ui.mrz.R
import io.gallero.sdk.ui.view.base.BaseActivity
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams

import java.io.Serializable

abstract class BaseMRZScannerActivity : BaseActivity() {

    private lateinit var mrzCameraFragment: BaseMRZCameraFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gallero_sdk_activity_mrz_camera)

        if (savedInstanceState == null) {
            val sanitizedConfigurationMap = if (intent.hasExtra(CUSTOM_CONFIGURATION)) {
                val configurationBundle = intent.getBundleExtra(CUSTOM_CONFIGURATION)!!

                // Keeps only MRZScannerConfigurationParams keys that are present with a non-null
                // Serializable value, so any other keys in the bundle are dropped.
                MRZScannerConfigurationParams.values()
                    .filter { configurationBundle.containsKey(it.key) }
                    .mapNotNull { param -> configurationBundle.getSerializable(param.key)?.let { param.key to it } }
                    .toMap(HashMap<String, Serializable>())
            } else {
                LinkedHashMap<String, Serializable>()
            }

            mrzCameraFragment = createFragment(sanitizedConfigurationMap)

            addFragment(R.id.fragmentContainer, mrzCameraFragment, "MRZCameraFragmentTAG")
        } else {
            // This tag must match the one passed to addFragment; if no fragment was restored, the
            // cast throws.
            mrzCameraFragment = supportFragmentManager.findFragmentByTag("MRZCameraFragmentTAG") as BaseMRZCameraFragment
        }
    }

    abstract fun createFragment(scannerConfiguration: Map<String, Serializable>): BaseMRZCameraFragment

    fun onCancelScanning() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun onCancelScanninLicenseInvalid() {
        setResult(RESULT_LICENSE_INVALID)
        finish()
    }

    fun requestCameraPermission() {
        mrzCameraFragment.requestCameraPermission()
    }

    fun finishWithResult(mrzRecognitionResult: MRZRecognitionResult) {
        mrzCameraFragment.finishWithResult(mrzRecognitionResult)
    }

    companion object {
        /**
         * Custom result code for the license-invalid cancel path, returned instead of the standard
         * RESULT_CANCELED.
         */
        const val RESULT_LICENSE_INVALID = 501

        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        const val EXTRACTED_FIELDS_EXTRA = "extractedFields"

        const val PACKAGE_SCHEME = "package"
    }
}
