/*
 * Reports whether the device can read NFC by mapping the default NfcAdapter to an NfcState,
 * emitted once through a Single.
 */
package io.gallero.sdk.ui.view.nfc.interactor

import android.content.Context
import android.nfc.NfcAdapter

import io.reactivex.Single

import javax.inject.Inject

internal class CheckNfcStateUseCase @Inject constructor(private val context: Context) {
    fun checkNfcState(): Single<NfcState> =
        Single.create { subscriber ->
            val nfcAdapter = NfcAdapter.getDefaultAdapter(context)

            // A missing adapter gives NO_HARDWARE; otherwise isEnabled picks READY or DISABLED, so
            // UNKNOWN is never emitted here.
            subscriber.onSuccess(when {
                nfcAdapter == null -> NfcState.NO_HARDWARE
                nfcAdapter.isEnabled -> NfcState.READY
                else -> NfcState.DISABLED
            })
        }
}
