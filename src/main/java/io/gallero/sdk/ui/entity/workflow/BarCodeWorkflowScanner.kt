package io.gallero.sdk.ui.entity.workflow

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.RectF
import io.gallero.sdk.barcode.DefaultGalleroBarcodeDetector
import io.gallero.sdk.camera.FrameHandler

/**
 * Reads the step's barcode types in camera frames (no result while none is found) and taken pictures.
 */
internal class BarCodeWorkflowScanner(context: Context, step: ScanBarCodeWorkflowStep) : WorkflowScanner(context, step) {

    private val barcodeDetector = DefaultGalleroBarcodeDetector().apply {
        // With an empty accepted list no filter is set, and the detector keeps its own default
        // formats.
        if (step.acceptedCodeTypes.isNotEmpty()) setBarcodeFormatsFilter(step.acceptedCodeTypes)
    }

    override fun scanOnCameraFrame(previewFrame: FrameHandler.Frame) = barcodeDetector
        .detectFromNv21(previewFrame.frame, previewFrame.width, previewFrame.height, previewFrame.frameOrientation, previewFrame.finderRect)
        ?.takeIf { it.barcodeItems.isNotEmpty() }
        ?.let { BarCodeWorkflowStepResult(step, barcodeResults = it) }

    /**
     * A taken picture always yields a result object, whatever the detector returned.
     */
    override fun scanOnCapturedImage(image: ByteArray, imageOrientation: Int, finderRectF: RectF?) =
        BarCodeWorkflowStepResult(step, barcodeResults = barcodeDetector.detectFromBitmap(BitmapFactory.decodeByteArray(image, 0, image.size), imageOrientation))
}
