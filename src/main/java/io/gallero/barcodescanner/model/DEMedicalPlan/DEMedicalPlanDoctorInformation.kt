package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

/**
 * The doctor's lines of a medical plan, as written.
 */
data class DEMedicalPlanDoctorInformation(var fields: List<String> = listOf()) : Parcelable {

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanDoctorInformation> {
        /**
         * The !! throws if the parcel holds a null list; writeToParcel never writes one, since
         * fields is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = DEMedicalPlanDoctorInformation(parcel.createStringArrayList()!!)

        override fun newArray(size: Int): Array<DEMedicalPlanDoctorInformation?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeStringList(fields)

    override fun describeContents(): Int = 0
}
