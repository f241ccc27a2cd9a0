package io.gallero.sdk.ui.view.mrz

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.gallero.mrzscanner.model.MRZRecognitionResult

/**
 * This allows to communicate between the scanning UI and different scanning algorithms.
 */
class MrzScanningSession(
) {
    //Events
    private val scannedMrzSubject = PublishSubject.create<MRZRecognitionResult>() // Produces scanned Mrz

    /**
     * Subscribers receive only results pushed after they subscribe. Earlier results are not
     * replayed.
     */
    fun observeMrzScanningResults(): Observable<MRZRecognitionResult> {
        return scannedMrzSubject
    }

    fun pushNewMrzScanningResult(mrzScanningResult: MRZRecognitionResult) {
        scannedMrzSubject.onNext(mrzScanningResult)
    }
}
