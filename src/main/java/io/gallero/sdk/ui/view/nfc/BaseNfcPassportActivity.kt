/*
 * Hosts the NFC passport scanning fragment and hands it the NFC tags the device reads. On first
 * creation it copies the recognised configuration entries from the launching intent into a map and
 * lets the subclass build the fragment. After recreation it finds the existing fragment by its tag
 * instead. While the activity is resumed, foreground dispatch sends IsoDep tag intents back to
 * this same activity, and `onNewIntent` forwards each tag to the fragment. The flow ends through
 * the finish methods, which set RESULT_OK with the extracted data, RESULT_CANCELED, or
 * RESULT_LICENSE_INVALID.
 */
package io.gallero.sdk.ui.view.nfc

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import io.gallero.sdk.ui.nfc.R
import io.gallero.sdk.ui.view.base.BaseActivity
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams
import io.gallero.sdk.ui.view.nfc.entity.NfcPassportScanningResult
import java.io.Serializable

abstract class BaseNfcPassportActivity : BaseActivity() {

    private var nfcAdapter: NfcAdapter? = null
    private lateinit var nfcPassportFragment: BaseNfcPassportFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        setContentView(R.layout.gallero_sdk_activity_nfc_camera)

        if (savedInstanceState == null) {
            // Only keys listed in NfcPassportConfigurationParams are copied, so other keys in the
            // bundle are ignored. With no extra at all the map is empty.
            val config: Map<String, Serializable> = if (intent.hasExtra(CUSTOM_CONFIGURATION)) {
                val bundle = intent.getBundleExtra(CUSTOM_CONFIGURATION)!!
                val configMap = HashMap<String, Serializable>()
                NfcPassportConfigurationParams.values()
                    .filter { bundle.containsKey(it.key) }
                    .forEach { params ->
                        // entries whose value is null are skipped
                        @Suppress("DEPRECATION")
                        bundle.getSerializable(params.key)?.let { value -> configMap[params.key] = value }
                    }
                configMap
            } else mutableMapOf()

            // The subclass decides which concrete fragment to build from the filtered map.
            nfcPassportFragment = createFragment(config)

            addFragment(R.id.fragmentContainer, nfcPassportFragment, BaseNfcPassportFragment.TAG)
        } else {
            // The field must be restored here. Otherwise the lateinit field stays unset and the
            // first tag, back press or beep call would throw.
            nfcPassportFragment =
                supportFragmentManager.findFragmentByTag(BaseNfcPassportFragment.TAG) as BaseNfcPassportFragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Dispatch is enabled on every resume and disabled in `onPause`, because foreground
        // dispatch may only be active while the activity is in the foreground.
        enableNfcDispatch()
    }

    private fun enableNfcDispatch() {
        // A device without NFC yields a null adapter, and dispatch is then skipped.
        nfcAdapter?.let { adapter ->
            val intent = Intent(this, javaClass)
            // SINGLE_TOP makes the tag intent arrive in `onNewIntent` of the running instance
            // rather than starting a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
            val filter = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
            // The checked exception from `addDataType` is rethrown unchecked.
            try { filter.addDataType("*/*") } catch (e: IntentFilter.MalformedMimeTypeException) { throw RuntimeException("fail", e) }
            val filters = arrayOf(filter)
            // Only tags that support IsoDep are dispatched to this activity.
            val techList = arrayOf(arrayOf(IsoDep::class.java.name))

            adapter.enableForegroundDispatch(this, pendingIntent, filters, techList)
        }
    }

    override fun onPause() {
        super.onPause()
        nfcAdapter?.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents with any other action are passed to the superclass only.
        if (intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) {
            val tag: Tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
            nfcPassportFragment.processNfcTag(tag)
        }
    }

    fun onCancelScanning() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun onCancelScanningLicenseInvalid() {
        setResult(RESULT_LICENSE_INVALID)
        finish()
    }

    fun requestCameraPermission() {
        nfcPassportFragment.requestCameraPermission()
    }

    override fun onBackPressed() {
        // The fragment returns true when it handled the back press itself; only otherwise does the
        // default behaviour run.
        if (!nfcPassportFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    fun finishWithResult(passportNfcData: NfcPassportScanningResult) {
        setResult(Activity.RESULT_OK, buildResultIntent(passportNfcData))
        finish()
    }

    private fun buildResultIntent(passportNfcData: NfcPassportScanningResult) = Intent().apply {
        // Callers read the scanning result from the returned intent under EXTRACTED_FIELDS_EXTRA.
        putExtra(EXTRACTED_FIELDS_EXTRA, passportNfcData)
    }

    fun mrzProcessed() {
        // Lets the fragment play the success beep when that is configured.
        nfcPassportFragment.mrzProcessed()
    }

    companion object {
        const val CUSTOM_CONFIGURATION = BaseNfcPassportFragment.CUSTOM_CONFIGURATION
        const val EXTRACTED_FIELDS_EXTRA = "extractedFields"
        const val PACKAGE_SCHEME = "package"
        /**
         * Custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val RESULT_LICENSE_INVALID = 501
    }

    abstract fun createFragment(configuration: Map<String, Serializable>): BaseNfcPassportFragment
}
