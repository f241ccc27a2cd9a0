/*
 * Models a stored document's metadata as a mutable record that Android can pass between components
 * through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order. Enums travel as their names and are restored with valueOf. Identity rests on id
 * alone, so two documents with the same id but different names or OCR data compare equal.
 */
package io.gallero.sdk.entity

import android.os.Parcel
import android.os.Parcelable

data class Document(
    @JvmField var id: String = "",
    @JvmField var name: String = "",
    var date: Long = 0,
    var pagesCount: Int = 0,
    var size: Long = -1,
    var thumbnailUri: String? = null,
    var ocrStatus: OcrStatus = OcrStatus.NOT_SCHEDULED,
    var language: Language? = null,
    var ocrText: String? = null,
    var documentType: DocumentType = DocumentType.UNKNOWN
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeLong(date)
        dest.writeInt(pagesCount)
        dest.writeLong(size)
        dest.writeString(thumbnailUri)
        dest.writeString(ocrStatus.name)
        // A nullable enum is written as a 0 or 1 flag first, so the reader knows whether a name
        // string follows.
        if (language != null) {
            dest.writeInt(1)
            dest.writeString(language!!.name)
        } else
            dest.writeInt(0)
        dest.writeString(ocrText)
        dest.writeString(documentType.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Document) {
            return false
        }

        // Overrides the data-class equality so that only id is compared; hashCode below agrees by
        // hashing only id.
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<Document> {
        override fun createFromParcel(parcel: Parcel): Document {
            return Document(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString(),
                    OcrStatus.valueOf(parcel.readString()!!),
                    if (parcel.readInt() != 0) Language.valueOf(parcel.readString()!!) else null,
                    parcel.readString(),
                    DocumentType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<Document?> {
            return arrayOfNulls(size)
        }
    }
}
