package io.gallero.sdk.persistence

import io.gallero.sdk.process.ImageFilterType
import java.io.File
import java.io.IOException

/**
 * Every image lives under getPageDir(pageId), which lives under getPagesDirectory().
 */
interface PageStorage {

    /**
     * File names of the images stored for a page. [FILTERED_PREVIEW] is used as a prefix
     * that is followed by the filter name.
     */
    enum class ImageType(val fileName: String) {
        /**
         * These names are the file names on disk, so renaming one stops lookups from finding
         * images saved under the old name.
         */
        ORIGINAL_IMAGE("original_image"),
        ORIGINAL_IMAGE_PREVIEW("original_image_preview"),

        DOCUMENT_IMAGE("document_image"),
        DOCUMENT_IMAGE_PREVIEW("document_image_preview"),

        UNFILTERED_DOCUMENT_IMAGE("unfiltered_document_image"),
        UNFILTERED_DOCUMENT_IMAGE_PREVIEW("unfiltered_document_image_preview"),

        /**
         * Ends with an underscore because the filter's filterName is appended directly, giving one
         * file per filter in the same page folder.
         */
        FILTERED_PREVIEW("filtered_preview_");
    }

    /**
     * Folder containing all the page entries.
     */
    @Throws(IOException::class)
    fun getPagesDirectory(): File

    /**
     * Folder containing all the corresponding images for the page with the [pageId].
     */
    @Throws(IOException::class)
    fun getPageDir(pageId: String): File

    /**
     * Original image file without any applied filter.
     */
    @Throws(IOException::class)
    fun getOriginalImage(pageId: String): File

    /**
     * Preview version of the original image file without any applied filter.
     */
    @Throws(IOException::class)
    fun getOriginalImagePreview(pageId: String): File

    /**
     * Document image with filter applied if the filter is set.
     */
    @Throws(IOException::class)
    fun getDocumentImage(pageId: String): File

    /**
     * Preview version of the document image.
     */
    @Throws(IOException::class)
    fun getDocumentImagePreview(pageId: String): File

    /**
     * Unfiltered document image.
     */
    @Throws(IOException::class)
    fun getUnfilteredDocumentImage(pageId: String): File

    /**
     * Preview version of the unfiltered document image.
     */
    @Throws(IOException::class)
    fun getUnfilteredDocumentImagePreview(pageId: String): File

    /**
     * Specific filtered preview image.
     */
    @Throws(IOException::class)
    fun getFilteredImagePreview(pageId: String, filterType: ImageFilterType): File

    /**
     * All the stored page directory names / ids.
     */
    @Throws(IOException::class)
    fun getStoredPages(): List<String>

}
