/*
 * Predicate that is true only for BatchBarcodeListPresenter.BarcodesScanFinished events and false
 * for any other object.
 */
package io.gallero.sdk.ui.view.barcode.batch

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodesScanFinishedClosure :
    (Any) -> Boolean {

    override fun invoke(event: Any): Boolean {
        return event is BatchBarcodeListPresenter.BarcodesScanFinished
    }

}
