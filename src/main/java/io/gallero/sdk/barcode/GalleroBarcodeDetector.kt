package io.gallero.sdk.barcode

import android.graphics.Bitmap
import android.graphics.Rect
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.barcode.entity.BarcodeScanningResult

/**
 * Detects and decodes barcodes in images; each detection returns null when the licence refuses it.
 */
interface GalleroBarcodeDetector {
    fun enableBarcodeScan(barcodeScanEnabled: Boolean)

    /**
     * When on, results carry the frame as previewImage.
     */
    fun saveCameraPreviewFrame(saveCameraPreviewFrame: Boolean)

    /**
     * Formats not listed go unreported; a new detector uses BarcodeFormat.COMMON_CODES.
     */
    fun setBarcodeFormatsFilter(barcodeFormats: List<BarcodeFormat>)

    fun setupHighSensitivityMode(highSensitivityModeEnabled: Boolean)

    /**
     * Check for null before reading barcodeItems: null is a licence refusal, not an empty scan.
     */
    fun detectFromJpeg(jpeg: ByteArray, width: Int, height: Int, frameOrientation: Int): BarcodeScanningResult?

    fun detectFromNv21(nv21: ByteArray, width: Int, height: Int, frameOrientation: Int): BarcodeScanningResult?

    fun detectFromNv21(nv21: ByteArray, width: Int, height: Int, frameOrientation: Int, finderRect: Rect?): BarcodeScanningResult?

    fun detectFromRgba(img: ByteArray, width: Int, height: Int, frameOrientation: Int): BarcodeScanningResult?

    fun detectFromBitmap(bitmap: Bitmap, frameOrientation: Int): BarcodeScanningResult?

    fun decodeWithState(nv21: ByteArray, width: Int, height: Int, frameOrientation: Int, finderRect: Rect): BarcodeScanningResult?

    fun decodeWithState(nv21: ByteArray, width: Int, height: Int, frameOrientation: Int): BarcodeScanningResult?
}
