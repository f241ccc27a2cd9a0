package io.gallero.sdk.ui.view.barcode

import android.content.Intent

import io.gallero.sdk.ui.view.base.BaseActivity
import io.gallero.sdk.ui.view.base.BaseFragment

/**
 * T is the hosted fragment type. Subclasses must assign barcodeCameraFragment in onCreate before
 * anything reads it.
 */
abstract class BaseBarcodeScannerActivity<T : BaseFragment> : BaseActivity() {

    protected lateinit var barcodeCameraFragment: T

    companion object {

        const val CANCELLATION_REASON_TIMEOUT = "CANCELLATION_REASON_TIMEOUT"

        /**
         * Result code that is passed into Activity's setResult method in case when the entered license was invalid.
         * Through this result code it can be checked if the license was valid and the Scanner started.
         */
        const val RESULT_LICENSE_INVALID = 503

    }

    abstract fun requestCameraPermission()


    fun onCancelScanning() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * A timeout returns RESULT_CANCELED with a true CANCELLATION_REASON_TIMEOUT extra. A plain
     * cancel carries no data, which lets callers tell the two apart.
     */
    fun onSnappingTimeout() {
        val intent = Intent()
        intent.putExtra(CANCELLATION_REASON_TIMEOUT, true)
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    /**
     * The caller receives result code 503 instead of RESULT_CANCELED.
     */
    fun onCancelScanningLicenseInvalid() {
        setResult(RESULT_LICENSE_INVALID)
        finish()
    }


}
