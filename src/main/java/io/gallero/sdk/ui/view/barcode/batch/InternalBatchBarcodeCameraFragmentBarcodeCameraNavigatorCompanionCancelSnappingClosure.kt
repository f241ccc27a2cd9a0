/*
 * Forwards a cancel action to the activity's onCancelScanning and ignores the second argument.
 */
package io.gallero.sdk.ui.view.barcode.batch

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionCancelSnappingClosure :
    (InternalBatchBarcodeScannerActivity, Any) -> Unit {

    override fun invoke(activity: InternalBatchBarcodeScannerActivity, nothing: Any) {
        activity.onCancelScanning()
    }

}
