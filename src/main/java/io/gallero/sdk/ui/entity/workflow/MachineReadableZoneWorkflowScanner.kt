package io.gallero.sdk.ui.entity.workflow

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.RectF
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.camera.FrameHandler

/**
 * Reads a machine readable zone in camera frames (in the finder where there is one; no result until one is read)
 * and taken pictures.
 */
internal class MachineReadableZoneWorkflowScanner(context: Context, step: WorkflowStep) : WorkflowScanner(context, step) {

    private val mrzScanner = GalleroSDK(context).sdkComponent.mrzScanner()

    override fun scanOnCameraFrame(previewFrame: FrameHandler.Frame) = with(previewFrame) {
        // With a finder rect, the overlay variant is tried first. If it returns null, the whole
        // frame is searched as well.
        finderRect?.let { mrzScanner.recognizeMRZWithFinderOverlay(frame, width, height, frameOrientation, it, true) }
            ?: mrzScanner.recognizeMRZ(frame, width, height, frameOrientation)
    }?.takeIf { it.recognitionSuccessful }?.let { MachineReadableZoneWorkflowStepResult(step, mrzResult = it) }

    /**
     * The finder rect is not used for taken pictures, and a result is always returned.
     */
    override fun scanOnCapturedImage(image: ByteArray, imageOrientation: Int, finderRectF: RectF?) =
        MachineReadableZoneWorkflowStepResult(step, mrzResult = mrzScanner.recognizeMRZBitmap(BitmapFactory.decodeByteArray(image, 0, image.size), imageOrientation))
}
