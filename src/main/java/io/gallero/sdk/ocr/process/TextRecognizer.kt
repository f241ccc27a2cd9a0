/*
 * Forwards recognize unchanged to the OcrPerformer it was built with.
 */
package io.gallero.sdk.ocr.process

import java.io.IOException

class TextRecognizer(private val ocrPerformer: OcrPerformer) {

    @Throws(IOException::class)
    fun recognize(): OcrResult = ocrPerformer.recognize()
}
