/*
 * Runs Tesseract over a document's page images one page at a time. Each page is added to a
 * searchable PDF at the document's file path, and the page's recognized text and its paragraph,
 * line and word blocks are collected. startRender creates a TessRenderIterator, whose init creates
 * the document directory, starts TessBaseAPI with the joined language codes and binds a
 * TessPdfRenderer to the document path. Callers call renderNextPage repeatedly, reading the
 * getters after each true result, and then call recycle once to delete the temporary JPEGs and
 * release the native Tesseract objects. The PDF is begun on the first call and ended right after
 * the last page.
 */
package io.gallero.sdk.ocr.intelligence

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils

import com.googlecode.leptonica.android.Pix
import com.googlecode.leptonica.android.ReadFile
import com.googlecode.tesseract.android.ResultIterator
import com.googlecode.tesseract.android.TessBaseAPI
import com.googlecode.tesseract.android.TessPdfRenderer

import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.Language
import io.gallero.sdk.ocr.process.OcrResultBlock
import io.gallero.sdk.persistence.BlobStoreStrategy
import io.gallero.sdk.persistence.DocumentStoreStrategy
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils
import org.apache.commons.io.IOUtils

/**
 * Implements OCR operation of a single page based on user's provided {@link OcrSettings}
 * Can be used as an {@link Iterator} to retrieve OCRed pages
 */
class OcrPdfRenderer(
        private val context: Context,
        private val documentStoreStrategy: DocumentStoreStrategy,
        private val pageFileStorage: PageFileStorage,
        private val blobStoreStrategy: BlobStoreStrategy,
        private val bitmapBinarizer: BitmapBinarizer
) {

    private companion object {
        /**
         * Part of the suffix given to File.createTempFile, which puts it after the random part:
         * the name is "gallero_", then random characters, then the page id, then this text.
         */
        const val ROTATED_TEMP_FILE_SUFFIX = "_rotated"
    }

    /**
     * Gets a renderer iterator for a list of pages in corresponding language and OCR settings
     */
    @Throws(IOException::class)
    fun startRender(
            document: Document,
            pages: Array<Page>,
            languages: Collection<Language>,
            ocrSettings: OcrSettings): RenderIterator {
        // Each call builds a new iterator with its own TessBaseAPI and PDF renderer, so iterators
        // share no OCR state.
        return TessRenderIterator(document, pages, languages, ocrSettings)
    }

    /**
     * Traverse pages to be recognized and holds OCR-ed data for each processed page
     */
    interface RenderIterator {

        /**
         * @return true if next page was rendered, false if no pages left
         */
        @Throws(IOException::class)
        fun renderNextPage(): Boolean

        /**
         * These getters return only the results of the page handled by the latest renderNextPage
         * call, because that call resets them first.
         */
        fun getDetectedText(): String
        fun getDetectedParagraphs(): List<OcrResultBlock>
        fun getDetectedWords(): List<OcrResultBlock>
        fun getDetectedLines(): List<OcrResultBlock>

        /**
         * Returns null until the first page has been processed.
         */
        fun getLastProcessedPage(): Page?
        fun getLastProcessedPosition(): Int

        /**
         * Must be called once when rendering is finished; it ends the native API, so the iterator
         * cannot be used afterwards.
         */
        fun recycle()
    }

    /**
     * Interface to perform custom binarization operations with a {@link android.graphics.Bitmap}
     * before passing into Tesseract OCR
     */
    interface BitmapBinarizer {
        /**
         * processPage passes recycle = false so the source bitmap stays usable for the JPEG
         * written afterwards. The returned bitmap is recycled by processPage once it has been
         * turned into a Pix.
         */
        fun binarizeBitmap(bitmap: Bitmap, recycle: Boolean): Bitmap
    }

    inner class TessRenderIterator(
            document: Document,
            private val pages: Array<Page>,
            languages: Collection<Language>,
            private val ocrSettings: OcrSettings)
        : RenderIterator {

        private val tessBaseApi: TessBaseAPI
        private val pdfRenderer: TessPdfRenderer

        /**
         * Counts the pages handled so far and is also the index of the next page;
         * getLastProcessedPage and getLastProcessedPosition derive their results from it.
         */
        private var pageIndex = 0
        /**
         * These lists are replaced rather than cleared for each page, so lists already handed to
         * callers keep the earlier page's blocks.
         */
        private var paragraphs: MutableList<OcrResultBlock> = ArrayList()
        private var lines: MutableList<OcrResultBlock> = ArrayList()
        private var words: MutableList<OcrResultBlock> = ArrayList()
        /**
         * JPEG files written by saveRotatedPage; they stay on disk until recycle deletes them.
         */
        private val tempFiles = ArrayList<File>()
        var detectedTextBuilder = StringBuilder()

        init {
            val documentDir = documentStoreStrategy.getDocumentDir(document.id)
            // Creates the folder the PDF renderer writes into before the renderer is created.
            documentDir.mkdirs()
            val documentFile = documentStoreStrategy.getDocumentFile(document.id, document.name)
            tessBaseApi = initTessApi(Language.languageCodes(languages))
            // The renderer receives the document path without its extension, for example
            // /docs/Scan.pdf becomes /docs/Scan.
            val docFilePathWithoutExt = FilenameUtils.removeExtension(documentFile.path)
            pdfRenderer = TessPdfRenderer(tessBaseApi, docFilePathWithoutExt)
        }

        private fun clearResults() {
            detectedTextBuilder = StringBuilder()
            paragraphs = ArrayList()
            lines = ArrayList()
            words = ArrayList()
        }

        override fun getDetectedLines() = lines

        override fun getDetectedParagraphs() = paragraphs

        override fun getDetectedText() = detectedTextBuilder.toString()

        override fun getDetectedWords() = words

        /**
         * Example: after the first page, pageIndex is 1 and pages[0] is returned. A later call
         * that returns false leaves pageIndex at pages.size, so the last page is still reported.
         */
        override fun getLastProcessedPage() = if (pageIndex in 1..pages.size) pages[pageIndex - 1] else null

        override fun getLastProcessedPosition() = pageIndex - 1

        /**
         * Temp files are deleted first, then the native API and the renderer are released.
         */
        override fun recycle() {
            tempFiles.forEach { FileUtils.deleteQuietly(it) }
            tempFiles.clear()
            tessBaseApi.end()
            pdfRenderer.recycle()
        }

        /**
         * Trace for 3 pages: call 1 begins the PDF and processes pages[0], call 3 processes
         * pages[2] and ends the PDF, and call 4 returns false. Because clearResults runs first,
         * the getters return empty results after a false return.
         */
        @Throws(IOException::class)
        override fun renderNextPage(): Boolean {
            clearResults()

            if (pageIndex == 0) {
                tessBaseApi.beginDocument(pdfRenderer)
            }

            if (pageIndex >= pages.size) {
                return false
            }

            val page = pages[pageIndex]
            // processPage may return without adding anything when no image file exists; pageIndex
            // still advances, so that page shows empty results.
            processPage(tessBaseApi, pdfRenderer, page, detectedTextBuilder)

            if (pageIndex == pages.size - 1) {
                tessBaseApi.endDocument(pdfRenderer)
            }

            pageIndex += 1

            return true
        }

        @Throws(IOException::class)
        private fun initTessApi(languageCodes: List<String>): TessBaseAPI {
            val tessBaseApi = TessBaseAPI()
            // The data path passed is the parent of the OCR data directory. Language codes are
            // joined with "+", so eng and deu become "eng+deu".
            tessBaseApi.init(blobStoreStrategy.getOcrDataDirectory().parent, TextUtils.join("+", languageCodes))
            tessBaseApi.pageSegMode = 1
            return tessBaseApi
        }

        @Throws(IOException::class)
        private fun processPage(
                tessBaseAPI: TessBaseAPI,
                tessPdfRenderer: TessPdfRenderer,
                page: Page,
                detectedText: StringBuilder) {
            // The DOCUMENT image is preferred and ORIGINAL is the fallback; if neither file
            // exists, the page is skipped without being added to the PDF.
            var pageFile = File(pageFileStorage.getImageURI(page.pageId, PageFileStorage.PageFileType.DOCUMENT).path)
            val original = File(pageFileStorage.getImageURI(page.pageId, PageFileStorage.PageFileType.ORIGINAL).path)

            if (!pageFile.exists()) {
                pageFile = original
            }

            if (!pageFile.exists()) {
                return
            }

            val bitmap = BitmapFactory.decodeFile(pageFile.path)

            // Recognition uses the binarized Pix when enabled, while the unbinarized bitmap is the
            // one saved as a JPEG below.
            val pix = if (ocrSettings.binarizeImage) {
                // binarize bitmap and recycle if needed
                val binaryBitmap = bitmapBinarizer.binarizeBitmap(bitmap, false)
                val bwPix = ReadFile.readBitmap(binaryBitmap)
                binaryBitmap.recycle()
                bwPix
            } else {
                ReadFile.readBitmap(bitmap)
            }

            // The JPEG written from the decoded bitmap is passed as the image for this page of the
            // PDF.
            tessBaseAPI.addPageToDocument(pix, saveRotatedPage(page, bitmap).path, tessPdfRenderer)

            // The page text is appended to the builder that getDetectedText reads.
            detectedText.append(tessBaseAPI.utF8Text)

            // Each level is collected in its own full pass over the result iterator.
            paragraphs.addAll(collectBlocks(tessBaseAPI, TessBaseAPI.PageIteratorLevel.RIL_PARA, OcrResultBlock.OcrResultBlockType.PARAGRAPH))
            lines.addAll(collectBlocks(tessBaseAPI, TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE, OcrResultBlock.OcrResultBlockType.LINE))
            words.addAll(collectBlocks(tessBaseAPI, TessBaseAPI.PageIteratorLevel.RIL_WORD, OcrResultBlock.OcrResultBlockType.WORD))

            // Both native images are freed only after all block collection is done.
            pix.recycle()
            bitmap.recycle()
        }

        /**
         * Uses ResultIterator in order to retrieve list of returned result, suitable for the {@code pageIteratorLevel} parameter passed
         */
        private fun collectBlocks(tessBaseAPI: TessBaseAPI, pageIteratorLevel: Int, blockType: OcrResultBlock.OcrResultBlockType): List<OcrResultBlock> {
            // The first block is added before next() is called, so every call returns at least one
            // block, even when the page has no text.
            val blocks = ArrayList<OcrResultBlock>()
            val bitmap = tessBaseAPI.thresholdedImage
            val it = tessBaseAPI.resultIterator
            it.begin()
            blocks.add(createBlock(it, pageIteratorLevel, bitmap, blockType))
            while (it.next(pageIteratorLevel)) {
                blocks.add(createBlock(it, pageIteratorLevel, bitmap, blockType))
            }
            it.delete()
            // The thresholded image is used only to scale coordinates, so it is freed once
            // iteration ends.
            bitmap?.recycle()
            return blocks
        }

        private fun createBlock(resultIterator: ResultIterator, pageIteratorLevel: Int, thresholdedImage: Pix?, blockType: OcrResultBlock.OcrResultBlockType): OcrResultBlock {
            // A null text from the iterator becomes an empty string.
            val text = resultIterator.getUTF8Text(pageIteratorLevel) ?: ""

            val boundingBox = resultIterator.getBoundingBox(pageIteratorLevel)
            var pixRect = Rect()
            var relativeRect = RectF()
            // Example: box (100, 50, 300, 150) on a 1000x500 thresholded image gives the relative
            // rect (0.1, 0.1, 0.3, 0.3). If the box does not have 4 values, both rects stay empty.
            if (boundingBox.size == 4) {
                pixRect = Rect(boundingBox[0], boundingBox[1], boundingBox[2], boundingBox[3])
                if (thresholdedImage != null) {
                    val rectLeft = boundingBox[0].toFloat() / thresholdedImage.width
                    val rectTop = boundingBox[1].toFloat() / thresholdedImage.height
                    val rectRight = boundingBox[2].toFloat() / thresholdedImage.width
                    val rectBottom = boundingBox[3].toFloat() / thresholdedImage.height
                    relativeRect = RectF(rectLeft, rectTop, rectRight, rectBottom)
                }
            }

            return OcrResultBlock(text, relativeRect, pixRect, resultIterator.confidence(pageIteratorLevel), blockType)
        }

        @Throws(IOException::class)
        private fun saveRotatedPage(page: Page, bitmap: Bitmap): File {
            // The file is created in the app's external cache directory and named after the page
            // id.
            val bitmapFile = File.createTempFile("gallero_", page.pageId + ROTATED_TEMP_FILE_SUFFIX, context.externalCacheDir)
            var fileOutputStream: FileOutputStream? = null
            try {
                fileOutputStream = FileOutputStream(bitmapFile)
                // Written as a JPEG at quality 90. closeQuietly in finally closes the stream even
                // if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
            } finally {
                IOUtils.closeQuietly(fileOutputStream)
            }

            // The file is tracked only after it was written, so recycle can delete it.
            tempFiles.add(bitmapFile)
            return bitmapFile
        }
    }
}
