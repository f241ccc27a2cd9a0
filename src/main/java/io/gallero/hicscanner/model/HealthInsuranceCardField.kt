/*
 * Holds one recognized health insurance card field (a type, its text value and a confidence score)
 * and makes it Parcelable. An extra constructor turns raw int type codes into the enum.
 * writeToParcel and CREATOR.createFromParcel must write and read the same three values in the same
 * order.
 */
package io.gallero.hicscanner.model

import android.os.Parcel
import android.os.Parcelable

data class HealthInsuranceCardField(
    val type: HealthInsuranceCardFieldType,
    val value: String,
    val confidence: Double,
) : Parcelable {

    /**
     * Takes the type as a raw int code; for example, 2 becomes DATE_OF_BIRTH and 9 becomes
     * SURNAME.
     */
    constructor(
        type: Int,
        value: String,
        confidence: Double,
    ) : this(
        type = healthInsuranceCardFieldTypeFromInt(rawValue = type),
        value = value,
        confidence = confidence
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is written as its enum name so createFromParcel can restore it with valueOf,
        // and the write order here must match the read order there.
        parcel.writeString(type.name)
        parcel.writeString(value)
        parcel.writeDouble(confidence)
    }

    companion object CREATOR : Parcelable.Creator<HealthInsuranceCardField> {

        /**
         * The !! operators throw if a string slot is null, and valueOf throws on a name that
         * matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = HealthInsuranceCardField(
            HealthInsuranceCardFieldType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readDouble()
        )

        override fun newArray(size: Int): Array<HealthInsuranceCardField?> = arrayOfNulls(size)

        // Unknown codes fall back to SURNAME.
        @JvmStatic
        private fun healthInsuranceCardFieldTypeFromInt(
            rawValue: Int,
        ): HealthInsuranceCardFieldType = when (rawValue) {
            0 -> HealthInsuranceCardFieldType.SURNAME
            1 -> HealthInsuranceCardFieldType.GIVEN_NAME
            2 -> HealthInsuranceCardFieldType.DATE_OF_BIRTH
            3 -> HealthInsuranceCardFieldType.PERSONAL_IDENTIFICATION_NUMBER
            4 -> HealthInsuranceCardFieldType.INSTITUTION_NUMBER
            5 -> HealthInsuranceCardFieldType.INSTITUTION_NAME
            6 -> HealthInsuranceCardFieldType.CARD_NUMBER
            7 -> HealthInsuranceCardFieldType.CARD_EXPIRATION_DATE
            else -> HealthInsuranceCardFieldType.SURNAME
        }
    }
}
