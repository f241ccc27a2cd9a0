// Stand-in for the Gallero barcode engine (the maker's, not served): hands on to ZXing, finding every barcode of the
// accepted types in the image. It reads no formatted documents (formattedResult is always null).
package io.gallero.barcodescanner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import io.gallero.barcodescanner.model.BarCodeItem
import io.gallero.barcodescanner.model.BarCodeScannerResult
import io.gallero.barcodescanner.model.BarCodeType

class BarCodeScanner(barCodeTypes: List<BarCodeType>, private var highSensitivity: Boolean) {

    private var formats: List<BarcodeFormat> = toZxing(barCodeTypes)

    fun setBarcodeFormatsFilter(barCodeTypes: List<BarCodeType>) {
        formats = toZxing(barCodeTypes)
    }

    fun setHighSensitivityMode(highSensitivity: Boolean) {
        this.highSensitivity = highSensitivity
    }

    fun detectAndDecode(nv21: ByteArray, width: Int, height: Int, orientation: Int) =
        decode(PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false))

    fun detectAndDecodeInArea(nv21: ByteArray, area: Rect, width: Int, height: Int, orientation: Int): BarCodeScannerResult {
        val inFrame = Rect(area).apply { if (!intersect(0, 0, width, height)) setEmpty() }
        if (inFrame.isEmpty) return BarCodeScannerResult(false, emptyList())
        return decode(PlanarYUVLuminanceSource(nv21, width, height, inFrame.left, inFrame.top, inFrame.width(), inFrame.height(), false))
    }

    fun detectAndDecodeJPEG(jpeg: ByteArray, width: Int, height: Int, orientation: Int): BarCodeScannerResult {
        val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return BarCodeScannerResult(false, emptyList())
        return detectAndDecodeBitmap(bitmap, orientation)
    }

    fun detectAndDecodeRgba(rgba: ByteArray, width: Int, height: Int, orientation: Int): BarCodeScannerResult {
        val pixels = IntArray(width * height) { i ->
            val p = i * 4
            (0xff shl 24) or ((rgba[p].toInt() and 0xff) shl 16) or ((rgba[p + 1].toInt() and 0xff) shl 8) or (rgba[p + 2].toInt() and 0xff)
        }
        return decode(RGBLuminanceSource(width, height, pixels))
    }

    fun detectAndDecodeBitmap(bitmap: Bitmap, orientation: Int): BarCodeScannerResult {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
    }

    private fun decode(source: LuminanceSource): BarCodeScannerResult {
        if (formats.isEmpty()) return BarCodeScannerResult(false, emptyList())
        val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.TRY_HARDER to highSensitivity)
        val results = try {
            GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: com.google.zxing.NotFoundException) {
            emptyArray()
        }
        val items = results.distinctBy { it.barcodeFormat to it.text }.map {
            BarCodeItem(BarCodeType.values().firstOrNull { type -> type.name == it.barcodeFormat.name } ?: BarCodeType.UNKNOWN, it.text, it.rawBytes ?: it.text.toByteArray(), null, null)
        }
        return BarCodeScannerResult(items.isNotEmpty(), items)
    }

    private companion object {
        fun toZxing(types: List<BarCodeType>) =
            types.mapNotNull { type -> BarcodeFormat.values().firstOrNull { it.name == type.name } }
    }
}
