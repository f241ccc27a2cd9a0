/*
 * Pay-form scanner that hands every call, with its arguments unchanged, to one PayFormRecogniser.
 * The recogniser is built during construction from the OCR blobs directory path and the banks data
 * file path. If either path lookup throws IOException, construction fails with a RuntimeException,
 * so a constructed instance always holds a recogniser.
 */
package io.gallero.sdk.payformscanner

import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.core.payformscanner.DetectionResult
import io.gallero.sdk.core.payformscanner.PayFormRecogniser
import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult

import java.io.IOException

internal class DefaultPayFormScanner(blobManager: BlobManager) : PayFormScanner {
    /**
     * Assigned once in init and shared by every call on this instance.
     */
    private val recogniser: PayFormRecogniser

    init {
        val ocrBlobsDirectoryPath = try {
            blobManager.getOcrBlobsDirectory().getPath()
        } catch (exception: IOException) {
            // The checked IOException is turned into an unchecked exception, so callers of the
            // constructor need not declare it.
            throw RuntimeException("OCR blobs directory is not available.")
        }

        val banksDataFilePath = try {
            blobManager.banksDataFile.path
        } catch (exception: IOException) {
            throw RuntimeException("Banks data file is not available.")
        }

        // Argument order matters: the OCR blobs directory comes first and the banks data file
        // second.
        recogniser = PayFormRecogniser(ocrBlobsDirectoryPath, banksDataFilePath)
    }

    /**
     * The preview variants take camera preview dimensions; the recognize variants below take full
     * image dimensions.
     */
    override fun preVerifyForm(nv21: ByteArray, previewWidth: Int, previewHeight: Int, orientation: Int): DetectionResult? {
        return recogniser.preVerifyForm(nv21, previewWidth, previewHeight, orientation)
    }

    override fun preVerifyFormBGR(bgr: ByteArray, previewWidth: Int, previewHeight: Int, orientation: Int): DetectionResult? {
        return recogniser.preVerifyFormBGR(bgr, previewWidth, previewHeight, orientation)
    }

    override fun recognizeForm(nv21: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult? {
        return recogniser.recognizeForm(nv21, width, height, orientation)
    }

    override fun recognizeFormBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult? {
        return recogniser.recognizeFormBGR(bgr, width, height, orientation)
    }

    override fun recognizeFormJPEG(jpeg: ByteArray, width: Int, height: Int, orientation: Int): PayFormRecognitionResult? {
        return recogniser.recognizeFormJPEG(jpeg, width, height, orientation)
    }
}
