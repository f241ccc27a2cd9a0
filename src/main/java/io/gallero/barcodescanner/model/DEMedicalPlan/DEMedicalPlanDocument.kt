/*
 * Holds a medical plan result (identifiers, page numbers, version and language codes, patient,
 * doctor and subheadings) and copies it through an Android Parcel. writeToParcel writes the
 * scalars first, then the patient and doctor through their own writeToParcel, then a subheading
 * count and each subheading. CREATOR reads in that same order, so both sides must change together.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable
import io.gallero.barcodescanner.model.BarCodeFormattedResult

data class DEMedicalPlanDocument(
        var GUID: String = "", var currentPage: Int = 0, var totalNumberOfPages: Int = 0,
        var documentVersionNumber: String = "", var patchVersionNumber: String = "", var languageCountryCode: String = "",
        var patient: DEMedicalPlanPatientInformation = DEMedicalPlanPatientInformation(),
        var doctor: DEMedicalPlanDoctorInformation = DEMedicalPlanDoctorInformation(),
        var subheadings: List<DEMedicalPlanStandardSubheading> = listOf()): BarCodeFormattedResult(DOCUMENT_FORMAT), Parcelable {

    companion object {

        /**
         * Format tag passed to the BarCodeFormattedResult constructor for every instance.
         */
        const val DOCUMENT_FORMAT = "DEMedicalPlan"

        @JvmField
        val CREATOR: Parcelable.Creator<DEMedicalPlanDocument> = object : Parcelable.Creator<DEMedicalPlanDocument> {
            override fun createFromParcel(source: Parcel): DEMedicalPlanDocument {
                // Kotlin evaluates arguments left to right, so each read lines up with its write.
                // The subheading count is read first; for example, a count of 3 makes three
                // CREATOR calls.
                return DEMedicalPlanDocument(
                        source.readString(), source.readInt(), source.readInt(), source.readString(), source.readString(), source.readString(),
                        DEMedicalPlanPatientInformation.CREATOR.createFromParcel(source), DEMedicalPlanDoctorInformation.CREATOR.createFromParcel(source),
                        (0 until source.readInt()).map { DEMedicalPlanStandardSubheading.CREATOR.createFromParcel(source) })
            }

            override fun newArray(size: Int): Array<DEMedicalPlanDocument?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(GUID); writeInt(currentPage); writeInt(totalNumberOfPages); writeString(documentVersionNumber)
        writeString(patchVersionNumber); writeString(languageCountryCode)
        patient.writeToParcel(dest, 0); doctor.writeToParcel(dest, 0)
        writeInt(subheadings.size); subheadings.forEach { it.writeToParcel(dest, 0) }
        Unit
    }

}
