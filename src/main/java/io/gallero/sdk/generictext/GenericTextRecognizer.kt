package io.gallero.sdk.generictext

import io.gallero.generictext.GenericTextEngine
import io.gallero.sdk.blob.BlobManager

/**
 * Reads the words of a text line in preview frames.
 */
class GenericTextRecognizer(blobManager: BlobManager) {

    private val engine = GenericTextEngine(blobManager.ocrBlobsDirectory.path)

    fun recognizeNV21(nv21: ByteArray, width: Int, height: Int, orientation: Int): List<GenericTextWordBox> =
        engine.recognizeNV21(nv21, width, height, orientation)
}
