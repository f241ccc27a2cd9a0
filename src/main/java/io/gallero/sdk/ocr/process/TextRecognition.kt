package io.gallero.sdk.ocr.process

import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.Language
import io.gallero.sdk.persistence.Page

/**
 * Makes the text recognizer of a set of pages, with or without a PDF of them with a text layer.
 */
interface TextRecognition {
    /**
     * withPDF also needs the document the pages belong to.
     */
    fun withPDF(document: Document, pages: List<Page>, languages: Set<Language>): TextRecognizer

    fun withoutPDF(pages: List<Page>, languages: Set<Language>): TextRecognizer
}
