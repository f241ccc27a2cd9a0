package io.gallero.mrzscanner.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A recognized or parsed machine readable zone.
 *
 * @property fields the fields read from the zone, check digits included.
 * @property checkDigitsCount the number of check digits in the zone, [validCheckDigitsCount] of which match their data.
 * @property recognizedMRZLines the lines of the zone.
 */
@Parcelize
data class MRZRecognitionResult(
    val recognitionSuccessful: Boolean,
    val documentType: MRZDocumentType,
    val fields: List<MRZField>,
    val checkDigitsCount: Int,
    val validCheckDigitsCount: Int,
    val recognizedMRZLines: List<MRZTextRecognitionResult>
) : Parcelable

/**
 * A single field read from the zone; check digits come as fields of their own.
 */
@Parcelize
data class MRZField(val name: MRZFieldName, val value: String, val confidence: Double) : Parcelable

/**
 * A single line of the zone as read, with the recognizer's confidence in it.
 */
@Parcelize
data class MRZTextRecognitionResult(val recognizedString: String, val confidence: Double) : Parcelable

enum class MRZDocumentType {
    Passport,
    TravelDocument,
    IDCard
}

/**
 * Each check digit follows the field it checks, as CheckDigitDateOfBirth follows DateOfBirth;
 * CheckDigitGeneral comes last.
 */
enum class MRZFieldName {
    DocumentType,
    IssuingStateOrOrganization,
    LastName,
    FirstName,
    DocumentCode,
    CheckDigitDocumentCode,
    Nationality,
    DateOfBirth,
    CheckDigitDateOfBirth,
    Gender,
    DateOfExpiry,
    CheckDigitDateOfExpiry,
    PersonalNumber,
    CheckDigitPersonalNumber,
    OptionalData,
    CheckDigitGeneral
}
