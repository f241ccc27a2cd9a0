/*
 * Casts the data to MRZCodeScanned and hands its recognition result to the activity's
 * finishWithResult; an argument of any other type makes the cast throw.
 */
package io.gallero.sdk.ui.view.mrz

internal object BaseMRZCameraFragmentMRZCameraNavigatorCompanionMrzCodeScannedClosure2 : (BaseMRZScannerActivity, Any) -> Unit {

    override fun invoke(activity: BaseMRZScannerActivity, data: Any) {
        val mrzRecognitionResult = (data as MRZCameraPresenter.MRZCodeScanned).mrzRecognitionResult
        activity.finishWithResult(mrzRecognitionResult)
    }
}
