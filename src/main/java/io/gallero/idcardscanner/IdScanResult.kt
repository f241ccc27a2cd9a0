/*
 * Holds what an ID document scan returns: a status, the detected document type, the recognized
 * fields and an optional cropped image.
 */
package io.gallero.idcardscanner

import android.graphics.Bitmap

data class IdScanResult(
        val status : RecognitionStatus,
        val documentType: DocumentType,
        val fields: List<Field>,
        val croppedImage: Bitmap?
)
{
    enum class DocumentType {
        DeIdBack,DeIdFront, DePassport, Junk
    }

    enum class RecognitionStatus {
        Success, SuccessFound, ErrorNothingFound, ErrorBadCrop, ErrorTooBlurry
    }

    /**
     * Each field keeps the bitmap it was read from, and text is nullable, so a field can exist
     * with no recognized text.
     */
    data class Field(
            val type : Type,
            val visualSource: Bitmap,
            val text: String?,
            val textConfidence: Float)
    {
        enum class Type {
            Invalid, ID, Surname, GivenNames, MaidenName, BirthDate,
            Nationality, Birthplace, ExpiryDate, PIN, EyeColor,
            Height, IssueDate, IssuingAuthority, Address, Pseudonym,
            MRZ, PassportType, CountryCode, Gender, Signature, Photo
        }
    }
}
