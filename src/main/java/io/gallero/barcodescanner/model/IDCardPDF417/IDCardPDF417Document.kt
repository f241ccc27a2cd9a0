/*
 * Wraps the fields read from an ID card PDF417 barcode as a parcelable result and passes the
 * format name IDCardPDF417 to its base class. writeToParcel writes a field count and then each
 * field's own encoding. CREATOR reads the count and rebuilds that many fields in the same order,
 * so the count must match the entries that follow.
 */
package io.gallero.barcodescanner.model.IDCardPDF417

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

data class IDCardPDF417Document(var fields:List<IDCardPDF417DocumentField> = listOf()): BarCodeFormattedResult(DOCUMENT_FORMAT) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fields.size)
        fields.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object {
        const val DOCUMENT_FORMAT = "IDCardPDF417"

        @JvmField
        val CREATOR: Parcelable.Creator<IDCardPDF417Document> = object: Parcelable.Creator<IDCardPDF417Document> {

            override fun createFromParcel(source: Parcel): IDCardPDF417Document {
                val fieldsCount = source.readInt()
                val fields = ArrayList<IDCardPDF417DocumentField>(fieldsCount)
                var i = fieldsCount
                // Counts down from the stored count, so a count of 0 skips the loop and yields an
                // empty document.
                while(i != 0) {
                    fields.add(IDCardPDF417DocumentField.CREATOR.createFromParcel(source))
                    i--
                }
                return IDCardPDF417Document(fields)
            }

            override fun newArray(size: Int): Array<IDCardPDF417Document?> {
                return arrayOfNulls(size)
            }

        }
    }
}
