package io.gallero.sdk.multipleobjects

import io.gallero.multipleobjectsscanner.MultipleObjectsDetector
import io.gallero.multipleobjectsscanner.model.Polygon
import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.BaseResultHandler
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

/**
 * Multiple objects frame handler can be used with the Cameraview from gallero sdk. It handles detection on a frame base.
 * On every new frame that is passed to handleFrame() we return detected objects.
 *
 */
open class MultipleObjectsFrameHandler(private val multipleObjectsDetector: MultipleObjectsDetector) : FrameHandler {

    /**
     * Guarded by its own monitor rather than the instance lock that handleFrame holds, so adding
     * or removing a handler waits only while results are dispatched.
     */
    private val resultHandlers: MutableSet<ResultHandler> = mutableSetOf()

    internal val sapManager: SapManager = SapSingleton.getInstance()

    private val logger: Logger = LoggerProvider.getLogger()

    private var enabled = true

    companion object {
        /**
         * The given $multipleObjectsDetector in this method will be used when a frameHandler won't be found.
         * It makes sure that there is only one FrameHandler.
         *
         * @param cameraView is a single source for all CameraView capabilities
         * @param multipleObjectsDetector is [MultipleObjectsDetector]
         */

        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, multipleObjectsDetector: MultipleObjectsDetector): MultipleObjectsFrameHandler {
            // An already attached handler is reused, and the given detector is then ignored.
            var frameHandler: MultipleObjectsFrameHandler? = cameraView.getAttachedFrameHandler(MultipleObjectsFrameHandler::class.java)
            if (null == frameHandler) {
                frameHandler = MultipleObjectsFrameHandler(multipleObjectsDetector)
            }
            cameraView.addFrameHandler(frameHandler)
            return frameHandler
        }
    }

    interface ResultHandler : BaseResultHandler<DetectedData, SdkLicenseError>

    abstract class MultipleObjectsResultHandler : ResultHandler

    /**
     * Returns true if at least one handler returned true. With no handlers registered it returns
     * false.
     */
    private fun dispatchResult(t: FrameHandlerResult<DetectedData, SdkLicenseError>): Boolean {
        var result = false
        synchronized(resultHandlers) {
            for (handler: ResultHandler in resultHandlers) {
                // The non-short-circuit `or` makes every handler run, even after an earlier one
                // returned true.
                result = result or handler.handle(t) // we need calculate result of all handlers, so we can't avoid "or" op
            }
        }
        return result
    }

    fun addResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) {
            resultHandlers.add(handler)
        }
    }

    fun removeResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) {
            resultHandlers.remove(handler)
        }
    }

    /**
     * Locked on the instance, so frames are processed one at a time.
     */
    @Synchronized
    override fun handleFrame(previewFrame: FrameHandler.Frame): Boolean {
        logger.logMethod()

        // While disabled, no handler is notified and the frame is not consumed.
        if (!enabled) return false

        // Without a license, detection never runs. Handlers get a Failure, and false is returned
        // whatever they answer.
        if ((!sapManager.checkLicenseStatus(SdkFeature.MultipleObjectsDetection))) {
            dispatchResult(FrameHandlerResult.Failure(SdkLicenseError()))
            return false
        }

        val nativeResult: List<Polygon> = multipleObjectsDetector.detectOnNV21(previewFrame.frame, previewFrame.width, previewFrame.height, previewFrame.frameOrientation)

        // Orientation and size are copied from the frame so handlers can map the polygons back
        // onto it.
        val data: DetectedData = DetectedData(previewFrame.frameOrientation, previewFrame.width, previewFrame.height,
                nativeResult)

        return dispatchResult(FrameHandlerResult.Success(data))
    }

    class DetectedData(val frameOrientation: Int, val frameWidth: Int, val frameHeight: Int, val detectedPolygons: List<Polygon>)

    /**
     * Toggling this skips frames without detaching the handler from the camera view.
     */
    var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }
}
