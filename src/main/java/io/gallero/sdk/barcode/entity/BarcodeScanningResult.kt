package io.gallero.sdk.barcode.entity

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The barcodes detected in one image, with the image itself when preview frames are saved.
 */
@Parcelize
data class BarcodeScanningResult(val barcodeItems: List<BarcodeItem>, val previewImage: Bitmap? = null) : Parcelable
