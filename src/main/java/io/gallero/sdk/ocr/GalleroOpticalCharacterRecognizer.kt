/*
 * Runs OCR over page images, optionally producing a PDF: each entry point first checks that every
 * requested language has an installed OCR blob, URI inputs are decoded into bitmaps and stored as
 * pages, and the pages go to TextRecognition, whose withPDF or withoutPDF builder then runs
 * recognize().
 */
package io.gallero.sdk.ocr

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.Language
import io.gallero.sdk.entity.OcrStatus
import io.gallero.sdk.ocr.process.OcrResult
import io.gallero.sdk.ocr.process.TextRecognition
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.process.PDFPageSize
import io.gallero.sdk.util.FileChooserUtils

import java.io.File
import java.io.IOException
import java.util.UUID

internal class GalleroOpticalCharacterRecognizer(
        private val context: Context,
        private val textRecognition: TextRecognition,
        private val blobManager: BlobManager,
        private val pageFileStorage: PageFileStorage) : OpticalCharacterRecognizer {

    /**
     * Read again from BlobManager on every access, so language checks see blobs present at call
     * time rather than at construction.
     */
    override val installedLanguages: Set<Language>
        get() = blobManager.allLanguagesWithAvailableOcrBlobs

    @get:Throws(IOException::class)
    override val languageDataPath: File
        get() = blobManager.ocrBlobsDirectory

    override fun recognizeTextWithPdfFromUris(imageFileUris: List<Uri>, pageSize: PDFPageSize,
                                              languages: Set<Language>): OcrResult {
        ensureLanguagesInstalled(languages)

        val pages = ArrayList<Page>(imageFileUris.size)
        for (imageFileUri in imageFileUris) {
            val bitmap = BitmapFactory.decodeFile(FileChooserUtils.getPath(context, imageFileUri))
            // Shadows the loop variable with the stored page's URI, because the source URI is no
            // longer needed after decoding.
            val imageFileUri = pageFileStorage.add(bitmap)
            pages.add(Page(imageFileUri))
        }

        // Each call builds a new document, so PDFs from separate calls get distinct random ids.
        return textRecognition.withPDF(createDocument(), pages, languages).recognize()
    }

    override fun recognizeTextWithPdfFromPages(pages: List<Page>, pageSize: PDFPageSize,
                                               languages: Set<Language>): OcrResult {
        ensureLanguagesInstalled(languages)

        val document = createDocument()

        return textRecognition.withPDF(document, pages, languages).recognize()
    }

    override fun recognizeTextFromUris(imageFileUris: List<Uri>, languages: Set<Language>): OcrResult {
        ensureLanguagesInstalled(languages)

        val pages = ArrayList<Page>(imageFileUris.size)
        for (imageFileUri in imageFileUris) {
            val bitmap = BitmapFactory.decodeFile(FileChooserUtils.getPath(context, imageFileUri))
            val pageImageFileUri = pageFileStorage.add(bitmap)
            pages.add(Page(pageImageFileUri))
        }

        return textRecognition.withoutPDF(pages, languages).recognize()
    }

    override fun recognizeTextFromPages(pages: List<Page>, languages: Set<Language>): OcrResult {
        ensureLanguagesInstalled(languages)

        return textRecognition.withoutPDF(pages, languages).recognize()
    }

    /**
     * The name is the random UUID plus ".pdf", and OcrStatus starts at PENDING.
     */
    private fun createDocument(): Document {
        val document = Document()
        document.id = UUID.randomUUID().toString()
        document.name = document.id + ".pdf"
        document.ocrStatus = OcrStatus.PENDING
        return document
    }

    /**
     * Takes the set difference of requested minus installed languages, and any leftover throws
     * LanguageNotFoundException before any image is decoded or stored. For example, requesting
     * languages A and B with only B installed throws, and the message names A. An empty request
     * always passes.
     */
    private fun ensureLanguagesInstalled(languages: Set<Language>) {
        val availableLanguages = installedLanguages

        val unavailableLanguages = languages.minus(availableLanguages)
        if (unavailableLanguages.isNotEmpty())
            throw LanguageNotFoundException(
                    unavailableLanguages.toString() +
                            " Provided set of languages was not presented on device")
    }

}
