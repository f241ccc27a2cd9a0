/*
 * Carries a prescription subheading as a list of fields across Android Parcels. writeToParcel
 * writes the field count and then each field in list order. Creator reads the count back and
 * rebuilds that many fields through the field type's own CREATOR, so both sides must keep the same
 * order.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanSubheadingPrescription(var fields: List<DEMedicalPlanSubheadingPrescriptionField> = emptyList()) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DEMedicalPlanSubheadingPrescription> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count written first tells createFromParcel how many field records follow in the
        // parcel.
        dest.writeInt(fields.size)
        fields.forEach { it.writeToParcel(dest, 0) }
    }

    class Creator : Parcelable.Creator<DEMedicalPlanSubheadingPrescription> {
        override fun createFromParcel(source: Parcel): DEMedicalPlanSubheadingPrescription? {
            val fieldCount = source.readInt()
            val fields = ArrayList<DEMedicalPlanSubheadingPrescriptionField>(fieldCount)
            for (i in 0 until fieldCount) {
                val field = DEMedicalPlanSubheadingPrescriptionField.CREATOR.createFromParcel(source)
                fields.add(field)
            }
            return DEMedicalPlanSubheadingPrescription(fields)
        }

        override fun newArray(size: Int) = arrayOfNulls<DEMedicalPlanSubheadingPrescription?>(size)
    }
}
