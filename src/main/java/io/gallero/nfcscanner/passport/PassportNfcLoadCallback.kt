package io.gallero.nfcscanner.passport

/**
 * onSuccess receives the chip's data; onError receives a PassportNfcLoadErrorType instead.
 */
interface PassportNfcLoadCallback {
    fun onSuccess(data: PassportNfcData)

    fun onError(nfcLoadErrorType: PassportNfcLoadErrorType)
}

enum class PassportNfcLoadErrorType {
    IO_ERROR,
    AUTHENTICATE_FAIL,
    LOAD_GROUPS_FAIL,
    LICENSE_ERROR
}
