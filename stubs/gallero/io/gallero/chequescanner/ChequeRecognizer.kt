// Stand-in for the Gallero cheque engine (the maker's, not served): it is not rebuilt and recognizes no cheque in any
// picture (reports nothing, null).
package io.gallero.chequescanner

import android.graphics.Bitmap
import io.gallero.chequescanner.model.Result

class ChequeRecognizer(ocrBlobsDirectoryPath: String) {
    fun recognizeBitmap(bitmap: Bitmap, orientation: Int): Result? = null
}
