/*
 * Document code and birth and expiry dates for reading passport chips.
 */
package io.gallero.sdk.nfcscanner.passport

import java.util.Date

data class PassportNfcKey(
    val documentCode: String,
    val birthDate: Date,
    val expiryDate: Date
)
