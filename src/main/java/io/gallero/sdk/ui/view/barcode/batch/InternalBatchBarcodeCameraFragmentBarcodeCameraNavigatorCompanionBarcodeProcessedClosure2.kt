/*
 * Tells the scanner activity that new barcodes were processed. The second argument is ignored, so
 * any object can be passed.
 */
package io.gallero.sdk.ui.view.barcode.batch

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodeProcessedClosure2 :
    (InternalBatchBarcodeScannerActivity, Any) -> Unit {

    override fun invoke(activity: InternalBatchBarcodeScannerActivity, nothing: Any) {
        activity.newBarcodeProcessed()
    }

}
