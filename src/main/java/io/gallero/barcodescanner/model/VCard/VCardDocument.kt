/*
 * Holds a vCard result as a list of fields and moves it through an Android Parcel as a count
 * followed by each field's parcel data. The nested Creator reads that same layout back, so the
 * write order here and the read order in createFromParcel must stay in step.
 */
package io.gallero.barcodescanner.model.VCard

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

class VCardDocument (var fields: List<VCardDocumentField> = listOf()) : BarCodeFormattedResult(DOCUMENT_FORMAT), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many field records follow; an empty list
        // writes just 0 and reads back as an empty list.
        parcel.writeInt(fields.size)

        fields.forEach {
            it.writeToParcel(parcel,0)
        }
    }

    class Creator : Parcelable.Creator<VCardDocument> {
        override fun createFromParcel(parcel: Parcel): VCardDocument {
            val fieldsCount = parcel.readInt()
            val fields = MutableList<VCardDocumentField?>(fieldsCount){null}

            for(i in fields.indices) {
                fields[i] = VCardDocumentField.CREATOR.createFromParcel(parcel)
            }

            return VCardDocument(fields as List<VCardDocumentField>)
        }

        override fun newArray(size: Int): Array<VCardDocument?> {
            return arrayOfNulls<VCardDocument>(size)
        }
    }

    companion object {
        const val DOCUMENT_FORMAT = "VCard"

        @JvmField
        val CREATOR: Parcelable.Creator<VCardDocument> = Creator()
    }
}
