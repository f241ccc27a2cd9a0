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

    fun getImageURI(pageId: String, type: PageFileType): Uri {
        val storage = pageStorageProcessor.storageOf(pageId)
        val file = when (type) {
            PageFileType.ORIGINAL -> storage.getOriginalImage(pageId)
            PageFileType.DOCUMENT -> storage.getDocumentImage(pageId)
        }
        return Uri.fromFile(file)
    }
}
