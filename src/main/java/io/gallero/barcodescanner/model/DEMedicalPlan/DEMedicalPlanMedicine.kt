/*
 * Holds one medicine as lists of fields and substances and copies both through an Android Parcel,
 * writing each list as a count followed by its items.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanMedicine(var fields: List<DEMedicalPlanMedicineField> = listOf(),
                                 var substances: List<DEMedicalPlanMedicineSubstance> = listOf()): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For example, 2 fields and 1 substance are written as 2, field, field, 1, substance.
        writeInt(fields.size); fields.forEach { it.writeToParcel(dest, 0) }
        writeInt(substances.size); substances.forEach { it.writeToParcel(dest, 0) }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DEMedicalPlanMedicine> = object: Parcelable.Creator<DEMedicalPlanMedicine> {
            override fun createFromParcel(source: Parcel): DEMedicalPlanMedicine {
                // The first argument reads its count and every field before the second readInt
                // runs, which matches the write order.
                return DEMedicalPlanMedicine((0 until source.readInt()).map { DEMedicalPlanMedicineField.CREATOR.createFromParcel(source) },
                        (0 until source.readInt()).map { DEMedicalPlanMedicineSubstance.CREATOR.createFromParcel(source) })
            }

            override fun newArray(size: Int): Array<DEMedicalPlanMedicine?> {
                return arrayOfNulls(size)
            }
        }
    }
}
