/*
 * Runs OCR on a document's pages and returns the per-page results together with the sandwiched PDF
 * file written by OcrPdfRenderer. recognize checks the OCR license, requires at least one language
 * and drives the renderer iterator over all pages. It then marks the document DONE with the joined
 * page text. On an IOException it logs the error, composes the document with SimpleComposer
 * instead and returns the result as it stood, which is empty if OCR did not finish.
 */
package io.gallero.sdk.ocr.intelligence

import android.os.SystemClock

import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.Language
import io.gallero.sdk.entity.OcrStatus
import io.gallero.sdk.ocr.process.OcrPerformer
import io.gallero.sdk.ocr.process.OcrResult
import io.gallero.sdk.persistence.DocumentStoreStrategy
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

import java.io.IOException

class SandwichingPdfOcrPerformer(
    private val sapManager: SapManager,
    private val pdfRenderer: OcrPdfRenderer,
    private val languages: Set<Language>?,
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val simpleComposer: SimpleComposer,
    config: OcrSettings,
    private val document: Document,
    private val pages: List<Page>) : OcrPerformer {

    private val logger: Logger = LoggerProvider.getLogger()

    private val ocrSettings = config

    /**
     * Changes the given document in place: it sets the OCR status and text, then logs its
     * language.
     */
    private fun applyOcrText(document: Document, detectedText: String?) {
        document.apply {
            this.ocrStatus = OcrStatus.DONE
            this.ocrText = detectedText
        }

        logDocumentLanguage(document)
    }

    @Throws(IOException::class)
    private fun renderAndCollect(document: Document, pages: List<Page>, availableLanguages: Set<Language>): OcrResult {
        // recycle runs in finally, so temp files are deleted and Tesseract is released even if a
        // page throws.
        val it = pdfRenderer.startRender(document, pages.toTypedArray(), availableLanguages, ocrSettings)
        try {
            // A page with no image file still adds an entry here, with empty text and one block
            // per level.
            val ocrPages = ArrayList<OcrResult.OCRPage>(pages.size)
            while (it.renderNextPage()) {
                // do the OCR
                logger.d("OCR", "Page rendered: " + it.getDetectedText())
                // Storing these lists directly works because the iterator replaces its lists for
                // each page instead of clearing them.
                ocrPages.add(OcrResult.OCRPage(
                    text = it.getDetectedText(),
                    paragraphs = it.getDetectedParagraphs(),
                    lines = it.getDetectedLines(),
                    words = it.getDetectedWords()))
            }
            return OcrResult(
                sandwichedPdfDocument = document,
                sandwichedPdfDocumentFile = documentStoreStrategy.getDocumentFile(document.id, document.name),
                ocrPages = ocrPages)
        } finally {
            it.recycle()
        }
    }

    @Throws(IOException::class)
    private fun startOcr(document: Document, pages: List<Page>, availableLanguages: Set<Language>): OcrResult {
        logger.d("OCR", "Starting OCR with languages: $availableLanguages")
        return renderAndCollect(document, pages, availableLanguages)
    }

    @Throws(IOException::class)
    override fun recognize(): OcrResult {
        // This empty result is returned when the license check fails or when an IOException
        // happens before runOcr completes.
        var ocrResult: OcrResult = OcrResult(null, null, emptyList())

        // Without a license the method returns at once, with no fallback composition and no timing
        // log.
        if (sapManager.checkLicenseStatus(SdkFeature.OCR).not()) {
            return ocrResult
        }

        val ocrStartedMillis = SystemClock.elapsedRealtime()

        try {
            // A null or empty language set becomes an IOException, which the catch below handles
            // by composing without OCR.
            if (languages.isNullOrEmpty()) {
                logger.d("OCR", "OCR languages blobs are not available - abort OCR")
                throw IOException("OCR languages blobs are not available")
            }

            ocrResult = runOcr(document, pages, languages)

            // Page texts are joined with no separator, so "abc" and "def" become "abcdef".
            applyOcrText(
                document,
                StringBuilder().let sb@{ sb ->
                    ocrResult.ocrPages.forEach { (detectedText,_,_,_) -> sb.append(detectedText) }
                    return@sb sb.toString()
                }
            )
        } catch (e: IOException) {
            logger.logException(e)
            simpleComposer.composeDocument(document, pages)
        }

        // Runs after both success and the IOException fallback.
        logElapsedTime(ocrStartedMillis)

        return ocrResult
    }

    private fun logDocumentLanguage(document: Document) {

        // Nothing is logged when the document has no language set.
        if (document.language != null) {
            logger.d("OCR", "Document language assigned: " + document.language?.ocrBlobLanguageTag)
        }
    }

    @Throws(IOException::class)
    private fun runOcr(document: Document, pages: List<Page>, availableLanguages: Set<Language>): OcrResult {
        return startOcr(document, pages, availableLanguages)
    }

    private fun logElapsedTime(ocrStartedMillis: Long) {
        val ocrElapsedMillis = SystemClock.elapsedRealtime() - ocrStartedMillis
        // Milliseconds are divided by 1000f, so 2500 ms is logged as 2.5 sec.
        logger.d("OCR", "Ocr total: " + ocrElapsedMillis / 1000f + " sec")
    }

}
