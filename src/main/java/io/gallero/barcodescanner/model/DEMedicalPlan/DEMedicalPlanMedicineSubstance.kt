/*
 * Holds one substance as a list of DEMedicalPlanMedicineSubstanceField entries, parcelled as a
 * count followed by each entry's own writeToParcel output.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanMedicineSubstance(var fields: List<DEMedicalPlanMedicineSubstanceField> = listOf()): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) { writeInt(fields.size); fields.forEach { it.writeToParcel(dest, 0) } }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DEMedicalPlanMedicineSubstance> = object: Parcelable.Creator<DEMedicalPlanMedicineSubstance> {
            override fun createFromParcel(source: Parcel): DEMedicalPlanMedicineSubstance {
                // readInt gives the entry count, and map calls the field CREATOR that many times
                // in order. A count of 0 yields an empty list.
                return DEMedicalPlanMedicineSubstance((0 until source.readInt()).map { DEMedicalPlanMedicineSubstanceField.CREATOR.createFromParcel(source) })
            }

            override fun newArray(size: Int): Array<DEMedicalPlanMedicineSubstance?> {
                return arrayOfNulls(size)
            }
        }
    }
}
