package io.gallero.sdk.ocr

import android.net.Uri

import io.gallero.sdk.entity.Language
import io.gallero.sdk.ocr.process.OcrResult
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.process.PDFPageSize

import java.io.File
import java.io.IOException

/**
 * Contains methods for several types of optical character recognition and
 * co-related that are usable by developers.
 */
interface OpticalCharacterRecognizer {

    /**
     * Path to language data files that are available for Ocr processing.
     */
    @get:Throws(IOException::class)
    val languageDataPath: File

    /**
     * Gets installed OCR languages
     */
    val installedLanguages: Set<Language>

    /**
     * Creates and starts recognition process.
     *
     * @param imageFileUris images that will be processed.
     * @param pageSize      One of the available pre-defined page size.
     * @param languages     Language codes. Will be applied for recognition in addition
     * to already added language codes.
     * @return returns ocr result [OcrResult].
     */
    fun recognizeTextWithPdfFromUris(imageFileUris: List<Uri>, pageSize: PDFPageSize,
                                     languages: Set<Language>): OcrResult


    /**
     * Creates and starts recognition process.
     *
     * @param pages     Storage with images that will be used as pages.
     * @param pageSize  One of the available pre-defined page size.
     * @param languages Language codes. Will be applied for recognition in addition
     * to already added language codes.
     * @return returns ocr result [OcrResult].
     */
    fun recognizeTextWithPdfFromPages(pages: List<Page>, pageSize: PDFPageSize,
                                      languages: Set<Language>): OcrResult


    /**
     * Creates and starts recognition process.
     *
     * @param imageFileUris images that will be processed.
     * @param languages     Language codes. Will be applied for recognition in addition
     * to already added language codes.
     * @return returns ocr result [OcrResult].
     */
    fun recognizeTextFromUris(imageFileUris: List<Uri>, languages: Set<Language>): OcrResult

    /**
     * Creates and starts recognition process.
     *
     * @param pages     Storage with images that will be used as pages.
     * @param languages Language codes. Will be applied for recognition in addition
     * to already added language codes.
     * @return returns ocr result [OcrResult].
     */
    fun recognizeTextFromPages(pages: List<Page>, languages: Set<Language>): OcrResult
}
