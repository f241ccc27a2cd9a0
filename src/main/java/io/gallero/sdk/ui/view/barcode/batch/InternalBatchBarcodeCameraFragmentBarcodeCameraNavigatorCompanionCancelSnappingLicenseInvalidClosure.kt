/*
 * Forwards a cancel caused by an invalid license to the activity's onCancelScanningLicenseInvalid
 * and ignores the second argument.
 */
package io.gallero.sdk.ui.view.barcode.batch

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionCancelSnappingLicenseInvalidClosure :
    (InternalBatchBarcodeScannerActivity, Any) -> Unit {
    override fun invoke(activity: InternalBatchBarcodeScannerActivity, nothing: Any) {
        activity.onCancelScanningLicenseInvalid()
    }

}
