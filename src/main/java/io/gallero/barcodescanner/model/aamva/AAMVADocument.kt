/*
 * Carries a parsed AAMVA barcode result, made of header strings, a declared entry count and a list
 * of subfiles, and moves it through a Parcel. writeToParcel writes the five header strings, the
 * entry count and the subfile count, then each subfile's data. Creator.createFromParcel reads them
 * back in exactly that order and hands each subfile to AAMVADocumentSubfile.CREATOR, which reads
 * that subfile's fields in turn.
 */
package io.gallero.barcodescanner.model.aamva

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

data class AAMVADocument(
    var headerRawString: String = "",
    var fileType: String = "",
    var issuerIdentificationNumber: String = "",
    var AAMVAVersionNumber: String = "",
    var jurisdictionVersionNumber: String = "",
    var numberOfEntries: Int = 0,
    var subfiles: List<AAMVADocumentSubfile> = listOf()
) : BarCodeFormattedResult(DOCUMENT_FORMAT), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headerRawString)
        parcel.writeString(fileType)
        parcel.writeString(issuerIdentificationNumber)
        parcel.writeString(AAMVAVersionNumber)
        parcel.writeString(jurisdictionVersionNumber)
        // numberOfEntries is stored as given and kept apart from the subfile count written next,
        // so a document with numberOfEntries 3 and two subfiles round-trips both values unchanged.
        parcel.writeInt(numberOfEntries)
        parcel.writeInt(subfiles.size)

        subfiles.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<AAMVADocument> {
        override fun createFromParcel(parcel: Parcel): AAMVADocument {
            // The !! turns a null string in the parcel into a NullPointerException; writeToParcel
            // writes these properties, which cannot be null.
            val headerRawString: String = parcel.readString()!!
            val fileType: String = parcel.readString()!!
            val issuerIdentificationNumber: String = parcel.readString()!!
            val AAMVAVersionNumber: String = parcel.readString()!!
            val jurisdictionVersionNumber: String = parcel.readString()!!
            val numberOfEntries = parcel.readInt()
            val subfilesCount = parcel.readInt()
            val subfiles = MutableList<AAMVADocumentSubfile?>(subfilesCount){null}

            for(i in 0 until subfilesCount)
                subfiles[i] = AAMVADocumentSubfile.CREATOR.createFromParcel(parcel)

            return AAMVADocument(headerRawString,fileType,issuerIdentificationNumber,AAMVAVersionNumber,jurisdictionVersionNumber,numberOfEntries,subfiles as List<AAMVADocumentSubfile>)
        }

        override fun newArray(size: Int): Array<AAMVADocument?> {
            return arrayOfNulls<AAMVADocument>(size)
        }
    }

    companion object {
        const val DOCUMENT_FORMAT = "AAMVA"

        @JvmField
        val CREATOR: Parcelable.Creator<AAMVADocument> = Creator()
    }
}
