/*
 * Pairs a text value with a DEMedicalPlanMedicineSubstanceFieldType tag, and parcels it as two
 * strings: the value first, then the enum constant's name.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanMedicineSubstanceField(
        var value: String = "",
        var type: DEMedicalPlanMedicineSubstanceFieldType
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DEMedicalPlanMedicineSubstanceField> {
        /**
         * Reads the two strings in the order writeToParcel writes them. If the stored name matches
         * no constant, valueOf throws IllegalArgumentException, so renaming a constant breaks
         * parcels that still hold the old name.
         */
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanMedicineSubstanceField =
            DEMedicalPlanMedicineSubstanceField(
                parcel.readString()!!,
                DEMedicalPlanMedicineSubstanceFieldType.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<DEMedicalPlanMedicineSubstanceField?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0
}
