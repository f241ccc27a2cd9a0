/*
 * Wraps a passport load error type as an Exception, with its text as message.
 */
package io.gallero.sdk.ui.view.nfc.interactor

import io.gallero.nfcscanner.passport.PassportNfcLoadErrorType

class NfcPassportException(val type: PassportNfcLoadErrorType) : Exception(type.toString())
