/*
 * Holds one decoded ID card field, an optional enum type plus its text value, and moves it through
 * a Parcel as a flag, then the type's constant name when present, then the value.
 */
package io.gallero.barcodescanner.model.IDCardPDF417

import android.os.Parcel
import android.os.Parcelable

data class IDCardPDF417DocumentField(var type:IDCardPDF417DocumentFieldType? = null, var value:String = ""): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A leading flag marks whether a type name follows
        if(type != null) {
            parcel.writeInt(1)
            parcel.writeString(type!!.name)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<IDCardPDF417DocumentField> {
        override fun createFromParcel(parcel: Parcel): IDCardPDF417DocumentField {
            // Named arguments are evaluated in written order, so the flag and name are read before
            // the value. A stored flag of 0 gives a null type.
            return IDCardPDF417DocumentField(
                    type = if(parcel.readInt() != 0) IDCardPDF417DocumentFieldType.valueOf(parcel.readString()) else null,
                    value = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IDCardPDF417DocumentField?> {
            return arrayOfNulls(size)
        }
    }
}
