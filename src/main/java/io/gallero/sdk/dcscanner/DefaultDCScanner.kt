package io.gallero.sdk.dcscanner

import android.graphics.Bitmap
import io.gallero.dcscanner.DisabilityCertificateRecognizer
import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo
import io.gallero.sdk.blob.BlobManager

/**
 * The detect-and-recognize methods differ from the plain ones only by passing true as the
 * recognizer's last argument; NV21 and BGR input have no such variant.
 */
internal class DefaultDCScanner(blobManager: BlobManager) : DCScanner {

    /**
     * Reads its OCR data from the blob manager's OCR blobs directory.
     */
    private val recognizer = DisabilityCertificateRecognizer(blobManager.ocrBlobsDirectory.path)

    override fun recognizeDCBitmap(image: Bitmap, orientation: Int) = recognizer.recognizeBitmap(image, orientation, false)

    override fun detectAndRecognizeDCBitmap(image: Bitmap, orientation: Int) = recognizer.recognizeBitmap(image, orientation, true)

    override fun recognizeDC(nv21: ByteArray, width: Int, height: Int, orientation: Int) =
        recognizer.recognizeNV21(nv21, width, height, orientation)

    override fun recognizeDCBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int) =
        recognizer.recognizeBGR(bgr, width, height, orientation)

    override fun recognizeDCJPEG(image: ByteArray, width: Int, height: Int, orientation: Int) =
        recognizer.recognizeJPEG(image, width, height, orientation, false)

    override fun detectAndRecognizeDCJPEG(image: ByteArray, width: Int, height: Int, orientation: Int) =
        recognizer.recognizeJPEG(image, width, height, orientation, true)
}
