/*
 * Reads passport data from a scanned NFC tag: it opens an IsoDep connection, then hands it with
 * the key to PassportNfcScanner, whose callback completes the returned Single.
 */
package io.gallero.sdk.ui.view.nfc.interactor

import android.nfc.Tag
import android.nfc.tech.IsoDep

import io.reactivex.Single
import io.gallero.nfcscanner.passport.PassportNfcData
import io.gallero.nfcscanner.passport.PassportNfcLoadErrorType
import io.gallero.sdk.nfcscanner.passport.PassportNfcKey
import io.gallero.sdk.nfcscanner.passport.PassportNfcScanner

import java.io.IOException

import javax.inject.Inject

internal class ProcessNfcTagUseCase @Inject constructor(private val passportNfcScanner: PassportNfcScanner) {
    fun extract(tag: Tag, key: PassportNfcKey): Single<PassportNfcData> {
        return Single.create { subscriber ->
            try {
                val isoDep = IsoDep.get(tag)
                isoDep.connect()
                if (isoDep.isConnected) {
                    // The Single's outcome comes from NfcPassportLoadCallback, not from this
                    // call's return, so it stays pending until the scanner reports success or an
                    // error.
                    passportNfcScanner.extractData(isoDep, key, NfcPassportLoadCallback(subscriber))
                } else {
                    subscriber.onError(NfcPassportException(PassportNfcLoadErrorType.IO_ERROR))
                }
            } catch (e: IOException) {
                // A failed connect is mapped to the same IO_ERROR type as a connection that did
                // not open.
                subscriber.onError(NfcPassportException(PassportNfcLoadErrorType.IO_ERROR))
            }
        }
    }
}
