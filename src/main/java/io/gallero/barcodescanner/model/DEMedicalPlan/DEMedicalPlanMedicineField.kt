/*
 * Pairs a text value with a DEMedicalPlanMedicineFieldType and parcels both as strings, storing
 * the type by its enum constant name.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanMedicineField(var value: String = "", var type: DEMedicalPlanMedicineFieldType): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(value)
        writeString(type.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DEMedicalPlanMedicineField> = object: Parcelable.Creator<DEMedicalPlanMedicineField> {
            override fun createFromParcel(source: Parcel): DEMedicalPlanMedicineField {
                // valueOf throws IllegalArgumentException when the stored name matches no
                // constant, so renaming a constant breaks reading of parcels written under the old
                // name.
                return DEMedicalPlanMedicineField(source.readString(), DEMedicalPlanMedicineFieldType.valueOf(source.readString()))
            }

            override fun newArray(size: Int): Array<DEMedicalPlanMedicineField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
