/*
 * Runs OCR over a document's pages and stores the recognized text and a DONE status on the
 * document, but only when the OCR feature is licensed. composeDocument gets the languages that
 * have OCR blobs and calls recognizeText, which goes through startOcr to renderPages. renderPages
 * drives a page iterator from OcrPdfRenderer and returns its detected text. Any IOException,
 * including the one thrown when no language blobs exist, falls back to SimpleComposer. An
 * unlicensed call returns without composing anything.
 */
package io.gallero.sdk.ocr.process.compose

import android.os.SystemClock

import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.docprocessing.compose.Composer
import io.gallero.sdk.docprocessing.compose.ComposerConfig
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.Language
import io.gallero.sdk.entity.OcrStatus
import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.persistence.DocumentStoreStrategy
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

import java.io.IOException

internal class OcrComposer(
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val blobManager: BlobManager,
    private val pdfRenderer: OcrPdfRenderer,
    private val simpleComposer: SimpleComposer,
    private val sapManager: SapManager,
    private val ocrSettings: OcrSettings
) : Composer {

    private val logger: Logger = LoggerProvider.getLogger()

    private fun recognizeText(
        document: Document, pages: List<Page>, availableLanguages: Set<Language>
    ): String {
        return startOcr(document, pages, availableLanguages)
    }

    private fun renderPages(
        document: Document, pages: List<Page>, availableLanguages: Set<Language>
    ): String {
        val pageRenderIterator = pdfRenderer.startRender(
            document, pages.toTypedArray(), availableLanguages, ocrSettings
        )
        try {
            // Each renderNextPage call advances the iterator, and the loop stops once it returns
            // false. The text returned is whatever getDetectedText reports after the last page.
            while (pageRenderIterator.renderNextPage()) {
                logger.d("OCR", "Page rendered: ${pageRenderIterator.getDetectedText()}")
            }
            return pageRenderIterator.getDetectedText()
        } finally {
            // Recycling in finally releases the iterator even when rendering throws, so no early
            // exit skips it.
            pageRenderIterator.recycle()
        }
    }


    private fun startOcr(document: Document, pages: List<Page>, availableLanguages: Set<Language>): String {
        logger.d("OCR", "Starting OCR with languages: $availableLanguages")
        return renderPages(document, pages, availableLanguages)
    }

    override fun composeDocument(document: Document, pages: List<Page>, config: ComposerConfig) {
        // A failed license check returns before the try, so no fallback to simpleComposer happens
        // and the document is left untouched.
        if (!sapManager.checkLicenseStatus(SdkFeature.OCR)) return
        try {
            val start = SystemClock.elapsedRealtime()

            // The start time is taken before the blob lookup, so the logged duration also covers
            // the lookup.
            val availableOcrLanguages: Set<Language> = blobManager.allLanguagesWithAvailableOcrBlobs

            if (availableOcrLanguages.isEmpty()) {
                logger.d("OCR", "OCR languages blobs are not available - abort OCR")
                // The exception is thrown here only so that the catch below sends the document to
                // simple composition.
                throw IOException("OCR languages blobs are not available")
            }

            val detectedText: String = recognizeText(document, pages.toList(), availableOcrLanguages)

            storeOcrResult(document, detectedText)
            logOcrDuration(document, start)
        } catch (e: IOException) {
            simpleComposer.composeDocument(document, pages)
        }
    }

    private fun storeOcrResult(document: Document, detectedText: String) {
        // Status and text are written together, only after recognition has finished without an
        // exception.
        document.ocrStatus = OcrStatus.DONE
        document.ocrText = detectedText
        logLanguageAssigned(document)
    }

    private fun logOcrDuration(document: Document, ocrStartedMillis: Long) {
        // Duration is logged only when the document has a language, and the same check guards
        // logLanguageAssigned.
        if (document.language == null) {
            return
        }
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the duration. For
        // example, 2500 ms is printed as 2.5 sec.
        val ocrTotal = SystemClock.elapsedRealtime() - ocrStartedMillis
        logger.d("OCR", "Ocr total: ${ocrTotal / 1000f} sec")
    }

    private fun logLanguageAssigned(document: Document) {
        if (document.language != null) {
            logger.d("OCR", "Document language assigned: ${document.language?.ocrBlobLanguageTag}")
        }
    }
}
