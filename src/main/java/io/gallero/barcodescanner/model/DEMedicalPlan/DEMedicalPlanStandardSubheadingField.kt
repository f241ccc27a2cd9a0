/*
 * Pairs a text value with a DEMedicalPlanStandardSubheadingFieldType tag, and parcels it as two
 * strings: the value, then the enum name. DEMedicalPlanStandardSubheading reads these records back
 * through CREATOR.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanStandardSubheadingField(
        var value: String = "",
        var type: DEMedicalPlanStandardSubheadingFieldType
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DEMedicalPlanStandardSubheadingField> {
        /**
         * Reads the two strings in write order. valueOf throws IllegalArgumentException for a
         * stored name that matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanStandardSubheadingField =
            DEMedicalPlanStandardSubheadingField(
                parcel.readString()!!,
                DEMedicalPlanStandardSubheadingFieldType.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<DEMedicalPlanStandardSubheadingField?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0
}
