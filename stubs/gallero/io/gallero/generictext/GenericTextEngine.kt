// Stand-in for the Gallero generic text engine (the maker's, not served): it is not rebuilt and reads no words in any
// frame (an empty list).
package io.gallero.generictext

import io.gallero.sdk.generictext.GenericTextWordBox

class GenericTextEngine(ocrBlobsDirectoryPath: String) {
    fun recognizeNV21(nv21: ByteArray, width: Int, height: Int, orientation: Int): List<GenericTextWordBox> = emptyList()
}
