package io.gallero.sdk.barcode.entity

import android.graphics.Bitmap
import android.graphics.Point
import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * A detected barcode: its text and bytes, format, parsed document if its text has a known format, and image.
 */
data class BarcodeItem(
    val text: String,
    val rawBytes: ByteArray,
    val rawBytesEncoding: String?,
    val barcodeFormat: BarcodeFormat,
    val formattedResult: BarCodeFormattedResult?,
    val quad: List<Point>?,
    val image: Bitmap?
)
