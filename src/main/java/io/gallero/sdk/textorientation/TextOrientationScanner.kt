package io.gallero.sdk.textorientation

import android.graphics.Bitmap
import io.gallero.sdk.blob.BlobManager
import io.gallero.textorientation.TextOrientationRecognizer
import io.gallero.textorientation.model.TextOrientation

/**
 * Finds the orientation of the text in a picture.
 */
class TextOrientationScanner(blobManager: BlobManager) {

    /**
     * Created once, together with the scanner, and reused for every detection.
     */
    private val recognizer = TextOrientationRecognizer(blobManager.ocrBlobsDirectory.path)

    fun detectTextOrientation(bitmap: Bitmap): TextOrientation = recognizer.recognize(bitmap)
}
