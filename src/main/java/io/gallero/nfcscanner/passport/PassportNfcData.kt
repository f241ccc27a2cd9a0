package io.gallero.nfcscanner.passport

import android.graphics.Bitmap

/**
 * The data groups read from a passport's chip: DG1 (the machine readable zone's data) and DG2 (the facial record
 * and its [dg2Image]).
 */
class PassportNfcData(val dg1Data: List<NFCDatagroupDG1Field>?, val dg2Data: List<NFCDatagroupDG2Field>?, val dg2Image: Bitmap?)

/**
 * A single DG1 entry: which field it is, and its text.
 */
data class NFCDatagroupDG1Field(val key: NFCDatagroupDG1FieldName, val value: String)

/**
 * Three check digits follow their data, as CheckDigitDateOfBirth follows DateOfBirth6Digit;
 * CheckDigitComposite and CheckDigitOptionalData do not.
 */
enum class NFCDatagroupDG1FieldName {
    DocumentType,
    IssuingStateOrOrganization,
    DocumentNumber,
    CheckDigitDocNumber,
    OptionalData,
    OptionalData2,
    DateOfBirth6Digit,
    CheckDigitDateOfBirth,
    Sex,
    DateOfExpiry,
    CheckDigitExpiryDate,
    Nationality,
    CheckDigitComposite,
    NameOfDocumentHolder,
    CheckDigitOptionalData
}

/**
 * DG2 values are all strings, numeric ones such as ImageWidth included; parse them before use.
 */
data class NFCDatagroupDG2Field(val key: NFCDatagroupDG2FieldName, val value: String)

enum class NFCDatagroupDG2FieldName {
    NumberOfImages,
    Version,
    LengthOfRecord,
    NumberOfFacialImages,
    FacialRecordDataLength,
    NumberOfFeaturePoints,
    Gender,
    EyeColor,
    HairColor,
    FeatureMask,
    Expression,
    PoseAngle,
    PoseAngleUncertainty,
    FaceImageType,
    ImageDataType,
    ImageWidth,
    ImageHeight,
    ImageColorspace,
    SourceType,
    DeviceType,
    Quality
}
