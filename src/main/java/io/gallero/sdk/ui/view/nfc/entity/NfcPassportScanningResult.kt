package io.gallero.sdk.ui.view.nfc.entity

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the NFC passport screen read from the chip: its DG1 and DG2 data groups, and the stored photo, if any.
 */
@Parcelize
data class NfcPassportScanningResult(
    val dg1ScanningResult: Dg1ScanningResult,
    val dg2ScanningResult: Dg2ScanningResult,
    val imageFileUri: Uri?
) : Parcelable

/** DG1: the data of the passport's machine readable zone. */
@Parcelize
data class Dg1ScanningResult(
    val documentType: String?,
    val issuingStateOrOrganization: String?,
    val documentNumber: String?,
    val checkDigitDocNumber: String?,
    val optionalData: String?,
    val optionalData2: String?,
    val dateOfBirth6Digit: String?,
    val checkDigitDateOfBirth: String?,
    val sex: String?,
    val dateOfExpiry: String?,
    val checkDigitExpiryDate: String?,
    val nationality: String?,
    val checkDigitComposite: String?,
    val nameOfDocumentHolder: String?,
    val checkDigitOptionalData: String?
) : Parcelable

/** DG2: the holder's facial record. */
@Parcelize
data class Dg2ScanningResult(
    val numberOfImages: String?,
    val version: String?,
    val lengthOfRecord: String?,
    val numberOfFacialImages: String?,
    val facialRecordDataLength: String?,
    val numberOfFeaturePoints: String?,
    val gender: String?,
    val eyeColor: String?,
    val hairColor: String?,
    val featureMask: String?,
    val expression: String?,
    val poseAngle: String?,
    val poseAngleUncertainty: String?,
    val faceImageType: String?,
    val imageDataType: String?,
    val imageWidth: String?,
    val imageHeight: String?,
    val imageColorspace: String?,
    val sourceType: String?,
    val deviceType: String?,
    val quality: String?
) : Parcelable
