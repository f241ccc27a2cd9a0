/*
 * Adapts a native barcode scanner to the SDK's detector interface for JPEG, NV21, RGBA and Bitmap
 * frames. Every detect call first checks an on/off flag and the Barcode license feature, then runs
 * the scanner and converts its result into SDK entities through toBarcodeScanningResult. The two
 * atomic flags and the scanner's format filter are shared state that callers can change between
 * frames. The filter starts as COMMON_CODES, and formats are translated in both directions by a
 * pair of mirrored mappings. A preview image is built lazily, only when frame saving is on and at
 * least one barcode was found.
 */
package io.gallero.sdk.barcode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect

import io.gallero.barcodescanner.BarCodeScanner
import io.gallero.barcodescanner.model.BarCodeItem
import io.gallero.barcodescanner.model.BarCodeScannerResult
import io.gallero.barcodescanner.model.BarCodeType
import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.util.PreviewImageUtil
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

class DefaultGalleroBarcodeDetector : GalleroBarcodeDetector {

    private val logger: Logger = LoggerProvider.getLogger()
    private var barCodeScanner: BarCodeScanner
    private val sapManager: SapManager = SapSingleton.getInstance()
    /**
     * Starts true. While false, every detect method returns null before the license check or the
     * scanner runs.
     */
    private val detectionEnabled = AtomicBoolean(true)

    /**
     * Whether a preview image of the scanned frame is attached to results that contain barcodes
     */
    private var saveFrameEnabled = AtomicBoolean(false)

    /**
     * Seeds the scanner filter with COMMON_CODES, each passed through toBarCodeType, so detection
     * works before any setBarcodeFormatsFilter call.
     */
    init {
        val initialBarcodeTypesToScan: MutableList<BarCodeType> = mutableListOf()
        BarcodeFormat.COMMON_CODES.forEach { initialBarcodeTypesToScan.add(toBarCodeType(it)) }
        barCodeScanner = BarCodeScanner(initialBarcodeTypesToScan, false)
    }

    override fun enableBarcodeScan(barcodeScanEnabled: Boolean) {
        detectionEnabled.set(barcodeScanEnabled)
    }

    override fun saveCameraPreviewFrame(saveCameraPreviewFrame: Boolean) {
        saveFrameEnabled.set(saveCameraPreviewFrame)
    }

    /**
     * Locks the same instance monitor as both decodeWithState overloads, so a filter change never
     * interleaves with those decodes. Direct detectFrom* calls do not take this lock. Formats
     * without a mapping reach the scanner as BarCodeType.UNKNOWN.
     */
    @Synchronized
    override fun setBarcodeFormatsFilter(barcodeFormats: List<BarcodeFormat>) {
        val barCodeTypesToScan: MutableList<BarCodeType> = mutableListOf()
        for (barcodeFormat in barcodeFormats) {
            barCodeTypesToScan.add(toBarCodeType(barcodeFormat))
        }
        barCodeScanner.setBarcodeFormatsFilter(barCodeTypesToScan)
    }

    override fun setupHighSensitivityMode(highSensitivityModeEnabled: Boolean) {
        barCodeScanner.setHighSensitivityMode(highSensitivityModeEnabled)
    }

    /**
     * Returns null when the scanner gave no result or reported failure. A successful result with
     * no barcodes yields a result with an empty list and no preview.
     */
    private fun toBarcodeScanningResult(
        codeScannerResult: BarCodeScannerResult?,
        createPreview: () -> Bitmap,
    ): BarcodeScanningResult? {

        if (codeScannerResult == null || !codeScannerResult.success) {
            return null
        }
        val detectedBarCodes = codeScannerResult.detectedBarCodes
        val singleBarcodesList = mutableListOf<BarcodeItem>()
        for (detectedBarCode in detectedBarCodes) {
            // rawString may be null
            val rawString = detectedBarCode.rawString ?: ""
            // One item is added per detected code, in scanner order. Bytes, formatted result and
            // image pass through unchanged, and the type is mapped by toBarcodeFormat.
            singleBarcodesList.add(
                BarcodeItem(
                    rawString,
                    detectedBarCode.rawBytes,
                    null,
                    toBarcodeFormat(detectedBarCode.type),
                    detectedBarCode.formattedResult,
                    null,
                    detectedBarCode.image,
                )
            )
        }
        val barcodeScanningResult: BarcodeScanningResult
        // For example, with frame saving on and two codes found, createPreview runs once. With
        // saving off, or zero codes, the lambda never runs, so no bitmap decode or conversion cost
        // is paid.
        if (saveFrameEnabled.get() && singleBarcodesList.isNotEmpty()) {
            // create the preview image only when it is needed:
            barcodeScanningResult = BarcodeScanningResult(singleBarcodesList, previewImage = createPreview())
        } else {
            barcodeScanningResult = BarcodeScanningResult(singleBarcodesList)
        }
        return barcodeScanningResult
    }

    /**
     * Inverse of toBarCodeType. A null type, or any type without a case, becomes UNKNOWN, so a
     * format added to one mapping must be added to the other for a round trip to hold.
     */
    private fun toBarcodeFormat(zxingBarcodeFormat: BarCodeType?): BarcodeFormat {
        if (zxingBarcodeFormat == null) {
            return BarcodeFormat.UNKNOWN
        }
        return when (zxingBarcodeFormat) {
            BarCodeType.AZTEC -> BarcodeFormat.AZTEC
            BarCodeType.CODABAR -> BarcodeFormat.CODABAR
            BarCodeType.CODE_39 -> BarcodeFormat.CODE_39
            BarCodeType.CODE_93 -> BarcodeFormat.CODE_93
            BarCodeType.CODE_128 -> BarcodeFormat.CODE_128
            BarCodeType.DATA_MATRIX -> BarcodeFormat.DATA_MATRIX
            BarCodeType.EAN_8 -> BarcodeFormat.EAN_8
            BarCodeType.EAN_13 -> BarcodeFormat.EAN_13
            BarCodeType.ITF -> BarcodeFormat.ITF
            BarCodeType.PDF_417 -> BarcodeFormat.PDF_417
            BarCodeType.QR_CODE -> BarcodeFormat.QR_CODE
            BarCodeType.RSS_14 -> BarcodeFormat.RSS_14
            BarCodeType.RSS_EXPANDED -> BarcodeFormat.RSS_EXPANDED
            BarCodeType.UPC_A -> BarcodeFormat.UPC_A
            BarCodeType.UPC_E -> BarcodeFormat.UPC_E
            BarCodeType.MSI_PLESSEY -> BarcodeFormat.MSI_PLESSEY
            else -> BarcodeFormat.UNKNOWN
        }
    }

    /**
     * Any BarcodeFormat without a case, UNKNOWN included, maps to BarCodeType.UNKNOWN.
     */
    private fun toBarCodeType(barcodeFormat: BarcodeFormat): BarCodeType {
        return when (barcodeFormat) {
            BarcodeFormat.AZTEC -> BarCodeType.AZTEC
            BarcodeFormat.CODABAR -> BarCodeType.CODABAR
            BarcodeFormat.CODE_39 -> BarCodeType.CODE_39
            BarcodeFormat.CODE_93 -> BarCodeType.CODE_93
            BarcodeFormat.CODE_128 -> BarCodeType.CODE_128
            BarcodeFormat.DATA_MATRIX -> BarCodeType.DATA_MATRIX
            BarcodeFormat.EAN_8 -> BarCodeType.EAN_8
            BarcodeFormat.EAN_13 -> BarCodeType.EAN_13
            BarcodeFormat.ITF -> BarCodeType.ITF
            BarcodeFormat.PDF_417 -> BarCodeType.PDF_417
            BarcodeFormat.QR_CODE -> BarCodeType.QR_CODE
            BarcodeFormat.RSS_14 -> BarCodeType.RSS_14
            BarcodeFormat.RSS_EXPANDED -> BarCodeType.RSS_EXPANDED
            BarcodeFormat.UPC_A -> BarCodeType.UPC_A
            BarcodeFormat.UPC_E -> BarCodeType.UPC_E
            BarcodeFormat.MSI_PLESSEY -> BarCodeType.MSI_PLESSEY
            else -> BarCodeType.UNKNOWN
        }
    }

    override fun detectFromJpeg(
        jpeg: ByteArray,
        width: Int,
        height: Int,
        frameOrientation: Int,
    ): BarcodeScanningResult? {
        // compareAndSet(false, false) succeeds only when the flag is false and writes back the
        // same value, so it acts as a read of the disabled state.
        if (detectionEnabled.compareAndSet(false, false)) return null
        // The license is checked on every frame. A failed check returns null, which the caller
        // cannot tell apart from a failed scan.
        if (!sapManager.checkLicenseStatus(SdkFeature.Barcode)) return null
        // The preview is decoded from the same JPEG bytes, and only if toBarcodeScanningResult
        // asks for it.
        return toBarcodeScanningResult(
            barCodeScanner.detectAndDecodeJPEG(jpeg, width, height, frameOrientation),
            createPreview = { BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) }
        )
    }

    override fun detectFromNv21(
        nv21: ByteArray,
        width: Int,
        height: Int,
        frameOrientation: Int,
    ): BarcodeScanningResult? {
        // Passing a null finder rect selects the whole-frame scanning path.
        return detectFromNv21(nv21, width, height, frameOrientation, null)
    }
    override fun detectFromNv21(
        nv21: ByteArray,
        width: Int,
        height: Int,
        frameOrientation: Int,
        finderRect: Rect?,
    ): BarcodeScanningResult? {
        if (detectionEnabled.compareAndSet(false, false)) return null
        if (!sapManager.checkLicenseStatus(SdkFeature.Barcode)) return null
        // A non-null rect restricts decoding to that area of the frame. Otherwise the whole frame
        // is scanned.
        val codeScannerResult = if (finderRect != null) {
            barCodeScanner.detectAndDecodeInArea(nv21, finderRect, width, height, frameOrientation)
        } else {
            barCodeScanner.detectAndDecode(nv21, width, height, frameOrientation)
        }
        // The NV21 preview is converted using the frame orientation, so the preview and the scan
        // see the same frame.
        return toBarcodeScanningResult(
            codeScannerResult,
            createPreview = {
                PreviewImageUtil.convertNV21ToBitmap(nv21, width, height, frameOrientation)
            }
        )
    }

    override fun detectFromRgba(
        img: ByteArray,
        width: Int,
        height: Int,
        frameOrientation: Int,
    ): BarcodeScanningResult? {
        if (detectionEnabled.compareAndSet(false, false)) return null
        if (!sapManager.checkLicenseStatus(SdkFeature.Barcode)) return null
        // copyPixelsFromBuffer needs img to hold at least width*height*4 bytes. For example,
        // 640x480 needs 1,228,800 bytes. A shorter array makes Android throw while the preview is
        // being built. The labelled return exits only the lambda.
        return toBarcodeScanningResult(
            barCodeScanner.detectAndDecodeRgba(img, width, height, frameOrientation),
            createPreview = {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(img))
                return@toBarcodeScanningResult bitmap
            }
        )
    }

    override fun detectFromBitmap(
        bitmap: Bitmap,
        frameOrientation: Int,
    ): BarcodeScanningResult? {
        if (detectionEnabled.compareAndSet(false, false)) return null
        if (!sapManager.checkLicenseStatus(SdkFeature.Barcode)) return null
        // The preview is the caller's own bitmap object, not a copy, so recycling it afterwards
        // also affects the returned result.
        return toBarcodeScanningResult(
            barCodeScanner.detectAndDecodeBitmap(bitmap, frameOrientation),
            createPreview = { bitmap }
        )
    }

    /**
     * Runs under the instance lock, so concurrent decodeWithState calls and
     * setBarcodeFormatsFilter execute one at a time. Decoding is restricted to finderRect.
     */
    @Synchronized
    override fun decodeWithState(
        nv21: ByteArray,
        width: Int,
        height: Int,
        frameOrientation: Int,
        finderRect: Rect,
    ): BarcodeScanningResult? {
        return detectFromNv21(nv21, width, height, frameOrientation, finderRect)
    }

    /**
     * Same lock as the overload above. Without a rect it delegates through detectFromNv21, which
     * passes null and scans the whole frame.
     */
    @Synchronized
    override fun decodeWithState(
        nv21: ByteArray,
        width: Int,
        height: Int,
        frameOrientation: Int,
    ): BarcodeScanningResult? {
        return detectFromNv21(nv21, width, height, frameOrientation)
    }
}
