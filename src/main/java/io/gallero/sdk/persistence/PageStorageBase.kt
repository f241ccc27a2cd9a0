/*
 * Builds the file paths of a page's images under the folder that subclasses return from
 * getPagesDirectory. Each image sits at pagesDir/pageId/typeName, plus the format extension when
 * the settings enable it. These methods only compose File objects and never create or check files.
 */
package io.gallero.sdk.persistence

import io.gallero.sdk.persistence.PageStorage.ImageType.*
import io.gallero.sdk.process.ImageFilterType
import java.io.File
import java.io.IOException
import org.apache.commons.io.FileUtils

abstract class PageStorageBase(private val settings: PageStorageSettings) : PageStorage {

    @Throws(IOException::class)
    private fun getPagesDir(): File {
        // Any IOException from the subclass propagates through every getter below.
        return getPagesDirectory()
    }

    override fun getDocumentImage(pageId: String): File {
        // With extensions enabled, page "abc" resolves to pagesDir/abc/document_image followed by
        // imageFormat.formatExtension.
        return FileUtils.getFile(getPagesDir(), pageId, withFormatExtension(DOCUMENT_IMAGE.fileName))
    }

    override fun getDocumentImagePreview(pageId: String): File {
        return FileUtils.getFile(getPagesDir(), pageId, withFormatExtension(DOCUMENT_IMAGE_PREVIEW.fileName))
    }

    override fun getFilteredImagePreview(pageId: String, filterType: ImageFilterType): File {
        // The filter name follows the "filtered_preview_" prefix, so each filter gets its own
        // preview file in the page folder.
        return FileUtils.getFile(getPagesDir(), pageId, withFormatExtension(FILTERED_PREVIEW.fileName + filterType.filterName))
    }

    override fun getOriginalImage(pageId: String): File {
        return FileUtils.getFile(getPagesDir(), pageId, withFormatExtension(ORIGINAL_IMAGE.fileName))
    }

    override fun getOriginalImagePreview(pageId: String): File {
        return FileUtils.getFile(getPagesDir(), pageId, withFormatExtension(ORIGINAL_IMAGE_PREVIEW.fileName))
    }

    override fun getPageDir(pageId: String): File {
        // Returns the path without creating the directory.
        return FileUtils.getFile(getPagesDir(), pageId)
    }

    override fun getStoredPages(): List<String> {
        // Lists the names of all entries directly under the pages folder, with no guaranteed
        // order.
        return getPagesDir().list().asList()
    }

    override fun getUnfilteredDocumentImage(pageId: String): File {
        return FileUtils.getFile(getPagesDir(), pageId, withFormatExtension(UNFILTERED_DOCUMENT_IMAGE.fileName))
    }

    override fun getUnfilteredDocumentImagePreview(pageId: String): File {
        return FileUtils.getFile(getPagesDir(), pageId, withFormatExtension(UNFILTERED_DOCUMENT_IMAGE_PREVIEW.fileName))
    }

    /**
     * Appends the image file format extension to the provided [imageTypeName] when enabled in the settings.
     */
    private fun withFormatExtension(imageTypeName: String): String {
        // Settings are read on every call, and their fields are mutable, so a later change alters
        // the paths returned from then on.
        return if (settings.addImageFileFormatExtension) {
            imageTypeName + settings.imageFormat.formatExtension
        } else {
            imageTypeName
        }
    }

}
