/*
 * Finishes the given activity with RESULT_LICENSE_INVALID through onCancelScanninLicenseInvalid;
 * the second argument is ignored.
 */
package io.gallero.sdk.ui.view.mrz

internal object BaseMRZCameraFragmentMRZCameraNavigatorCompanionCancelSnappingLicenseInvalidClosure : (BaseMRZScannerActivity, Any) -> Unit {

    override fun invoke(activity: BaseMRZScannerActivity, ignored: Any) {
        activity.onCancelScanninLicenseInvalid()
    }
}
