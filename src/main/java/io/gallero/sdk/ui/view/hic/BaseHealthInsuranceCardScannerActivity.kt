/*
 * Hosts the card camera fragment and turns its outcomes into activity results. On a fresh start it
 * copies only the recognized configuration keys from the CUSTOM_CONFIGURATION bundle extra into a
 * map, has the subclass build the fragment from that map, and adds the fragment under a fixed tag.
 * After recreation it finds the fragment by that tag instead. The cancel methods set a result code
 * and finish, while the permission and result calls are passed on to the fragment.
 */
package io.gallero.sdk.ui.view.hic

import android.app.Activity
import android.os.Bundle
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import io.gallero.sdk.ui.ehic.R
import io.gallero.sdk.ui.view.base.BaseActivity
import io.gallero.sdk.ui.view.hic.configuration.HealthInsuranceCardScannerConfigurationParams
import java.io.Serializable

abstract class BaseHealthInsuranceCardScannerActivity : BaseActivity()  {

    /**
     * Set in onCreate on both paths, so calling the methods below before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var healthInsuranceCardCameraFragment: BaseHealthInsuranceCardCameraFragment

    abstract fun createFragment(scannerConfiguration: Map<String, Serializable>) : BaseHealthInsuranceCardCameraFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(
            R.layout.gallero_sdk_activity_hic_camera
        )

        // Only a fresh start builds the fragment, because on recreation the fragment manager
        // restores it and adding it again would create a second copy.
        if (savedInstanceState == null) {
            val configurationBundle = if (intent.hasExtra(CUSTOM_CONFIGURATION)) {
                intent.getBundleExtra(CUSTOM_CONFIGURATION)!!
            } else {
                null
            }

            // Keys missing from HealthInsuranceCardScannerConfigurationParams and null values are
            // dropped; without the extra the map is empty.
            val configuration = if (configurationBundle != null) {
                HashMap<String, Serializable>().apply {
                    HealthInsuranceCardScannerConfigurationParams.values()
                        .filter { configurationBundle.containsKey(it.key) }
                        .forEach {
                            configurationBundle.getSerializable(it.key)
                                ?.let { value -> this[it.key] = value }
                        }
                }
            } else {
                mutableMapOf()
            }

            healthInsuranceCardCameraFragment = createFragment(configuration)
            addFragment(
                R.id.fragmentContainer,
                healthInsuranceCardCameraFragment,
                "HealthInsuranceCardCameraFragmentTAG"
            )
        } else {
            // This tag must match the one passed to addFragment above.
            healthInsuranceCardCameraFragment = supportFragmentManager.findFragmentByTag("HealthInsuranceCardCameraFragmentTAG") as BaseHealthInsuranceCardCameraFragment
        }

    }

    /**
     * Cancel scanning and notify clients.
     */
    fun onCancelScanning() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun onCancelScanninLicenseInvalid() {
        // The code 501 lets callers tell a license failure apart from RESULT_CANCELED.
        setResult(RESULT_LICENSE_INVALID)
        finish()
    }

    fun requestCameraPermission() {
        healthInsuranceCardCameraFragment.requestCameraPermission()
    }

    /**
     * Notify clients about successfully scanned card.
     */
    fun finishWithResult(healthInsuranceCardRecognitionResult: HealthInsuranceCardRecognitionResult) {
        healthInsuranceCardCameraFragment.finishWithResult(healthInsuranceCardRecognitionResult)
    }

    companion object {
        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        const val EXTRACTED_FIELDS_EXTRA = "extractedFields"
        const val PACKAGE_SCHEME = "package"
        const val RESULT_LICENSE_INVALID = 501
    }
}
