package io.gallero.sdk.docprocessing.compose

import io.gallero.sdk.entity.Document
import io.gallero.sdk.persistence.DocumentStoreStrategy
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import java.io.File
import org.apache.commons.io.FileUtils

/**
 * Writes a JPEG document: the first page image is the document file, each further page goes to its page image path.
 */
class JpegComposer(
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val pageFileStorage: PageFileStorage
) : Composer {

    override fun composeDocument(document: Document, pages: List<Page>, config: ComposerConfig) {
        // The index picks the target: page 0 is the document file itself, page n goes to
        // getPageImagePath(n, document).
        pages.forEachIndexed { index, page ->
            val target = if (index == 0) documentStoreStrategy.getDocumentFile(document.id, document.name)
            else File(documentStoreStrategy.getPageImagePath(index, document))
            // Copies the page's document image, or its original if it was never cut out, without
            // re-encoding.
            FileUtils.copyFile(pageFileStorage.pageImageFile(page), target)
        }
    }

    companion object {
        /**
         * Only .jpg names match; .jpeg names get a PDF.
         */
        fun isJpeg(document: Document) = document.name.endsWith(".jpg", ignoreCase = true)
    }
}
