/*
 * Represents one subfile of an AAMVA document, with its type, raw header text and field list. It
 * parcels these as two strings, a field count and then the fields in order, and Creator reads them
 * back in that same order, handing each field record to AAMVADocumentSubfileField.CREATOR.
 */
package io.gallero.barcodescanner.model.aamva

import android.os.Parcel
import android.os.Parcelable

data class AAMVADocumentSubfile(
    var subFileType: String = "",
    var subFileRawHeader: String = "",
    var fields: List<AAMVADocumentSubfileField> = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subFileType)
        parcel.writeString(subFileRawHeader)
        // The reader sizes its list from this count, so two fields write 2 followed by two field
        // records back to back.
        parcel.writeInt(fields.size)

        fields.forEach {
            it.writeToParcel(parcel,0)
        }
    }

    class Creator : Parcelable.Creator<AAMVADocumentSubfile> {
        override fun createFromParcel(parcel: Parcel): AAMVADocumentSubfile {
            val subFileType = parcel.readString()!!
            val subFileRawHeader = parcel.readString()!!
            val fieldsCount = parcel.readInt()

            val fields = MutableList<AAMVADocumentSubfileField?>(fieldsCount){null}
            for(i in fields.indices)
                fields[i] = AAMVADocumentSubfileField.CREATOR.createFromParcel(parcel)

            return AAMVADocumentSubfile(subFileType,subFileRawHeader,fields as List<AAMVADocumentSubfileField>)
        }

        override fun newArray(size: Int): Array<AAMVADocumentSubfile?> {
            return arrayOfNulls<AAMVADocumentSubfile>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AAMVADocumentSubfile> = Creator()
    }
}
