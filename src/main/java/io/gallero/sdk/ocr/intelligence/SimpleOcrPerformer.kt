/*
 * Runs Tesseract OCR over stored page images and packs the text and block geometry into an
 * OcrResult. recognize checks the OCR license first, then builds one TessBaseAPI for all requested
 * languages and reuses it page by page. For each page whose image file exists, it sets the image
 * (binarized first if the settings ask), reads the full text, then walks the result iterator three
 * times to collect paragraphs, lines and words. The engine is ended in a finally block after the
 * last page, so each call gets its own engine.
 */
package io.gallero.sdk.ocr.intelligence

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.os.SystemClock
import android.text.TextUtils

import com.googlecode.leptonica.android.Pix
import com.googlecode.tesseract.android.ResultIterator
import com.googlecode.tesseract.android.TessBaseAPI

import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.Language
import io.gallero.sdk.ocr.process.OcrPerformer
import io.gallero.sdk.ocr.process.OcrResult
import io.gallero.sdk.ocr.process.OcrResult.OCRPage
import io.gallero.sdk.ocr.process.OcrResultBlock
import io.gallero.sdk.ocr.process.OcrResultBlock.OcrResultBlockType
import io.gallero.sdk.ocr.process.OcrResultBlock.OcrResultBlockType.LINE
import io.gallero.sdk.ocr.process.OcrResultBlock.OcrResultBlockType.PARAGRAPH
import io.gallero.sdk.ocr.process.OcrResultBlock.OcrResultBlockType.WORD
import io.gallero.sdk.persistence.BlobStoreStrategy
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

import java.io.File
import java.io.IOException

internal class SimpleOcrPerformer(
        private val sapManager: SapManager,
        private val languages: Set<Language>,
        private val blobStoreStrategy: BlobStoreStrategy,
        private val pageFileStorage: PageFileStorage,
        private val ocrSettings: OcrSettings,
        private val bitmapBinarizer: OcrPdfRenderer.BitmapBinarizer,
        private val pages: List<Page>
) : OcrPerformer {

    private val logger: Logger = LoggerProvider.getLogger()

    /**
     * Returns a result with a null document, null file and no pages when the license check fails
     * or an IOException is raised. The time is logged on both the success path and the IOException
     * path, because also runs on whatever value the try/catch yields; other exceptions propagate
     * without logging.
     */
    override fun recognize(): OcrResult {
        val emptyResult = OcrResult(null, null, emptyList())
        if (!sapManager.checkLicenseStatus(SdkFeature.OCR)) {
            return emptyResult
        }

        // elapsedRealtime is monotonic, so changes to the wall clock do not skew the measured
        // interval.
        val ocrStartedMillis = SystemClock.elapsedRealtime()
        return try {
            runOcr(pages, languages)
        } catch (ex: IOException) {
            logger.logException(ex)
            emptyResult
        }.also {
            logTotalTime(ocrStartedMillis)
        }
    }

    private fun logTotalTime(ocrStartedMillis: Long) {
        val took = SystemClock.elapsedRealtime() - ocrStartedMillis
        // Milliseconds are divided by 1000.0f, so 2500 ms logs as "2.5 sec".
        logger.d("OCR", "Ocr total: " + (took / 1000.0f) + " sec")
    }

    @Throws(IOException::class)
    private fun runOcr(pages: List<Page>, languages: Set<Language>): OcrResult {
        logger.d("OCR", "Starting OCR with languages: $languages")
        return recognizePages(pages, languages)
    }

    private fun recognizePages(pages: List<Page>, languages: Set<Language>): OcrResult {
        // A single engine serves every page, so language data is loaded once per call.
        val tessApi = createTessApi(Language.languageCodes(languages))

        val pagesResults = ArrayList<OCRPage>(pages.size)

        try {
            for (page in pages) {
                val file = getPageFile(page)
                // Pages without an image file are skipped, so pagesResults can be shorter than
                // pages and its indexes need not line up with them.
                if (file.exists()) {
                    // recognize text:
                    if (ocrSettings.binarizeImage) {
                        val binarizedBmp = bitmapBinarizer.binarizeBitmap(BitmapFactory.decodeFile(file.absolutePath), true)
                        tessApi.setImage(binarizedBmp)
                    } else {
                        tessApi.setImage(file)
                    }
                    // Reading the text runs recognition on the image just set, which the three
                    // iterator passes below then read from.
                    val recognizedText = tessApi.utF8Text
                    val paragraphs = collectBlocks(tessApi, TessBaseAPI.PageIteratorLevel.RIL_PARA, PARAGRAPH)
                    val lines = collectBlocks(tessApi, TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE, LINE)
                    val words = collectBlocks(tessApi, TessBaseAPI.PageIteratorLevel.RIL_WORD, WORD)
                    pagesResults.add(OCRPage(recognizedText, paragraphs, lines, words))
                }
            }
        } finally {
            // Frees the native engine even if a page throws partway through.
            tessApi.end()
        }

        // Currently returns an empty document.
        val pdfData = Document()

        return OcrResult(pdfData, null, pagesResults)
    }

    /**
     * begin() places the iterator on the first element, which is added before next() is called, so
     * the first element is always included and next() only advances past it. Each call fetches and
     * recycles its own thresholded Pix.
     */
    private fun collectBlocks(tessBaseAPI: TessBaseAPI, pageIteratorLevel: Int, blockType: OcrResultBlockType): List<OcrResultBlock> {
        val results = ArrayList<OcrResultBlock>()
        val pix = tessBaseAPI.thresholdedImage
        val iterator = tessBaseAPI.resultIterator
        try {
            iterator.begin()
            results.add(iterator.toOcrResultBlock(pageIteratorLevel, pix, blockType))
            while (iterator.next(pageIteratorLevel)) {
                results.add(iterator.toOcrResultBlock(pageIteratorLevel, pix, blockType))
            }
        } finally {
            // Both objects hold native memory, so they are released even when building a block
            // throws.
            iterator.delete()
            pix?.recycle()
        }
        return results
    }

    private fun ResultIterator.toOcrResultBlock(pageIteratorLevel: Int,
                                                pix: Pix?,
                                                blockType: OcrResultBlockType): OcrResultBlock {
        // A null text from the iterator becomes an empty string, so block text is never null.
        val text = this.getUTF8Text(pageIteratorLevel) ?: ""
        val boundingBox = this.getBoundingBox(pageIteratorLevel)
        val rect = Rect()
        val rectRelative = RectF()
        // Only a four-value box is used, read as left, top, right, bottom; otherwise both rects
        // stay at zero.
        if (boundingBox.size == 4) {
            rect.set(boundingBox[0], boundingBox[1], boundingBox[2], boundingBox[3])
            // Relative coordinates divide by the thresholded image size, e.g. left 100 on a
            // 1000-pixel-wide image gives 0.1. With no Pix, rectRelative stays at zero.
            pix?.apply {
                rectRelative.set(
                        (boundingBox[0].toFloat() / this.width),
                        (boundingBox[1].toFloat() / this.height),
                        (boundingBox[2].toFloat() / this.width),
                        (boundingBox[3].toFloat() / this.height))
            }
        }
        val confidenceValue = this.confidence(pageIteratorLevel)
        return OcrResultBlock(text, rectRelative, rect, confidenceValue, blockType)
    }

    /**
     * Prefers the DOCUMENT image and falls back to ORIGINAL. The fallback is returned even if it
     * does not exist either, and recognizePages then skips that page.
     */
    private fun getPageFile(page: Page): File {
        val file = File(pageFileStorage.getImageURI(page.pageId, PageFileStorage.PageFileType.DOCUMENT).path)
        val original = File(pageFileStorage.getImageURI(page.pageId, PageFileStorage.PageFileType.ORIGINAL).path)
        return if (!file.exists()) original else file
    }

    private fun createTessApi(languageCodes: List<String>): TessBaseAPI {
        val tessApi = TessBaseAPI()
        // init is given the parent of the OCR data directory, not the directory itself.
        val tessDataPath = blobStoreStrategy.getOcrDataDirectory().parent
        // Codes are joined with "+", e.g. eng and deu give "eng+deu", so one engine recognizes all
        // of them.
        val language = TextUtils.join("+", languageCodes)
        tessApi.init(tessDataPath, language)
        // Automatic page segmentation with orientation and script detection.
        tessApi.pageSegMode = TessBaseAPI.PageSegMode.PSM_AUTO_OSD
        return tessApi
    }
}
