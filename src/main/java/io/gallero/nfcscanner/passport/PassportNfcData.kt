package io.gallero.nfcscanner.passport

/**
 * The data groups read from a passport's chip.
 */
class PassportNfcData(val dg1Data: List<NFCDatagroupDG1Field>?)

data class NFCDatagroupDG1Field(val key: NFCDatagroupDG1FieldName, val value: String)

enum class NFCDatagroupDG1FieldName {
    DocumentNumber,
    DateOfBirth6Digit,
    DateOfExpiry
}
