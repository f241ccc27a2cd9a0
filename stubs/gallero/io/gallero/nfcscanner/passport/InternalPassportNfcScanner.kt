// Stand-in for the Gallero passport chip reader (the maker's, not served) and the chip: the chip answers with a DG1
// holding the document number and dates of the access key it was given and a DG2 without facial record (basic access
// control succeeds for every key with a document number, and fails for a key without one).
package io.gallero.nfcscanner.passport

import android.nfc.tech.IsoDep

class InternalPassportNfcScanner(
    private val isoDep: IsoDep,
    private val documentNumber: String,
    private val birthDate: String,
    private val expiryDate: String
) {
    fun extractData(callback: PassportNfcLoadCallback) {
        if (documentNumber.isBlank()) return callback.onError(PassportNfcLoadErrorType.AUTHENTICATE_FAIL)
        callback.onSuccess(
            PassportNfcData(
                listOf(
                    NFCDatagroupDG1Field(NFCDatagroupDG1FieldName.DocumentNumber, documentNumber),
                    NFCDatagroupDG1Field(NFCDatagroupDG1FieldName.DateOfBirth6Digit, birthDate),
                    NFCDatagroupDG1Field(NFCDatagroupDG1FieldName.DateOfExpiry, expiryDate)
                ),
                emptyList(),
                null
            )
        )
    }

    fun clean() {}
}
