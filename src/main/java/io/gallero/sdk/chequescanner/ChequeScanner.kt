package io.gallero.sdk.chequescanner

import android.graphics.Bitmap
import io.gallero.chequescanner.ChequeRecognizer
import io.gallero.chequescanner.model.Result
import io.gallero.sdk.blob.BlobManager

/**
 * Reads the routing, account and cheque numbers of cheques.
 */
class ChequeScanner(blobManager: BlobManager) {

    /**
     * Created with the scanner; it reads its OCR data from the blob manager's OCR blobs directory.
     */
    private val recognizer = ChequeRecognizer(blobManager.ocrBlobsDirectory.path)

    fun recognizeChequeBitmap(bitmap: Bitmap, orientation: Int): Result? = recognizer.recognizeBitmap(bitmap, orientation)
}
