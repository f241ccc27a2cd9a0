// Stand-in for the Gallero health insurance card engine (the maker's, not served): it is not rebuilt and recognizes
// no card in any picture (every call reports nothing, null).
package io.gallero.hicscanner

import android.graphics.Bitmap
import android.graphics.Rect
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult

class HICRecognizer(ocrBlobDirectoryPath: String, validationType: HealthInsuranceCardValidationType) {

    fun detectAndRecognizeFromNV21(image: ByteArray, width: Int, height: Int, orientation: Int): HealthInsuranceCardRecognitionResult? = null

    fun detectAndRecognizeInAreaFromNV21(image: ByteArray, width: Int, height: Int, finderRect: Rect, orientation: Int): HealthInsuranceCardRecognitionResult? = null

    fun detectAndRecognizeFromJPEG(image: ByteArray, width: Int, height: Int, orientation: Int): HealthInsuranceCardRecognitionResult? = null

    fun detectAndRecognizeFromBitmap(image: Bitmap, orientation: Int): HealthInsuranceCardRecognitionResult? = null

    fun recognizeFromNV21(image: ByteArray, width: Int, height: Int, orientation: Int): HealthInsuranceCardRecognitionResult? = null

    fun recognizeInAreaFromNV21(image: ByteArray, width: Int, height: Int, finderRect: Rect, orientation: Int): HealthInsuranceCardRecognitionResult? = null

    fun recognizeFromJPEG(image: ByteArray, width: Int, height: Int, orientation: Int): HealthInsuranceCardRecognitionResult? = null

    fun recognizeFromBitmap(image: Bitmap, orientation: Int): HealthInsuranceCardRecognitionResult? = null
}
