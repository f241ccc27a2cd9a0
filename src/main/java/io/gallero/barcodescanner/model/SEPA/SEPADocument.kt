/*
 * Wraps the fields read from a SEPA barcode as a parcelable result whose base class receives the
 * format name SEPA. The parcel layout is a field count followed by each field's own encoding.
 * CREATOR reads it back in that order, so the count must match the number of entries written.
 */
package io.gallero.barcodescanner.model.SEPA

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

data class SEPADocument(var fields:List<SEPADocumentField> = listOf()): BarCodeFormattedResult(DOCUMENT_FORMAT) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fields.size)
        fields.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object {
        const val DOCUMENT_FORMAT = "SEPA"

        @JvmField
        val CREATOR: Parcelable.Creator<SEPADocument> = object: Parcelable.Creator<SEPADocument> {

            override fun createFromParcel(source: Parcel): SEPADocument {
                val fieldsCount = source.readInt()
                val fields = ArrayList<SEPADocumentField>(fieldsCount)
                var i = fieldsCount
                // The rebuilt list keeps the order in which the fields were written.
                while(i != 0) {
                    fields.add(SEPADocumentField.CREATOR.createFromParcel(source))
                    i--
                }
                return SEPADocument(fields)
            }

            override fun newArray(size: Int): Array<SEPADocument?> {
                return arrayOfNulls(size)
            }

        }
    }
}
