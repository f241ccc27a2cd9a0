package io.gallero.barcodescanner.model.VCard

import android.os.Parcel
import android.os.Parcelable

/**
 * A property line of a vCard, as written.
 */
data class VCardDocumentField(var rawText: String = "") : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(rawText)

    companion object {
        // @JvmField exposes CREATOR as the static field Android looks up when unparceling.
        @JvmField
        val CREATOR: Parcelable.Creator<VCardDocumentField> = object : Parcelable.Creator<VCardDocumentField> {
            // The !! throws on a null string; writeToParcel writes rawText, which is non-null.
            override fun createFromParcel(source: Parcel) = VCardDocumentField(source.readString()!!)

            override fun newArray(size: Int): Array<VCardDocumentField?> = arrayOfNulls(size)
        }
    }
}
