package io.gallero.sdk.contourdetector

import android.view.View
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.autosnapping.BaseContourAutoSnappingController
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.ui.camera.IGalleroCameraView

/**
 * Controller for auto snapping Contour detection results.
 */
class DocumentAutoSnappingController private constructor(
    private val cameraView: IGalleroCameraView,
    private val frameHandler: ContourDetectorFrameHandler,
    private val needDetachFromView: Boolean = false
) : BaseContourAutoSnappingController(cameraView) {

    /**
     * A handler supplied through this constructor stays attached to the camera view after detach.
     * Only its result handler is removed.
     */
    constructor(cameraView: IGalleroCameraView, contourDetectorFrameHandler: ContourDetectorFrameHandler)
            : this(cameraView, contourDetectorFrameHandler, false)

    private val resultHandler =
        ContourDetectorFrameHandler.ResultHandler { result: FrameHandlerResult<ContourDetectorFrameHandler.DetectedFrame, SdkLicenseError> ->
            if (result is FrameHandlerResult.Success) {
                val params = result.value as ContourDetectorFrameHandler.DetectedFrame
                // Frames that arrive while the controller is not resumed are dropped, not kept for
                // a later snap.
                if (isResumed.get()) {
                    Param(params.detectionResult, params.polygon).also(this::trySnap)
                }
            }
            false
        }

    // Registered after resultHandler is initialized.
    init {
        frameHandler.addResultHandler(resultHandler)
    }

    override fun detach() {
        // Always unregisters this controller's result handler, even when the frame handler stays
        // on the view.
        frameHandler.removeResultHandler(resultHandler)
        // remove ContourDetectorFrameHandler from cameraView only if ContourDetectorFrameHandler was created via
        //                  DocumentAutoSnappingController.attach(cameraView, contourDetector),
        // in other words, if ContourDetectorFrameHandler was not created from outside.
        if (needDetachFromView) {
            cameraView.removeFrameHandler(frameHandler)
        }
    }

    companion object {

        /**
         * Attach a contour detector frame handler to the camera view and start reporting Contour detection results.
         * An already attached handler is reused, otherwise a new one is created.
         *
         * @param cameraView          The camera view that will be used to detect contours on it.
         * @param contourDetector     The custom configured instance of the ContourDetector
         * @return
         * Controller object that can be used for further configurations.
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, contourDetector: ContourDetector): DocumentAutoSnappingController {
            // When a handler is already attached, it is reused and contourDetector is ignored.
            // Detach then leaves that handler on the view.
            var contourDetectorFrameHandler: ContourDetectorFrameHandler? =
                cameraView.getAttachedFrameHandler(ContourDetectorFrameHandler::class.java)
            val created = contourDetectorFrameHandler == null
            if (contourDetectorFrameHandler == null) {
                // cameraView must also be a View, or the cast throws ClassCastException.
                val ctx = (cameraView as View).context
                contourDetectorFrameHandler = ContourDetectorFrameHandler(ctx, contourDetector)
                cameraView.addFrameHandler(contourDetectorFrameHandler)
            }
            return DocumentAutoSnappingController(cameraView, contourDetectorFrameHandler, created)
        }

        /**
         * Attach the given contour detector frame handler to the camera view and start reporting Contour detection results.
         *
         * @param cameraView          The camera view that will be used to detect contours on it.
         * @param frameHandler        The ContourDetector frame handler that will be used to detect contours.
         * @return
         * Controller object that can be used for further configurations.
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, frameHandler: ContourDetectorFrameHandler): DocumentAutoSnappingController {
            cameraView.addFrameHandler(frameHandler)
            // Always adds the given handler and passes true, so detach also removes it from the
            // view.
            return DocumentAutoSnappingController(cameraView, frameHandler, true)
        }
    }
}
