// Stand-in for the Gallero disability certificate engine (the maker's, not served): it is not rebuilt and recognizes
// no certificate in any picture (every call reports nothing, null).
package io.gallero.dcscanner

import android.graphics.Bitmap
import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo

class DisabilityCertificateRecognizer(ocrBlobsDirectoryPath: String) {

    fun recognizeBitmap(image: Bitmap, orientation: Int, detect: Boolean): DisabilityCertificateRecognizerResultInfo? = null

    fun recognizeNV21(nv21: ByteArray, width: Int, height: Int, orientation: Int): DisabilityCertificateRecognizerResultInfo? = null

    fun recognizeBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int): DisabilityCertificateRecognizerResultInfo? = null

    fun recognizeJPEG(jpeg: ByteArray, width: Int, height: Int, orientation: Int, detect: Boolean): DisabilityCertificateRecognizerResultInfo? = null
}
