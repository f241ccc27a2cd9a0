package io.gallero.sdk.entity

import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.process.PDFPageSize
import kotlinx.parcelize.parcelableCreator

/**
 * A Draft object to store data created during a snapping session.
 *
 * @param pages list of pages
 * @param documentName document name
 * @param isCombined when it is combined all Pages are combined in one Document. When it is not all Pages get their own Document.
 * @param pageSize size of pages produced in PDF result
 */
public class SnappingDraft(
    public val pages: MutableList<Page> = mutableListOf(),
    @JvmField public var documentName: String? = null,
    @JvmField public var isCombined: Boolean = true,
    @JvmField public var pageSize: PDFPageSize = PDFPageSize.FROM_IMAGE
) : Parcelable {

    /**
     * Adds a new Page in the last position.
     *
     * @param page Page object
     */
    public fun addPage(page: Page) {
        pages.add(page)
    }

    /**
     * Adds a new Page in the given position.
     *
     * @param position position in the list
     * @param page Page object
     */
    public fun addPage(position: Int, page: Page) {
        // position may equal size() to append. Beyond that the list throws a plain
        // IndexOutOfBoundsException, not NoPageByIndexException.
        pages.add(position, page)
    }

    /**
     * Deletes the Page at the given position.
     *
     * @param position position in the list
     * @throws NoPageByIndexException when page at given position doesn't exist
     */
    @Throws(NoPageByIndexException::class)
    public fun deletePage(position: Int) {
        // Out-of-range positions raise NoPageByIndexException, an IndexOutOfBoundsException
        // subtype, so catching either works.
        if (pages.size == 0 || position < 0 || position >= pages.size)
            throw NoPageByIndexException()
        pages.removeAt(position)
    }

    /**
     * Deletes the given Page.
     *
     * @param page Page object
     */
    public fun deletePage(page: Page) {
        // Removes only the first equal page and does nothing when the page is absent, unlike the
        // index overload.
        pages.remove(page)
    }

    /**
     * Get Page object in given position
     *
     * @param position input position
     * @return Page object
     * @throws NoPageByIndexException when page at given position doesn't exist
     */
    @Throws(NoPageByIndexException::class)
    public fun getPage(position: Int): Page {
        if (pages.size == 0 || position < 0 || position >= pages.size)
            throw NoPageByIndexException()
        return pages[position]
    }

    /**
     * Get position of given Page
     * @param page input Page
     * @return position number or -1 if Page not exist
     */
    public fun getPosition(page: Page): Int {
        return pages.indexOf(page)
    }

    /**
     * Gives a check result wheter is Draft is empty or not.
     *
     * @return true if Draft is empty
     */
    public fun isEmpty(): Boolean {
        return pages.isEmpty()
    }

    /**
     * Replaces the old Page at given position with new one you give it.
     *
     * @param position old Page position in list
     * @param newPage new Page
     * @throws NoPageByIndexException when page at given position doesn't exits
     */
    @Throws(NoPageByIndexException::class)
    public fun replacePage(position: Int, newPage: Page) {
        if (pages.size == 0 || position < 0 || position >= pages.size)
            throw NoPageByIndexException()
        // Removal shrinks the list, so replacing the last page leaves position equal to size. With
        // 3 pages, replacing index 2 leaves 2 pages and the new one is appended.
        pages.removeAt(position)
        if (position == pages.size) {
            pages.add(newPage)
        } else {
            pages.add(position, newPage)
        }
    }

    /**
     * This method gives the Page size of a Draft.
     *
     * @return Page size of the Draft
     */
    public fun size(): Int {
        return pages.size
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel: page count, each page, name, combined flag as 0/1,
     * then the page size enum name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pages.size)
        pages.forEach { page -> page.writeToParcel(dest, 0) }
        dest.writeString(documentName)
        dest.writeInt(if (isCombined) 1 else 0)
        dest.writeString(pageSize.name)
    }

    public class NoPageByIndexException : IndexOutOfBoundsException()

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SnappingDraft?> = object : Parcelable.Creator<SnappingDraft?> {
            override fun createFromParcel(source: Parcel): SnappingDraft {
                // This is the page count, not a PDFPageSize, and it sets how many pages are read
                // before documentName.
                val pageSize = source.readInt()
                val pages = MutableList<Page>(pageSize) { parcelableCreator<Page>().createFromParcel(source) }
                // Arguments evaluate left to right, so the name is read before the flag. valueOf
                // throws if the stored name matches no PDFPageSize constant.
                return SnappingDraft(pages, source.readString(), source.readInt() != 0, PDFPageSize.valueOf(source.readString()!!))
            }

            override fun newArray(size: Int): Array<SnappingDraft?> {
                return arrayOfNulls<SnappingDraft>(size)
            }
        }
    }
}
