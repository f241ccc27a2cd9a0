package io.gallero.sdk.idcardscanner

import android.graphics.Bitmap
import android.graphics.Rect
import io.gallero.idcardscanner.NativeIdCardScanner
import io.gallero.sdk.blob.BlobManager
import io.gallero.idcardscanner.IdScanResult as NativeIdScanResult

internal class DefaultIdCardScanner(blobManager: BlobManager) : IdCardScanner {

    private val scanner = NativeIdCardScanner(blobManager.imageProcessorModelsFolderFile.path, blobManager.ocrBlobsDirectory.path)

    /**
     * The field only mirrors the value; the engine gets it when set, so the initial 0 is never
     * pushed to it.
     */
    override var acceptedSharpnessScore: Float = 0f
        set(value) {
            field = value
            scanner.setAcceptedSharpnessScore(value)
        }

    override fun scanBitmap(bitmap: Bitmap, shouldRecognize: Boolean, orientation: Int) =
        scanner.scanBitmap(bitmap, shouldRecognize, orientation).toSdkResult()

    override fun scanJpeg(jpeg: ByteArray, shouldRecognize: Boolean, orientation: Int) =
        scanner.scanJpeg(jpeg, shouldRecognize, orientation).toSdkResult()

    override fun scanNv21(nv21: ByteArray, width: Int, height: Int, orientation: Int, finderRect: Rect?, shouldRecognize: Boolean) =
        scanner.scanNv21(nv21, width, height, orientation, finderRect, shouldRecognize)?.toSdkResult()

    /**
     * Native and SDK enums are mapped by name, so a constant missing on the SDK side makes valueOf
     * throw.
     */
    private fun NativeIdScanResult.toSdkResult() = IdScanResult(
        IdScanResult.RecognitionStatus.valueOf(status.name),
        IdScanResult.DocumentType.valueOf(documentType.name),
        fields.map { IdScanResult.Field(IdScanResult.Field.Type.valueOf(it.type.name), it.visualSource, it.text, it.textConfidence) },
        croppedImage
    )
}
