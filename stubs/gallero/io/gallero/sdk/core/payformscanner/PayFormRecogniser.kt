// Stand-in for the Gallero payment form engine (the maker's, not served): it is not rebuilt and finds no payment form
// in any picture (every call reports nothing, null).
package io.gallero.sdk.core.payformscanner

import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult

class PayFormRecogniser(ocrBlobsDirectoryPath: String, banksDataFilePath: String) {

    fun preVerifyForm(nv21: ByteArray, width: Int, height: Int, orientation: Int): DetectionResult? = null

    fun preVerifyFormBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int): DetectionResult? = null

    fun recognizeForm(nv21: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult? = null

    fun recognizeFormBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult? = null

    fun recognizeFormJPEG(jpeg: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult? = null
}
