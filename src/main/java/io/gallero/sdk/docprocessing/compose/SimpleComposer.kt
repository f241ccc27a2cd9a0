package io.gallero.sdk.docprocessing.compose

import android.graphics.Bitmap
import io.gallero.sdk.entity.Document
import io.gallero.sdk.persistence.DocumentStoreStrategy
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.process.PDFPageSize
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlin.math.min

/**
 * Writes the document as a PDF with one page per page image, each image a JPEG centred on its page.
 */
class SimpleComposer(
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val pageFileStorage: PageFileStorage
) : Composer {

    override fun composeDocument(document: Document, pages: List<Page>, config: ComposerConfig) {
        // Pages whose image can't be decoded are left out, so the PDF may have fewer pages than
        // the draft, or none.
        val images = pages.mapNotNull { pageFileStorage.pageImage(it) }
        val pdf = PdfWriter()
        // Objects 1 and 2 are the catalog and page tree; page i takes 3+3i, its image the next
        // number and its content the one after: two pages use 3 to 8.
        val pageIds = images.indices.map { 3 + 3 * it }
        pdf.add(1, "<< /Type /Catalog /Pages 2 0 R >>")
        pdf.add(2, "<< /Type /Pages /Kids [${pageIds.joinToString(" ") { "$it 0 R" }}] /Count ${images.size} >>")
        images.forEachIndexed { index, image ->
            val id = pageIds[index]
            val width = if (config.pageSize == PDFPageSize.FROM_IMAGE) image.width else config.pageSize.width
            val height = if (config.pageSize == PDFPageSize.FROM_IMAGE) image.height else config.pageSize.height
            // A fixed page size fits the image inside it, keeping its aspect, centred: 1200x1200
            // on 600x800 gives scale 0.5, drawn 600x600 at (0, 100).
            val scale = min(width.toFloat() / image.width, height.toFloat() / image.height)
            val drawnWidth = image.width * scale
            val drawnHeight = image.height * scale
            pdf.add(id, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $width $height] " +
                "/Resources << /XObject << /Im0 ${id + 1} 0 R >> >> /Contents ${id + 2} 0 R >>")
            val jpeg = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }.toByteArray()
            pdf.add(id + 1, "<< /Type /XObject /Subtype /Image /Width ${image.width} /Height ${image.height} " +
                "/ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode", jpeg)
            // Locale.US keeps the decimal separator a dot, as PDF numbers require.
            val content = String.format(Locale.US, "q %.4f 0 0 %.4f %.4f %.4f cm /Im0 Do Q",
                drawnWidth, drawnHeight, (width - drawnWidth) / 2, (height - drawnHeight) / 2)
            pdf.add(id + 2, "<<", content.toByteArray(Charsets.US_ASCII))
            // The bitmap can't be used after this; it was decoded here for this page only.
            image.recycle()
        }
        documentStoreStrategy.getDocumentFile(document.id, document.name).writeBytes(pdf.toByteArray())
    }

    /** The objects of a PDF file, numbered from 1 and added in order, then its cross-reference table. */
    private class PdfWriter {
        private val out = ByteArrayOutputStream().apply { write("%PDF-1.4\n".toByteArray(Charsets.US_ASCII)) }
        private val offsets = mutableListOf<Int>()

        /**
         * A dictionary given with a stream is left open here; this closes it after its /Length.
         */
        fun add(id: Int, dictionary: String, stream: ByteArray? = null) {
            // Offsets are stored by position, so ids must run 1, 2, 3 without gaps.
            check(id == offsets.size + 1) { "PDF objects must be added in order" }
            offsets += out.size()
            write("$id 0 obj\n$dictionary")
            if (stream != null) {
                write(" /Length ${stream.size} >>\nstream\n")
                out.write(stream)
                write("\nendstream")
            }
            write("\nendobj\n")
        }

        fun toByteArray(): ByteArray {
            // startxref must give this byte offset of the table.
            val xref = out.size()
            // Object 0 heads the free list; each entry is exactly 20 bytes, as the table format
            // requires.
            write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { write(String.format(Locale.US, "%010d 00000 n \n", it)) }
            write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return out.toByteArray()
        }

        private fun write(text: String) = out.write(text.toByteArray(Charsets.US_ASCII))
    }

    private companion object {
        const val JPEG_QUALITY = 90
    }
}
