/*
 * Casts the data to HealthInsuranceCardScanned and passes its recognition result to the activity;
 * other data types throw ClassCastException.
 */
package io.gallero.sdk.ui.view.hic

internal object BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionHicScannedClosure2 : (BaseHealthInsuranceCardScannerActivity, Any) -> Unit {
    override fun invoke(activity: BaseHealthInsuranceCardScannerActivity, data: Any) = activity.finishWithResult((data as HealthInsuranceCardCameraPresenter.HealthInsuranceCardScanned).healthInsuranceCardRecognitionResult)
}
