package io.gallero.sdk.persistence

import android.graphics.Bitmap
import android.net.Uri

/**
 * Where the images of a page are stored.
 */
class PageFileStorage(
    private val pageStorageProcessor: PageStorageProcessor,
    private val pageStorage: PageStorage
) {

    enum class PageFileType {
        ORIGINAL,
        DOCUMENT
    }

    /**
     * Stores the [image] as a new page; returns the page's id.
     */
    fun add(image: Bitmap): String = pageStorageProcessor.createPage(image)

    /**
     * The full-size image; previews are scaled down when stored.
     */
    fun getImageURI(pageId: String, type: PageFileType): Uri = uri(pageId, type, preview = false)

    fun getPreviewImageURI(pageId: String, type: PageFileType): Uri = uri(pageId, type, preview = true)

    /**
     * Stores the [image] as the page's document image.
     */
    fun setDocumentImage(pageId: String, image: Bitmap) = pageStorageProcessor.storeDocumentImage(pageId, image)

    private fun uri(pageId: String, type: PageFileType, preview: Boolean): Uri {
        // A page resolves to its draft files while its draft directory exists, otherwise to the
        // page storage.
        val storage = pageStorageProcessor.storageOf(pageId)
        val file = when (type) {
            PageFileType.ORIGINAL -> if (preview) storage.getOriginalImagePreview(pageId) else storage.getOriginalImage(pageId)
            PageFileType.DOCUMENT -> if (preview) storage.getDocumentImagePreview(pageId) else storage.getDocumentImage(pageId)
        }
        // Only a file URI; the file need not exist.
        return Uri.fromFile(file)
    }
}
