/*
 * Predicate that is true only for BarcodeCameraPresenter.BarcodeScanned events, a type from the
 * shared barcode package rather than the batch one.
 */
package io.gallero.sdk.ui.view.barcode.batch

import io.gallero.sdk.ui.view.barcode.BarcodeCameraPresenter

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodeScannedClosure :
    (Any) -> Boolean {

    override fun invoke(event: Any): Boolean {
        return event is BarcodeCameraPresenter.BarcodeScanned
    }

}
