/*
 * Stores one AAMVA field as its enum type, type text, interpreted value and raw value, and parcels
 * them as four strings that Creator reads back in the same order.
 */
package io.gallero.barcodescanner.model.aamva

import android.os.Parcel
import android.os.Parcelable

data class AAMVADocumentSubfileField(
    var type: AAMVARecordFieldType = AAMVARecordFieldType.Unknown,
    var typeString: String = "",
    var value: String = "",
    var rawValue: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is written by its constant name, so if a constant of AAMVARecordFieldType is
        // renamed, valueOf in createFromParcel throws IllegalArgumentException when it reads a
        // parcel written with the old name.
        parcel.writeString(type.name)
        parcel.writeString(typeString)
        parcel.writeString(value)
        parcel.writeString(rawValue)
    }

    class Creator : Parcelable.Creator<AAMVADocumentSubfileField> {
        override fun createFromParcel(parcel: Parcel): AAMVADocumentSubfileField {
            val type = AAMVARecordFieldType.valueOf(parcel.readString()!!)
            val typeString = parcel.readString()!!
            val value = parcel.readString()!!
            val rawValue = parcel.readString()!!
            return AAMVADocumentSubfileField(type,typeString,value,rawValue)
        }

        override fun newArray(size: Int): Array<AAMVADocumentSubfileField?> {
            return arrayOfNulls<AAMVADocumentSubfileField>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AAMVADocumentSubfileField> = Creator()
    }
}
