/*
 * Carries the outcome of a health insurance card scan as a Parcelable: the recognized fields plus
 * a detection status. An extra constructor maps raw int status codes to the enum and also sets an
 * optional debug bitmap. Parcelling writes a field count, then each field through
 * HealthInsuranceCardField's own writer, then the status name, and createFromParcel reads them
 * back in that order.
 */
package io.gallero.hicscanner.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class HealthInsuranceCardRecognitionResult(
    val fields: List<HealthInsuranceCardField>,
    val status: HealthInsuranceCardDetectionStatus,
) : Parcelable {

    /**
     * Declared in the body, so debugImage is left out of equals, hashCode, toString and copy;
     * writeToParcel never writes it, so a copy read back from a parcel has it null.
     */
    @Suppress("CanBePrimaryConstructorProperty")
    var debugImage: Bitmap? = null

    constructor(
        fields: List<HealthInsuranceCardField>,
        status: Int,
        debugImage: Bitmap?,
    ) : this(
        fields = fields,
        status = healthInsuranceCardDetectionStatusFromInt(rawValue = status),
    ) {
        this.debugImage = debugImage
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells the reader how many fields follow; for example, two fields give 2, then
        // two string-string-double groups, then the status name.
        parcel.writeInt(fields.size)
        fields.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(status.name)
    }

    companion object CREATOR : Parcelable.Creator<HealthInsuranceCardRecognitionResult> {
        override fun createFromParcel(parcel: Parcel): HealthInsuranceCardRecognitionResult {
            val count = parcel.readInt()
            return HealthInsuranceCardRecognitionResult(
                fields = buildList(capacity = count) {
                    repeat(times = count) {
                        add(HealthInsuranceCardField.CREATOR.createFromParcel(parcel)!!)
                    }
                },
                status = HealthInsuranceCardDetectionStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<HealthInsuranceCardRecognitionResult?> = arrayOfNulls(size)

        // Unknown codes fall back to FAILED_DETECTION.
        @JvmStatic
        private fun healthInsuranceCardDetectionStatusFromInt(rawValue: Int): HealthInsuranceCardDetectionStatus = when (rawValue) {
            0 -> HealthInsuranceCardDetectionStatus.SUCCESS
            1 -> HealthInsuranceCardDetectionStatus.FAILED_DETECTION
            2 -> HealthInsuranceCardDetectionStatus.FAILED_VALIDATION
            else -> HealthInsuranceCardDetectionStatus.FAILED_DETECTION
        }
    }
}
