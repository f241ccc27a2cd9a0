package io.gallero.sdk.docprocessing

import io.gallero.sdk.entity.Document
import java.io.File

/**
 * The processed document, with its page count, size and date filled in, and its written file.
 */
data class DocumentProcessingResult(val document: Document, val documentFile: File)
