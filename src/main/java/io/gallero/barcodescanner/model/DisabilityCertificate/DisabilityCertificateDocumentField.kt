/*
 * Carries one disability certificate field, made of an optional type and a text value, across
 * Parcels. It writes the type marker and name before the value, and Creator reads them in that
 * same order.
 */
package io.gallero.barcodescanner.model.DisabilityCertificate

import android.os.Parcel
import android.os.Parcelable

data class DisabilityCertificateDocumentField(var type: DisabilityCertificateDocumentFieldType? = null, var value: String = "") : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisabilityCertificateDocumentField> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A present type writes the marker 1 and its enum name. A null type falls to the elvis
        // branch and writes only 0.
        type?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        dest.writeString(value)
    }

    class Creator : Parcelable.Creator<DisabilityCertificateDocumentField> {
        override fun createFromParcel(source: Parcel): DisabilityCertificateDocumentField? {
            // valueOf throws if the stored name matches no enum constant.
            val type = if (source.readInt() != 0) DisabilityCertificateDocumentFieldType.valueOf(source.readString()!!) else null
            val value = source.readString()!!
            return DisabilityCertificateDocumentField(type, value)
        }

        override fun newArray(size: Int) = arrayOfNulls<DisabilityCertificateDocumentField?>(size)
    }
}
