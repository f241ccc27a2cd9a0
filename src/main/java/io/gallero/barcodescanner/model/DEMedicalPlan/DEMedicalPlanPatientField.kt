/*
 * Pairs a text value with a DEMedicalPlanPatientFieldType tag, and parcels it as two strings: the
 * value first, then the enum constant's name.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanPatientField(
        var value: String = "",
        var type: DEMedicalPlanPatientFieldType
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DEMedicalPlanPatientField> {
        /**
         * Reads the two strings back in write order. valueOf throws IllegalArgumentException when
         * the stored name matches no constant of DEMedicalPlanPatientFieldType.
         */
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanPatientField = DEMedicalPlanPatientField(
            parcel.readString()!!,
            DEMedicalPlanPatientFieldType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<DEMedicalPlanPatientField?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0
}
