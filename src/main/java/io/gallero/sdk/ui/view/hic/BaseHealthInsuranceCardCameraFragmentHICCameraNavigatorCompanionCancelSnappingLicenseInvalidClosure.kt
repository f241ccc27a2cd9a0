/*
 * Ignores its second argument and makes the activity finish with the license-invalid result code,
 * 501.
 */
package io.gallero.sdk.ui.view.hic

internal object BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionCancelSnappingLicenseInvalidClosure : (BaseHealthInsuranceCardScannerActivity, Any) -> Unit {
    override fun invoke(activity: BaseHealthInsuranceCardScannerActivity, ignored: Any) = activity.onCancelScanninLicenseInvalid()
}
