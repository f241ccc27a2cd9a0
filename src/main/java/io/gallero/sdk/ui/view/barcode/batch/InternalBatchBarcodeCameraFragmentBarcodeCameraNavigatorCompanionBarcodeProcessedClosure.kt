/*
 * Predicate that is true only for BatchBarcodeListPresenter.NewBarcodesProcessed events and false
 * for every other object.
 */
package io.gallero.sdk.ui.view.barcode.batch

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodeProcessedClosure :
    (Any) -> Boolean {

    override fun invoke(event: Any): Boolean {
        return event is BatchBarcodeListPresenter.NewBarcodesProcessed
    }

}
