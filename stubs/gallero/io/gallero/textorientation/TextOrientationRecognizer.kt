// Stand-in for the Gallero text orientation engine (the maker's, not served): it is not rebuilt and recognizes the
// text orientation of no picture (TEXT_ORIENTATION_NOTRECOGNIZED).
package io.gallero.textorientation

import android.graphics.Bitmap
import io.gallero.textorientation.model.TextOrientation

class TextOrientationRecognizer(ocrBlobsDirectoryPath: String) {
    fun recognize(bitmap: Bitmap): TextOrientation = TextOrientation.TEXT_ORIENTATION_NOTRECOGNIZED
}
