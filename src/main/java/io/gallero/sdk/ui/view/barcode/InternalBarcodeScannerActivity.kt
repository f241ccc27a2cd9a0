/*
 * Base activity that hosts InternalBarcodeCameraFragment and forwards result and permission calls
 * to it. It also defines the intent extra keys under which the fragment stores the scan result.
 */
package io.gallero.sdk.ui.view.barcode

import io.gallero.sdk.barcode.entity.BarcodeScanningResult

abstract class InternalBarcodeScannerActivity : BaseBarcodeScannerActivity<InternalBarcodeCameraFragment>() {

    /**
     * Lets navigator actions, which receive only the activity, route a scan result to the
     * fragment.
     */
    fun finishWithResult(barcodeScanningResult: BarcodeScanningResult,
                         barcodeImagePath: String? = null,
                         barcodePreviewFramePath: String? = null) {
        barcodeCameraFragment.finishWithResult(barcodeScanningResult, barcodeImagePath, barcodePreviewFramePath)
    }

    public override fun requestCameraPermission() {
        barcodeCameraFragment.requestCameraPermission()
    }

    /**
     * Callers read these keys from the result intent. The two path extras are present only when a
     * path was supplied.
     */
    companion object {
        const val SCANNED_BARCODE_IMAGE_PATH_EXTRA = "scannedBarcodeImagePath"
        const val SCANNED_BARCODE_PREVIEW_FRAME_PATH_EXTRA = "scannedBarcodePreviewFramePath"
        const val SCANNED_BARCODE_EXTRA = "scannedBarcode"
    }
}
