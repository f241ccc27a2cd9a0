package io.gallero.sdk.ui.entity.workflow

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.RectF
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.camera.FrameHandler

/**
 * Recognizes a pay form, with the polygon its pre-verification finds, in camera frames (no result until one is
 * recognized) and taken pictures.
 */
internal class PayFormWorkflowScanner(context: Context, step: WorkflowStep) : WorkflowScanner(context, step) {

    private val payFormScanner = GalleroSDK(context).sdkComponent.payFormScanner()

    override fun scanOnCameraFrame(previewFrame: FrameHandler.Frame) = with(previewFrame) {
        // Full recognition runs only after pre-verification finds a non-empty polygon. The result
        // carries that pre-verification polygon.
        payFormScanner.preVerifyForm(frame, width, height, frameOrientation)?.polygon?.takeIf { it.isNotEmpty() }?.let { polygon ->
            payFormScanner.recognizeForm(frame, width, height, frameOrientation)?.let { PayFormWorkflowStepResult(step, payformResult = it, polygon = polygon) }
        }
    }

    override fun scanOnCapturedImage(image: ByteArray, imageOrientation: Int, finderRectF: RectF?): WorkflowStepResult {
        // inJustDecodeBounds reads only the JPEG's width and height without decoding pixels. The
        // raw bytes are passed on as they are.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeByteArray(image, 0, image.size, it) }
        return PayFormWorkflowStepResult(step, payformResult = payFormScanner.recognizeFormJPEG(image, size.outWidth, size.outHeight, imageOrientation))
    }
}
