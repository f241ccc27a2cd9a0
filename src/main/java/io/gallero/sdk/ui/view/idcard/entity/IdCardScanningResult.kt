package io.gallero.sdk.ui.view.idcard.entity

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The fields of a scanned ID document, as the screen returns them.
 */
sealed class IdCardScanningResult : Parcelable {

    /**
     * Parcelable through kotlinx.parcelize. Every field may be null. Construction and
     * destructuring are positional, so reordering breaks callers.
     */
    @Parcelize
    data class GermanyIdCard(
        val id: IdCardTextFieldResult?,
        val surname: IdCardTextFieldResult?,
        val givenNames: IdCardTextFieldResult?,
        val birthDate: IdCardTextFieldResult?,
        val nationality: IdCardTextFieldResult?,
        val expiryDate: IdCardTextFieldResult?,
        val mrz: IdCardTextFieldResult?,
        val photoFileUri: Uri?,
        val signatureFileUri: Uri?,
        val birthPlace: IdCardTextFieldResult?,
        val pin: IdCardTextFieldResult?,
        val eyeColor: IdCardTextFieldResult?,
        val height: IdCardTextFieldResult?,
        val issueDate: IdCardTextFieldResult?,
        val issuingAuthority: IdCardTextFieldResult?,
        val address: IdCardTextFieldResult?,
        val pseudonym: IdCardTextFieldResult?
    ) : IdCardScanningResult()

    /**
     * The first nine fields match GermanyIdCard in name and order. The rest differ.
     */
    @Parcelize
    data class GermanyPassportCard(
        val id: IdCardTextFieldResult?,
        val surname: IdCardTextFieldResult?,
        val givenNames: IdCardTextFieldResult?,
        val birthDate: IdCardTextFieldResult?,
        val nationality: IdCardTextFieldResult?,
        val expiryDate: IdCardTextFieldResult?,
        val mrz: IdCardTextFieldResult?,
        val photoFileUri: Uri?,
        val signatureFileUri: Uri?,
        val maidenName: IdCardTextFieldResult?,
        val birthPlace: IdCardTextFieldResult?,
        val issueDate: IdCardTextFieldResult?,
        val issuingAuthority: IdCardTextFieldResult?,
        val type: IdCardTextFieldResult?,
        val code: IdCardTextFieldResult?,
        val gender: IdCardTextFieldResult?
    ) : IdCardScanningResult()
}
