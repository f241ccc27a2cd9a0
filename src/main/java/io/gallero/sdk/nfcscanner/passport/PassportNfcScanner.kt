/*
 * Reads passport chip data over an IsoDep connection: the key's dates are turned into six-digit
 * strings, passed with the document code to InternalPassportNfcScanner, and its result is relayed
 * to the caller's callback after that scanner's clean() has run.
 */
package io.gallero.sdk.nfcscanner.passport

import android.nfc.tech.IsoDep

import io.gallero.core.GalleroSdkInternal
import io.gallero.nfcscanner.passport.InternalPassportNfcScanner
import io.gallero.nfcscanner.passport.PassportNfcData
import io.gallero.nfcscanner.passport.PassportNfcLoadCallback
import io.gallero.nfcscanner.passport.PassportNfcLoadErrorType

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The PassportNfcScanner can extract data from chip. This is made by using InternalPassportNfcScanner
 * from the io.gallero.nfcscanner.passport package
 */
class PassportNfcScanner @GalleroSdkInternal constructor() {
    /**
     * Two-digit year, then month, then day; for example 5 March 1990 becomes "900305".
     */
    private val dateFormat = SimpleDateFormat("yyMMdd", Locale.GERMAN)

    fun extractData(isoDep: IsoDep, passportNfcKey: PassportNfcKey, callback: PassportNfcLoadCallback) {
        val documentCode = passportNfcKey.documentCode
        val birthDate = dateFormat.format(passportNfcKey.birthDate)
        val expiryDate = dateFormat.format(passportNfcKey.expiryDate)

        val nfcPassportScanner = InternalPassportNfcScanner(isoDep, documentCode, birthDate, expiryDate)
        // clean() runs before the caller is notified on both success and error, so neither outcome
        // skips it.
        nfcPassportScanner.extractData(object : PassportNfcLoadCallback {
            override fun onSuccess(data: PassportNfcData) {
                nfcPassportScanner.clean()
                callback.onSuccess(data)
            }

            override fun onError(nfcLoadErrorType: PassportNfcLoadErrorType) {
                nfcPassportScanner.clean()
                callback.onError(nfcLoadErrorType)
            }
        })
    }
}
