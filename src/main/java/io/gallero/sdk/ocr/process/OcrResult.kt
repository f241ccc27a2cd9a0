/*
 * Holds the outcome of OCR: an optional document, an optional file, and per-page text with its
 * paragraph, line and word blocks.
 */
package io.gallero.sdk.ocr.process

import io.gallero.sdk.entity.Document
import java.io.File

data class OcrResult(
        @JvmField val sandwichedPdfDocument: Document? = null,
        @JvmField val sandwichedPdfDocumentFile: File? = null,
        @JvmField val ocrPages: List<OCRPage> = emptyList()
) {
    /**
     * Page texts are concatenated in order with no separator added; with no pages this is the
     * empty string.
     */
    val recognizedText: String
        get() {
            val sb = StringBuilder()
            for (page in ocrPages) {
                sb.append(page.text)
            }
            return sb.toString()
        }

    data class OCRPage(
            @JvmField val text: String,
            @JvmField val paragraphs: List<OcrResultBlock>,
            @JvmField val lines: List<OcrResultBlock>,
            @JvmField val words: List<OcrResultBlock>)
}
