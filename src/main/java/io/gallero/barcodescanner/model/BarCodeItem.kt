package io.gallero.barcodescanner.model

import android.graphics.Bitmap

/**
 * A decoded barcode.
 */
class BarCodeItem(
    val type: BarCodeType?,
    val rawString: String?,
    val rawBytes: ByteArray,
    val formattedResult: BarCodeFormattedResult?,
    val image: Bitmap?
)
