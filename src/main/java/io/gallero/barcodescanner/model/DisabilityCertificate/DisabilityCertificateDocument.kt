/*
 * Holds the fields read from a disability certificate barcode as a formatted result tagged with
 * the "DisabilityCertificate" format name. It moves them across Parcels as a count followed by
 * each field record.
 */
package io.gallero.barcodescanner.model.DisabilityCertificate

import android.os.Parcel
import android.os.Parcelable
import io.gallero.barcodescanner.model.BarCodeFormattedResult

data class DisabilityCertificateDocument(var fields: List<DisabilityCertificateDocumentField> = emptyList()) : BarCodeFormattedResult(DOCUMENT_FORMAT), Parcelable {

    companion object {
        const val DOCUMENT_FORMAT = "DisabilityCertificate"

        @JvmField
        val CREATOR: Parcelable.Creator<DisabilityCertificateDocument> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fields.size)
        fields.forEach { it.writeToParcel(dest, 0) }
    }

    class Creator : Parcelable.Creator<DisabilityCertificateDocument> {
        override fun createFromParcel(source: Parcel): DisabilityCertificateDocument? {
            // The range 1..n yields n reads, so a count of 3 reads three fields. A count of 0
            // gives an empty range and so an empty list.
            val fields: List<DisabilityCertificateDocumentField> = (1..source.readInt()).map {
                DisabilityCertificateDocumentField.CREATOR.createFromParcel(source)
            }
            return DisabilityCertificateDocument(fields)
        }

        override fun newArray(size: Int) = arrayOfNulls<DisabilityCertificateDocument?>(size)
    }
}
