package io.gallero.sdk.ui.entity.workflow

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.RectF
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.camera.FrameHandler

/**
 * Recognizes a disability certificate in camera frames (no result until one is recognized) and, found first, in
 * taken pictures.
 */
internal class DisabilityCertificateWorkflowScanner(context: Context, step: WorkflowStep) : WorkflowScanner(context, step) {

    private val dcScanner = GalleroSDK(context).sdkComponent.dcScanner()

    override fun scanOnCameraFrame(previewFrame: FrameHandler.Frame) =
        dcScanner.recognizeDC(previewFrame.frame, previewFrame.width, previewFrame.height, previewFrame.frameOrientation)
            ?.takeIf { it.recognitionSuccessful }
            ?.let { DisabilityCertificateWorkflowStepResult(step, disabilityCertificateResult = it) }

    /**
     * A taken picture always yields a result, whether or not recognition succeeded.
     */
    override fun scanOnCapturedImage(image: ByteArray, imageOrientation: Int, finderRectF: RectF?) =
        DisabilityCertificateWorkflowStepResult(step, disabilityCertificateResult = dcScanner.detectAndRecognizeDCBitmap(BitmapFactory.decodeByteArray(image, 0, image.size), imageOrientation))
}
