/*
 * Predicate matching only HealthInsuranceCardScanned presenter events; every other object yields
 * false.
 */
package io.gallero.sdk.ui.view.hic

internal object BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionHicScannedClosure : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean = event is HealthInsuranceCardCameraPresenter.HealthInsuranceCardScanned
}
