/*
 * Ignores its second argument and makes the activity finish with a canceled result via
 * onCancelScanning.
 */
package io.gallero.sdk.ui.view.hic

internal object BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionCancelSnappingClosure : (BaseHealthInsuranceCardScannerActivity, Any) -> Unit {
    override fun invoke(activity: BaseHealthInsuranceCardScannerActivity, ignored: Any) = activity.onCancelScanning()
}
