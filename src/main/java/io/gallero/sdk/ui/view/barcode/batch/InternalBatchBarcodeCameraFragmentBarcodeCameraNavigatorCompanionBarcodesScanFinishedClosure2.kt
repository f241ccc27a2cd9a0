/*
 * Ends batch scanning by passing the finished event's barcode list to the activity's
 * finishWithResult.
 */
package io.gallero.sdk.ui.view.barcode.batch

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodesScanFinishedClosure2 :
    (InternalBatchBarcodeScannerActivity, Any) -> Unit {

    override fun invoke(activity: InternalBatchBarcodeScannerActivity, data: Any) {
        // The cast throws ClassCastException unless data is a BarcodesScanFinished event.
        activity.finishWithResult((data as BatchBarcodeListPresenter.BarcodesScanFinished).barcodes)
    }
}
