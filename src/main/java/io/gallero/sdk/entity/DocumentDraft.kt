/*
 * Bundles a Document with its ordered pages and a PDF page size so the whole draft can cross a
 * Parcel. The document is written inline through its own writeToParcel, followed by a page count,
 * each page, and the page size name. createFromParcel reads them back in that order. Equality
 * compares all three parts, but the document part compares by id only.
 */
package io.gallero.sdk.entity

import android.os.Parcel
import android.os.Parcelable

import io.gallero.sdk.persistence.Page
import io.gallero.sdk.process.PDFPageSize
import kotlinx.parcelize.parcelableCreator

data class DocumentDraft(
        val document: Document,
        val pages: List<Page>,
        var pageSize: PDFPageSize = PDFPageSize.FROM_IMAGE
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentDraft) return false

        return document == other.document && pages == other.pages && pageSize == other.pageSize
    }

    override fun hashCode(): Int {
        var result = document.hashCode()
        result = 31 * result + pages.hashCode()
        result = 31 * result + pageSize.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        document.writeToParcel(dest, 0)
        dest.writeInt(pages.size)
        pages.forEach { it.writeToParcel(dest, 0) }
        dest.writeString(pageSize.name)
    }

    companion object CREATOR : Parcelable.Creator<DocumentDraft> {
        override fun createFromParcel(parcel: Parcel): DocumentDraft {
            val document = Document.CREATOR.createFromParcel(parcel)
            // The count tells the reader how many Page records follow. With 0, the range 1..0 is
            // empty, so the loop never runs and the list stays empty.
            val pagesSize = parcel.readInt()
            val pagesList = mutableListOf<Page>()
            for (i in 1..pagesSize) {
                val page = parcelableCreator<Page>().createFromParcel(parcel)
                pagesList.add(page)
            }
            return DocumentDraft(
                    document,
                    pagesList,
                    PDFPageSize.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<DocumentDraft?> {
            return arrayOfNulls(size)
        }
    }
}
