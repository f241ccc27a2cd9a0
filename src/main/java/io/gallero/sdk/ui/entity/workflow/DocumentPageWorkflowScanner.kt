package io.gallero.sdk.ui.entity.workflow

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Bitmap
import android.graphics.RectF
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionResult

/**
 * Finds a document page's contour, of the step's aspect ratios, in camera frames and taken pictures.
 */
internal class DocumentPageWorkflowScanner(
    context: Context,
    step: WorkflowStep,
    acceptedAngleScore: Double?,
    acceptedSizeScore: Double?
) : WorkflowScanner(context, step) {

    /**
     * This one detector serves both frames and pictures and holds state: the rect of interest, the
     * last polygon and the last score. That is why detect() is synchronized.
     */
    private val contourDetector = ContourDetector(null).apply {
        acceptedAngleScore?.let { setAcceptedAngleScore(it) }
        acceptedSizeScore?.let { setAcceptedSizeScore(it) }
        setRequiredAspectRatios(step.requiredAspectRatios)
    }

    override fun scanOnCameraFrame(previewFrame: FrameHandler.Frame) =
        detect(RectF(0f, 0f, 1f, 1f)) { contourDetector.detect(previewFrame.frame, previewFrame.width, previewFrame.height) }

    override fun scanOnCapturedImage(image: ByteArray, imageOrientation: Int, finderRectF: RectF?): WorkflowStepResult {
        val picture = BitmapFactory.decodeByteArray(image, 0, image.size)
        // Rotates by the reported orientation before detecting. For example, 90 turns a 4000x3000
        // picture into 3000x4000. With no finder rect, the whole picture is searched.
        val upright = Bitmap.createBitmap(picture, 0, 0, picture.width, picture.height, Matrix().apply { postRotate(imageOrientation.toFloat()) }, true)
        return detect(finderRectF ?: RectF(0f, 0f, 1f, 1f)) { contourDetector.detect(upright) }
    }

    @Synchronized
    private fun detect(rectOfInterest: RectF, detect: () -> DetectionResult): ContourDetectorWorkflowStepResult {
        // The rect, the detection, the polygon and the score must come from one uninterrupted
        // call. Otherwise one image's status could be paired with another image's polygon.
        contourDetector.setRectOfInterest(rectOfInterest)
        val status = detect()
        return ContourDetectorWorkflowStepResult(step, contourDetector.getPolygonF(), status, contourDetector.getDetectionScore())
    }
}
