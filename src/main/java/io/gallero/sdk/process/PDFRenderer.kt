package io.gallero.sdk.process

import android.net.Uri
import io.gallero.sdk.persistence.Page
import java.io.File

/**
 * Renders images or pages into a PDF file.
 */
interface PDFRenderer {
    /**
     * A null result means no PDF file was produced.
     */
    fun renderDocumentFromImages(imageFileUris: List<Uri>, pageSize: PDFPageSize): File?

    fun renderDocumentFromPages(pages: List<Page>, pageSize: PDFPageSize): File?
}
