/*
 * Carries one prescription subheading field, made of a text value and an optional type, across
 * Parcels. writeToParcel writes the value, then a 0 or 1 marker, then the type's enum name only
 * when the marker is 1. Creator reads the same sequence back in that order.
 */
package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanSubheadingPrescriptionField(var value: String = "", var type: DEMedicalPlanSubheadingPrescriptionFieldType? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DEMedicalPlanSubheadingPrescriptionField> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        val type = type
        // A null type is written as the marker 0 alone, so a field with no type takes one string
        // and one int.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
    }

    class Creator : Parcelable.Creator<DEMedicalPlanSubheadingPrescriptionField> {
        override fun createFromParcel(source: Parcel): DEMedicalPlanSubheadingPrescriptionField? {
            val value = source.readString()!!
            var type: DEMedicalPlanSubheadingPrescriptionFieldType? = null
            val typeNull = source.readInt()
            if (typeNull != 0) {
                // valueOf throws IllegalArgumentException if the stored name matches no enum
                // constant.
                type = DEMedicalPlanSubheadingPrescriptionFieldType.valueOf(source.readString()!!)
            }
            return DEMedicalPlanSubheadingPrescriptionField(value, type)
        }

        override fun newArray(size: Int) = arrayOfNulls<DEMedicalPlanSubheadingPrescriptionField?>(size)
    }
}
