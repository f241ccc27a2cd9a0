/*
 * Groups a subheading's general notes, typed fields, medicines and prescriptions, and parcels them
 * in that fixed order. Notes go out as a string list. Each of the other three lists is written as
 * a count followed by that many records from the element type's own writeToParcel.
 * createFromParcel repeats the same sequence, so adding or reordering a section means changing
 * both methods together.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanStandardSubheading(
        var generalNotes: List<String> = listOf(),
        var fields: List<DEMedicalPlanStandardSubheadingField> = listOf(),
        var medicines: List<DEMedicalPlanMedicine> = listOf(),
        var prescriptions: List<DEMedicalPlanSubheadingPrescription> = listOf()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanStandardSubheading> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanStandardSubheading {
            // Reads the list that writeStringList stores, so it must come before any count is
            // read.
            val notes = parcel.createStringArrayList()!!

            // Each count is read just before its records. For example, a field count of 2 means
            // two DEMedicalPlanStandardSubheadingField records follow, and only then the medicine
            // count.
            val fieldCount = parcel.readInt()
            val fields = arrayListOf<DEMedicalPlanStandardSubheadingField>()
            repeat(fieldCount) { fields.add(DEMedicalPlanStandardSubheadingField.CREATOR.createFromParcel(parcel)) }

            val medicineCount = parcel.readInt()
            val medicines = arrayListOf<DEMedicalPlanMedicine>()
            repeat(medicineCount) { medicines.add(DEMedicalPlanMedicine.CREATOR.createFromParcel(parcel)) }

            val prescriptionsCount = parcel.readInt()
            val prescriptions = arrayListOf<DEMedicalPlanSubheadingPrescription>()
            repeat(prescriptionsCount) {
                prescriptions.add(DEMedicalPlanSubheadingPrescription.CREATOR.createFromParcel(parcel))
            }

            return DEMedicalPlanStandardSubheading(
                    notes,
                    fields,
                    medicines,
                    prescriptions
            )
        }

        override fun newArray(size: Int): Array<DEMedicalPlanStandardSubheading?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these writes must match the reads in createFromParcel: notes, then fields,
        // then medicines, then prescriptions.
        parcel.writeStringList(generalNotes)
        parcel.writeInt(fields.count())
        fields.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(medicines.count())
        medicines.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(prescriptions.count())
        prescriptions.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int = 0
}
