package io.gallero.sdk.docprocessing

import android.graphics.Bitmap
import android.net.Uri
import io.gallero.sdk.docprocessing.compose.ComposerConfig
import io.gallero.sdk.docprocessing.compose.ComposerFactory
import io.gallero.sdk.docprocessing.compose.pageImage
import io.gallero.sdk.entity.DocumentDraft
import io.gallero.sdk.persistence.DocumentStoreStrategy
import io.gallero.sdk.persistence.PageFileStorage
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Turns a document draft into a document file (through the composer the [ComposerFactory] chooses) and a thumbnail.
 */
class DocumentProcessor(
    private val composerFactory: ComposerFactory,
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val pageFileStorage: PageFileStorage
) {

    /**
     * @return the document and its file, or null if no file was written.
     */
    fun processDocument(documentDraft: DocumentDraft): DocumentProcessingResult? {
        val document = documentDraft.document
        // The directory must exist before composing, because the PDF composer writes its file
        // without creating directories.
        documentStoreStrategy.ensureDocumentDirectory(document.id)
        composerFactory.composerFor(document)
            .composeDocument(document, documentDraft.pages, ComposerConfig(documentDraft.pageSize))
        val file = documentStoreStrategy.getDocumentFile(document.id, document.name)
        // A composer that wrote nothing, such as the JPEG one given no pages, yields no result.
        if (!file.exists()) {
            return null
        }
        document.pagesCount = documentDraft.pages.size
        document.size = file.length()
        document.date = System.currentTimeMillis()
        // With no pages, or a first image that can't be decoded, no thumbnail is made and
        // thumbnailUri keeps its value.
        documentDraft.pages.firstOrNull()?.let { pageFileStorage.pageImage(it) }?.let { image ->
            val thumbnail = documentStoreStrategy.getThumbnailFile(document.id)
            thumbnail.parentFile?.mkdirs()
            // The longest side becomes 300, up or down: 1200x900 gives scale 0.25 and 300x225.
            val scale = THUMBNAIL_SIZE.toFloat() / max(image.width, image.height)
            // Each side stays at least 1 pixel, since a very thin image could round to 0.
            val scaled = Bitmap.createScaledBitmap(image, max(1, (image.width * scale).roundToInt()),
                max(1, (image.height * scale).roundToInt()), true)
            thumbnail.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            document.thumbnailUri = Uri.fromFile(thumbnail).toString()
        }
        return DocumentProcessingResult(document, file)
    }

    private companion object {
        const val THUMBNAIL_SIZE = 300
    }
}
