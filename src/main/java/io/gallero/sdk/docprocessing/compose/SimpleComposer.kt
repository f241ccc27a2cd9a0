package io.gallero.sdk.docprocessing.compose

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfDocument
import io.gallero.sdk.entity.Document
import io.gallero.sdk.persistence.DocumentStoreStrategy
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.process.PDFPageSize
import kotlin.math.min

/**
 * Writes the document as a PDF with one page per page image.
 */
class SimpleComposer(
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val pageFileStorage: PageFileStorage
) : Composer {

    override fun composeDocument(document: Document, pages: List<Page>, config: ComposerConfig) {
        val pdf = PdfDocument()
        try {
            pages.forEachIndexed { index, page ->
                val image = pageFileStorage.pageImage(page) ?: return@forEachIndexed
                drawPage(pdf, index + 1, image, config.pageSize)
                image.recycle()
            }
            documentStoreStrategy.getDocumentFile(document.id, document.name).outputStream().use { pdf.writeTo(it) }
        } finally {
            pdf.close()
        }
    }

    private fun drawPage(pdf: PdfDocument, number: Int, image: Bitmap, pageSize: PDFPageSize) {
        val width = if (pageSize == PDFPageSize.FROM_IMAGE) image.width else pageSize.width
        val height = if (pageSize == PDFPageSize.FROM_IMAGE) image.height else pageSize.height
        val page = pdf.startPage(PdfDocument.PageInfo.Builder(width, height, number).create())
        val scale = min(width.toFloat() / image.width, height.toFloat() / image.height)
        val matrix = Matrix().apply {
            postScale(scale, scale)
            postTranslate((width - image.width * scale) / 2, (height - image.height * scale) / 2)
        }
        page.canvas.drawBitmap(image, matrix, null)
        pdf.finishPage(page)
    }
}
