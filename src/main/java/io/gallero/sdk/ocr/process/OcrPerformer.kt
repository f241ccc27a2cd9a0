/*
 * Contract for one OCR run; recognize may throw IOException, which the annotation declares to Java
 * callers.
 */
package io.gallero.sdk.ocr.process

import java.io.IOException

interface OcrPerformer {
    @Throws(IOException::class)
    fun recognize(): OcrResult
}
