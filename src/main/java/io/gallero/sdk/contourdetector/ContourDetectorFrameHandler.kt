package io.gallero.sdk.contourdetector

import android.content.Context
import android.graphics.PointF
import android.view.View
import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.BaseResultHandler
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

/**
 * Detects the document contour on each preview frame and reports it to its result handlers.
 */
class ContourDetectorFrameHandler(context: Context, private val contourDetector: ContourDetector) : FrameHandler {

    /**
     * A frame's detection: its status and the document polygon, relative to the frame.
     */
    class DetectedFrame(val detectionResult: DetectionResult, val polygon: List<PointF>, val frameOrientation: Int)

    /**
     * handle returns whether the result was consumed; a lambda can implement it.
     */
    fun interface ResultHandler : BaseResultHandler<DetectedFrame, SdkLicenseError>

    private val resultHandlers = LinkedHashSet<ResultHandler>()
    private val sapManager: SapManager = SapSingleton.getInstance()
    private val logger: Logger = LoggerProvider.getLogger()

    private var isEnabled = true

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun setAcceptedAngleScore(acceptedAngleScore: Double) {
        // Detector calls lock the detector, so a setting never changes mid-detection.
        synchronized(contourDetector) { contourDetector.setAcceptedAngleScore(acceptedAngleScore) }
    }

    fun setAcceptedSizeScore(acceptedSizeScore: Double) {
        synchronized(contourDetector) { contourDetector.setAcceptedSizeScore(acceptedSizeScore) }
    }

    fun addResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) { resultHandlers.add(handler) }
    }

    fun removeResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) { resultHandlers.remove(handler) }
    }

    private fun notifyResultHandlers(result: FrameHandlerResult<DetectedFrame, SdkLicenseError>): Boolean {
        var consumed = false
        // Handlers run while the set is iterated under its lock, so a handler must not add or
        // remove result handlers inside handle.
        synchronized(resultHandlers) {
            for (handler in resultHandlers) {
                consumed = consumed or handler.handle(result)
            }
        }
        return consumed
    }

    /**
     * Frames are handled one at a time.
     */
    @Synchronized
    override fun handleFrame(previewFrame: FrameHandler.Frame): Boolean {
        logger.logMethod()
        if (!isEnabled) return false

        // Without a license every handler gets a Failure, and the frame is never reported as
        // consumed.
        if (!sapManager.checkLicenseStatus(SdkFeature.NoSdkFeature)) {
            notifyResultHandlers(FrameHandlerResult.Failure(SdkLicenseError()))
            return false
        }
        // Detection and polygon are read under one lock, so the polygon belongs to this frame's
        // detection.
        val detected = synchronized(contourDetector) {
            val status = contourDetector.detect(previewFrame.frame, previewFrame.width, previewFrame.height)
            DetectedFrame(status, contourDetector.getPolygonF(), previewFrame.frameOrientation)
        }
        return notifyResultHandlers(FrameHandlerResult.Success(detected))
    }

    companion object {
        /**
         * The contour detector frame handler attached to the camera view, attaching a new one when there is none.
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, contourDetector: ContourDetector): ContourDetectorFrameHandler {
            // An attached handler keeps its own detector; the one passed is used only for a new
            // handler, whose context needs cameraView to be a View.
            val frameHandler = cameraView.getAttachedFrameHandler(ContourDetectorFrameHandler::class.java)
                ?: ContourDetectorFrameHandler((cameraView as View).context, contourDetector)
            cameraView.addFrameHandler(frameHandler)
            return frameHandler
        }
    }
}
