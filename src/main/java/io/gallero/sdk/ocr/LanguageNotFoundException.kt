package io.gallero.sdk.ocr

/**
 * Thrown when OCR is asked for languages whose data is not installed.
 */
class LanguageNotFoundException(message: String) : RuntimeException(message)
