package io.gallero.sdk.ui.view.barcode

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.gallero.sdk.barcode.entity.BarcodeScanningResult

/**
 * Results are pushed to a PublishSubject, so subscribers only receive barcodes emitted after they
 * subscribe. Nothing is replayed.
 */
class BarcodeScanningSession {

    /**
     *  Publish Subject to subscribe to the to stream of scanned barcodes
     */
    private val scannedBarcodeSubject: PublishSubject<BarcodeScanningResult> = PublishSubject.create()

    /**
     * Observe barcode scanning results
     */
    fun observeBarcodeScanningResults(): Observable<BarcodeScanningResult> = scannedBarcodeSubject

    /**
     * Delivers the result to all current subscribers at once.
     */
    fun pushNewBarcodeScanningResult(barcodeScanningResult: BarcodeScanningResult) {
        scannedBarcodeSubject.onNext(barcodeScanningResult)
    }
}
