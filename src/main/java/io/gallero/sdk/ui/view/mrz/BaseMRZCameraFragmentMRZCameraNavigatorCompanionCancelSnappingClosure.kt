/*
 * Finishes the given activity with a cancelled result through onCancelScanning, ignoring the
 * second argument.
 */
package io.gallero.sdk.ui.view.mrz

internal object BaseMRZCameraFragmentMRZCameraNavigatorCompanionCancelSnappingClosure : (BaseMRZScannerActivity, Any) -> Unit {

    override fun invoke(activity: BaseMRZScannerActivity, ignored: Any) {
        activity.onCancelScanning()
    }
}
