package io.gallero.sdk.ui.view.idcard

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.gallero.sdk.idcardscanner.IdScanResult

/**
 * This allows to communicate between the camera and the list of scanned fields.
 */
class IdCardScanningSession {

    /**
     * A PublishSubject: subscribers get only results pushed after they subscribe, with no replay.
     */
    private val scannedIdCardSubject = PublishSubject.create<IdScanResult>() // Produces scanned ID card results

    /**
     * New subscribers get the latest readiness at once, which is false before any setScanReady.
     */
    private val scanReadySubject = BehaviorSubject.createDefault(false) // Whether the camera delivers frames

    fun observeIdCardScanningResults(): Observable<IdScanResult> = scannedIdCardSubject

    fun pushNewIdCardScanningResult(idScanResult: IdScanResult) {
        scannedIdCardSubject.onNext(idScanResult)
    }

    fun observeScanReadyState(): Observable<Boolean> = scanReadySubject

    fun setScanReady(ready: Boolean) {
        scanReadySubject.onNext(ready)
    }
}
