/*
 * Action for the barcode-scanned case that ignores both the activity and the event, so invoking it
 * changes nothing.
 */
package io.gallero.sdk.ui.view.barcode.batch

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodeScannedClosure2 :
    (InternalBatchBarcodeScannerActivity, Any) -> Unit {

    override fun invoke(activity: InternalBatchBarcodeScannerActivity, nothing: Any) {}

}
