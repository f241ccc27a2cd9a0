/*
 * Contract for pay-form scanning of raw image bytes. The preVerify methods return a
 * DetectionResult for preview frames in NV21 or BGR. The recognize methods return a
 * PayFormRecognitionResult from NV21, BGR or JPEG data. Every method may return null.
 */
package io.gallero.sdk.payformscanner

import io.gallero.sdk.core.payformscanner.DetectionResult
import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult

interface PayFormScanner {
    fun preVerifyForm(nv21: ByteArray, previewWidth: Int, previewHeight: Int, orientation: Int): DetectionResult?

    fun preVerifyFormBGR(bgr: ByteArray, previewWidth: Int, previewHeight: Int, orientation: Int): DetectionResult?

    fun recognizeForm(nv21: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult?

    fun recognizeFormBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult?

    fun recognizeFormJPEG(jpeg: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult?
}
