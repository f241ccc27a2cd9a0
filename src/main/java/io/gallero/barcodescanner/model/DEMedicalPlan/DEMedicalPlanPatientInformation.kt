/*
 * Wraps a list of DEMedicalPlanPatientField entries and parcels it as an element count followed by
 * each field's own two-string record. Reading has to consume exactly the records that the count
 * promises, or the Parcel gets out of step.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanPatientInformation(
        var fields: List<DEMedicalPlanPatientField> = listOf()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanPatientInformation> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanPatientInformation {
            // The count says how many field records follow. With a count of zero, no records are
            // read and an empty list comes back.
            val fieldCount = parcel.readInt()
            val fields = arrayListOf<DEMedicalPlanPatientField>()

            repeat(fieldCount) { fields.add(DEMedicalPlanPatientField.CREATOR.createFromParcel(parcel)) }

            return DEMedicalPlanPatientInformation(fields)
        }

        override fun newArray(size: Int): Array<DEMedicalPlanPatientInformation?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fields.count())
        // Each field is written with flags 0; the caller's flags are not passed on.
        fields.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int = 0
}
