package io.gallero.sdk.barcode.entity

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Parcelable
import io.gallero.barcodescanner.model.BarCodeFormattedResult
import kotlinx.parcelize.Parcelize

/**
 * A detected barcode: its text and bytes, format, parsed document if its text has a known format, and image.
 */
@Parcelize
data class BarcodeItem(
    val text: String,
    val rawBytes: ByteArray,
    val rawBytesEncoding: String?,
    val barcodeFormat: BarcodeFormat,
    val formattedResult: BarCodeFormattedResult?,
    val quad: List<Point>?,
    val image: Bitmap?,
    val formattedData: FormattedBarcodeData? = null
) : Parcelable
