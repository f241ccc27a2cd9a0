/*
 * Hands out TextRecognizers backed by StubOcrPerformer for both the PDF and the plain path, so
 * recognition always yields an empty result.
 */
package io.gallero.sdk.ocr.intelligence

import io.gallero.sap.SapManager
import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.Language
import io.gallero.sdk.ocr.process.TextRecognition
import io.gallero.sdk.ocr.process.TextRecognizer
import io.gallero.sdk.persistence.Page

class StubTextRecognition internal constructor(
        private val sapManager: SapManager? = null
) : TextRecognition {
    /**
     * The document, pages and languages are ignored; only sapManager is passed on.
     */
    override fun withPDF(document: Document, pages: List<Page>, languages: Set<Language>) =
            TextRecognizer(StubOcrPerformer(sapManager))

    override fun withoutPDF(pages: List<Page>, languages: Set<Language>) =
            TextRecognizer(StubOcrPerformer(sapManager))
}
