/*
 * Implements the health insurance card scanner by delegating every call to an HICRecognizer built
 * from the OCR blob directory. The constructor resolves that directory through the BlobManager
 * once and keeps its path so the recognizer can be rebuilt later with another validation type.
 * Detection calls find the card and then recognize it, while recognition-only calls skip
 * detection. Variants accept NV21 bytes, JPEG bytes or a Bitmap, and the NV21 ones can restrict
 * the search to a finder rectangle.
 */
package io.gallero.sdk.hicscanner

import android.graphics.Bitmap
import android.graphics.Rect
import io.gallero.hicscanner.HICRecognizer
import io.gallero.hicscanner.HealthInsuranceCardValidationType
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import io.gallero.sdk.blob.BlobManager
import java.io.IOException

class DefaultHealthInsuranceCardScanner(blobManager: BlobManager) : HealthInsuranceCardScanner {

    private var ocrDirectoryPath: String?
    private var recognizer: HICRecognizer

    init {
        // An IOException while locating the blobs is rethrown as a RuntimeException, so
        // construction fails and no scanner is created without its OCR data.
        val ocrBlobDirectory = try {
            blobManager.getOcrBlobsDirectory().path
        } catch (e: IOException) {
            throw RuntimeException("HIC scanner OCR blob is not available.")
        }
        ocrDirectoryPath = ocrBlobDirectory
        // If the path is null, an empty string is passed to the recognizer instead.
        recognizer = HICRecognizer(ocrBlobDirectory ?: "", HealthInsuranceCardValidationType.ValidationAutoSupported)
    }

    override fun detectAndRecognize(image: ByteArray, width: Int, height: Int, orientation: Int): HealthInsuranceCardRecognitionResult? {
        return recognizer.detectAndRecognizeFromNV21(image, width, height, orientation)
    }

    override fun detectAndRecognizeWithFinderOverlay(image: ByteArray, width: Int, height: Int, orientation: Int, finderRect: Rect): HealthInsuranceCardRecognitionResult? {
        // The recognizer expects the finder rectangle before the orientation, the reverse of this
        // method's parameter order.
        return recognizer.detectAndRecognizeInAreaFromNV21(image, width, height, finderRect, orientation)
    }

    override fun detectAndRecognizeJPEG(image: ByteArray, width: Int, height: Int, orientation: Int): HealthInsuranceCardRecognitionResult? {
        return recognizer.detectAndRecognizeFromJPEG(image, width, height, orientation)
    }

    override fun detectAndRecognizeBitmap(image: Bitmap, orientation: Int): HealthInsuranceCardRecognitionResult? {
        return recognizer.detectAndRecognizeFromBitmap(image, orientation)
    }

    override fun recognize(image: ByteArray, width: Int, height: Int, orientation: Int): HealthInsuranceCardRecognitionResult? {
        return recognizer.recognizeFromNV21(image, width, height, orientation)
    }

    override fun recognizeWithFinderOverlay(image: ByteArray, width: Int, height: Int, orientation: Int, finderRect: Rect): HealthInsuranceCardRecognitionResult? {
        return recognizer.recognizeInAreaFromNV21(image, width, height, finderRect, orientation)
    }

    override fun recognizeJPEG(image: ByteArray, width: Int, height: Int, orientation: Int): HealthInsuranceCardRecognitionResult? {
        return recognizer.recognizeFromJPEG(image, width, height, orientation)
    }

    override fun recognizeBitmap(image: Bitmap, orientation: Int): HealthInsuranceCardRecognitionResult? {
        return recognizer.recognizeFromBitmap(image, orientation)
    }

    override fun reinitWithValidationType(validationType: HealthInsuranceCardValidationType) {
        // Replaces the recognizer with a new one from the same stored directory; calls after this
        // use the new validation type.
        recognizer = HICRecognizer(ocrDirectoryPath ?: "", validationType)
    }
}
