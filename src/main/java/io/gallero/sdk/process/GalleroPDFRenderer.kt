/*
 * Builds a PDF file from either image URIs or existing pages by wrapping them in a snapping draft
 * with a random name, turning it into a document draft, and handing that draft to the document
 * processor. Both entry points first check the PDF creation license status and return null when
 * that check fails. After a successful run the document's thumbnail is cleaned up, and only the
 * output file is returned.
 */
package io.gallero.sdk.process

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.docprocessing.DocumentProcessor
import io.gallero.sdk.docprocessing.draft.DocumentDraftExtractor
import io.gallero.sdk.entity.DocumentDraft
import io.gallero.sdk.entity.SnappingDraft
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.persistence.cleanup.Cleaner
import io.gallero.sdk.util.FileChooserUtils
import java.io.File
import java.util.UUID

/**
 * Implements [PDFRenderer] in GalleroSDK
 */
class GalleroPDFRenderer(
    private val context: Context,
    private val documentDraftExtractor: DocumentDraftExtractor,
    private val documentProcessor: DocumentProcessor,
    private val pageFileStorage : PageFileStorage,
    private val cleaner: Cleaner,
    private val sapManager: SapManager
) : PDFRenderer {

    override fun renderDocumentFromImages(imageFileUris:List<Uri>, pageSize: PDFPageSize):File? {
        if (!sapManager.checkLicenseStatus(SdkFeature.PDFCreation)) {
            return null
        }
        val pages: MutableList<Page> = ArrayList(imageFileUris.size)

        // Each URI is resolved to a file path, decoded to a bitmap and stored through the page
        // storage, giving one page per URI in input order.
        imageFileUris.forEach {
            val bitmap = BitmapFactory.decodeFile(FileChooserUtils.getPath(context, it))
            val pagePath = pageFileStorage.add(bitmap)
            pages.add(Page(pagePath))
        }

        val snappingDraft = SnappingDraft(pages.toMutableList())
        // A fresh random UUID gives every call its own document name.
        snappingDraft.documentName = UUID.randomUUID().toString()
        // Only the first draft the extractor returns is used; an empty result would throw on the
        // index.
        val documentDraft: DocumentDraft = documentDraftExtractor.extract(snappingDraft)[0]
        documentDraft.pageSize = pageSize

        val result = documentProcessor.processDocument(documentDraft)
        // A null result skips cleanup, and the method then returns null.
        result?.let { cleaner.cleanUpDocumentThumbnail(it.document) }
        return result?.documentFile
    }

    override fun renderDocumentFromPages(pages: List<Page>, pageSize: PDFPageSize): File? {
        if (!sapManager.checkLicenseStatus(SdkFeature.PDFCreation)) {
            return null
        }
        val snappingDraft = SnappingDraft(pages.toMutableList())
        snappingDraft.documentName = UUID.randomUUID().toString()
        val documentDraft: DocumentDraft = documentDraftExtractor.extract(snappingDraft)[0]
        documentDraft.pageSize = pageSize

        val result = documentProcessor.processDocument(documentDraft)
        result?.let { cleaner.cleanUpDocumentThumbnail(it.document) }
        return result?.documentFile
    }
}
