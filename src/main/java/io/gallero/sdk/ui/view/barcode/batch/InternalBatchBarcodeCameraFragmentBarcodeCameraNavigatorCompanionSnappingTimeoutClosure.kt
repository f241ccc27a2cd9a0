/*
 * Forwards a scanning timeout to the activity's onSnappingTimeout and ignores the second argument.
 */
package io.gallero.sdk.ui.view.barcode.batch

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionSnappingTimeoutClosure :
    (InternalBatchBarcodeScannerActivity, Any) -> Unit {

    override fun invoke(activity: InternalBatchBarcodeScannerActivity, nothing: Any) {
        activity.onSnappingTimeout()
    }

}
