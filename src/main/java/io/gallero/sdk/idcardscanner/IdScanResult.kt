/*
 * Holds one scan outcome (status, document type, recognized fields and an optional cropped image)
 * and is made Parcelable by hand. writeToParcel and Creator.createFromParcel must keep the same
 * order: status name, document type name, field count, each field, then a 1 or 0 flag before the
 * optional bitmap. Field follows the same pattern for its own four values. Enums are written by
 * name and read back with valueOf, so reading a name that matches no constant throws.
 */
package io.gallero.sdk.idcardscanner

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class IdScanResult(
  val status: RecognitionStatus,
  val documentType: DocumentType,
  val fields: List<Field>,
  val croppedImage: Bitmap?
) : Parcelable {
  /**
   * The auto-snapping controller snaps only on Success and SuccessFound.
   */
  enum class RecognitionStatus {
    Success,
    SuccessFound,
    ErrorNothingFound,
    ErrorBadCrop,
    ErrorTooBlurry
  }

  enum class DocumentType {
    DeIdBack,
    DeIdFront,
    DePassport,
    Junk
  }

  data class Field(
    val type: Type,
    val visualSource: Bitmap,
    val text: String?,
    val textConfidence: Float
  ) : Parcelable {
    enum class Type {
      Invalid,
      ID,
      Surname,
      MaidenName,
      GivenNames,
      BirthDate,
      Nationality,
      Birthplace,
      ExpiryDate,
      PIN,
      EyeColor,
      Height,
      IssueDate,
      IssuingAuthority,
      Address,
      Pseudonym,
      MRZ,
      PassportType,
      CountryCode,
      Gender,
      Signature,
      Photo
    }

    override fun describeContents(): Int {
      return 0
    }

    /**
     * Order is type name, bitmap, text, confidence; Field.Creator reads in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(type.name)
      visualSource.writeToParcel(dest, 0)
      // writeString accepts null and readString returns null, so a missing text survives the round
      // trip.
      dest.writeString(text)
      dest.writeFloat(textConfidence)
    }

    class Creator : Parcelable.Creator<Field> {
      override fun createFromParcel(source: Parcel): Field {
        // The !! throws if the type name was written as null.
        return Field(
          type = Type.valueOf(source.readString()!!),
          visualSource = Bitmap.CREATOR.createFromParcel(source),
          text = source.readString(),
          textConfidence = source.readFloat()
        )
      }

      override fun newArray(size: Int): Array<Field?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Field> = Creator()
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(status.name)
    dest.writeString(documentType.name)

    // The count is written first so the reader knows how many Field entries follow.
    val size = fields.size
    dest.writeInt(size)
    for (field in fields) {
      field.writeToParcel(dest, 0)
    }
    // The flag lets the reader tell a missing image apart, since Bitmap.writeToParcel cannot write
    // null.
    if (croppedImage != null) {
      dest.writeInt(1)
      croppedImage.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }
  }

  class Creator : Parcelable.Creator<IdScanResult> {
    override fun createFromParcel(source: Parcel): IdScanResult {
      val status = IdScanResult.RecognitionStatus.valueOf(source.readString()!!)
      val document = IdScanResult.DocumentType.valueOf(source.readString()!!)
      val fieldsSize = source.readInt()
      // Presized to the count read from the parcel.
      val fields: MutableList<Field> = ArrayList(fieldsSize)
      for (i in 0 until fieldsSize) {
        fields.add(Field.CREATOR.createFromParcel(source))
      }
      var croppedImage: Bitmap? = null
      // Any nonzero value counts as present, matching the 1 written above.
      val hasCroppedImage = source.readInt() != 0
      if (hasCroppedImage) {
        croppedImage = Bitmap.CREATOR.createFromParcel(source)
      }
      return IdScanResult(status, document, fields, croppedImage)
    }

    override fun newArray(size: Int): Array<IdScanResult?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IdScanResult> = Creator()
  }
}
