package io.gallero.sdk.barcode.entity

import android.graphics.Bitmap

/**
 * The barcodes detected in one image, with the image itself when preview frames are saved.
 */
data class BarcodeScanningResult(val barcodeItems: List<BarcodeItem>, val previewImage: Bitmap? = null)
