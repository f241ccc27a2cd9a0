/*
 * Returns true only for MRZCameraPresenter.MRZCodeScanned events; any other object gives false.
 */
package io.gallero.sdk.ui.view.mrz

internal object BaseMRZCameraFragmentMRZCameraNavigatorCompanionMrzCodeScannedClosure : (Any) -> Boolean {

    override fun invoke(event: Any): Boolean = event is MRZCameraPresenter.MRZCodeScanned
}
