/*
 * Holds one SEPA field, a type and its text value, written to a Parcel as the enum constant name
 * followed by the value and read back in that order.
 */
package io.gallero.barcodescanner.model.SEPA

import android.os.Parcel
import android.os.Parcelable

data class SEPADocumentField(var type:SEPADocumentFieldType = SEPADocumentFieldType.ServiceTag, var value:String = ""): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<SEPADocumentField> {
        override fun createFromParcel(parcel: Parcel): SEPADocumentField {
            // valueOf throws IllegalArgumentException if the stored name matches no
            // SEPADocumentFieldType constant.
            return SEPADocumentField(
                    type = SEPADocumentFieldType.valueOf(parcel.readString()!!),
                    value = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SEPADocumentField?> {
            return arrayOfNulls(size)
        }
    }
}
