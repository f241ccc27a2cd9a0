/*
 * Hosts a text-data scanner fragment and turns its outcomes into activity results. On first
 * creation it reads the CUSTOM_CONFIGURATION bundle, keeps the known keys with non-null values,
 * and passes that map to the subclass's createFragment. After recreation it finds the existing
 * fragment by tag instead. The cancel, invalid-license and success paths each set a result code,
 * then finish.
 */
package io.gallero.sdk.ui.view.generictext

import android.content.Intent
import android.os.Bundle
import io.gallero.sdk.ui.generictext.R
import io.gallero.sdk.ui.view.base.BaseActivity
import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfigurationParams
import io.gallero.sdk.ui.view.generictext.entity.TextDataScannerStepResult
import java.io.Serializable

abstract class BaseTextDataScannerActivity : BaseActivity() {

    companion object {
        const val PACKAGE_SCHEME = "package"

        /** Optional Object extracted fields from last detection */
        const val EXTRACTED_FIELDS_EXTRA = "extractedFields"

        /** Optional configuration from Activity to compose the look&feel.  */
        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"

        /** When the license is not valid. */
        const val RESULT_LICENSE_INVALID = RESULT_FIRST_USER + 500
    }

    private lateinit var textDataScannerFragment: BaseTextDataScannerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallero_sdk_activity_generic_text_camera)

        if (savedInstanceState == null) {
            // hasExtra(...).takeIf { it } != null is true exactly when the extra is present;
            // otherwise the configuration map is empty.
            val scannerConfiguration = if (intent.hasExtra(CUSTOM_CONFIGURATION).takeIf { it } != null) {
                val config = intent.getBundleExtra(CUSTOM_CONFIGURATION)
                // Copies only keys listed in TextDataScannerConfigurationParams and drops null
                // values, so unknown bundle keys are ignored.
                TextDataScannerConfigurationParams.values()
                        .filter { config?.containsKey(it.key) ?: false }
                        .map { it.key to config?.getSerializable(it.key) }
                        .filter { it.second != null }
                        .toMap() as Map<String, Serializable>
            } else mapOf()

            textDataScannerFragment = createFragment(scannerConfiguration)
            addFragment(R.id.fragmentContainer, textDataScannerFragment, "GenericTextFragmentTAG")
        } else {
            // The fragment manager restores the fragment itself, so it is found by the same tag
            // rather than added a second time.
            textDataScannerFragment = supportFragmentManager
                    .findFragmentByTag("GenericTextFragmentTAG") as BaseTextDataScannerFragment
        }
    }

    fun onCancelScanning() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * This method can be used to finish scanner if license is not valid.
     */
    fun onCancelScanninLicenseInvalid() {
        setResult(RESULT_LICENSE_INVALID)
        finish()
    }

    /**
     * This method can be used to explicitly ask for camera permission.
     */
    fun requestCameraPermission() {
        textDataScannerFragment.requestCameraPermission()
    }

    fun finishWithResult(result: TextDataScannerStepResult) {
        setResult(RESULT_OK, buildResultIntent(result))
        finish()
    }

    abstract fun createFragment(scannerConfiguration: Map<String, Serializable>): BaseTextDataScannerFragment

    /**
     * Build an intent containing the scan result.
     */
    private fun buildResultIntent(result: TextDataScannerStepResult): Intent {
        val intent = Intent()
        // The single result is wrapped in a one-element array under EXTRACTED_FIELDS_EXTRA.
        intent.putExtra(EXTRACTED_FIELDS_EXTRA, arrayOf(result))
        return intent
    }
}
