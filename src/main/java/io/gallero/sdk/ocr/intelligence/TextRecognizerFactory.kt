package io.gallero.sdk.ocr.intelligence

import io.gallero.sap.SapManager
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.Language
import io.gallero.sdk.ocr.process.TextRecognition
import io.gallero.sdk.ocr.process.TextRecognizer
import io.gallero.sdk.persistence.BlobStoreStrategy
import io.gallero.sdk.persistence.DocumentStoreStrategy
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage

/**
 * Text recognition with tess-two: with a PDF through the [SandwichingPdfOcrPerformer], else the [SimpleOcrPerformer].
 */
internal class TextRecognizerFactory(
    private val sapManager: SapManager,
    private val pdfRenderer: OcrPdfRenderer,
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val simpleComposer: SimpleComposer,
    private val ocrSettings: OcrSettings,
    private val blobStoreStrategy: BlobStoreStrategy,
    private val pageFileStorage: PageFileStorage,
    private val bitmapBinarizer: OcrPdfRenderer.BitmapBinarizer
) : TextRecognition {

    /**
     * Each call builds a new performer and recognizer; only the PDF one takes the document,
     * documentStoreStrategy and composer.
     */
    override fun withPDF(document: Document, pages: List<Page>, languages: Set<Language>) = TextRecognizer(
        SandwichingPdfOcrPerformer(sapManager, pdfRenderer, languages, documentStoreStrategy, simpleComposer, ocrSettings, document, pages)
    )

    /**
     * The simple performer takes the blob storage, page storage and binarizer instead.
     */
    override fun withoutPDF(pages: List<Page>, languages: Set<Language>) = TextRecognizer(
        SimpleOcrPerformer(sapManager, languages, blobStoreStrategy, pageFileStorage, ocrSettings, bitmapBinarizer, pages)
    )
}
