/*
 * Connects camera preview frames to an MRZ scanner and reports results to registered handlers.
 * Each frame passes an enabled check and a license check. Recognition is then tried inside the
 * frame's finder rectangle if one is set, and over the whole frame if that yields nothing.
 * Handlers sit in an insertion-ordered set guarded by its own lock, while handleFrame is
 * synchronized on the instance. Adding or removing a handler therefore waits only for an ongoing
 * notification, not for recognition.
 */
package io.gallero.sdk.mrzscanner

import android.content.Context
import android.graphics.Rect

import io.gallero.mrzscanner.model.MRZRecognitionResult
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
 * @see IGalleroCameraView
 */
class MRZScannerFrameHandler
/**
 * Creates new frame handler instance.
 *
 * @param mrzScanner The [MRZScanner] instance.
 */
constructor(
    private val mrzScanner: MRZScanner,
) : FrameHandler {

    /**
     * Used as callback for passing the detected [MRZRecognitionResult]s back to the client.
     */
    interface ResultHandler : BaseResultHandler<MRZRecognitionResult, SdkLicenseError>

    abstract class MrzScannerResultHandler : ResultHandler

    // LinkedHashSet keeps handlers in registration order, so they are notified in that order, and
    // adding the same handler twice keeps one entry.
    private val resultHandlers = LinkedHashSet<ResultHandler>()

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

    var isEnabled: Boolean = true

    private val sapManager: SapManager = SapSingleton.getInstance()

    private val logger: Logger = LoggerProvider.getLogger()

    // Every handler is called even after one has consumed the result, because `or` does not
    // short-circuit. The return is true if any handler returned true.
    private fun notifyResultHandlers(result: FrameHandlerResult<MRZRecognitionResult, SdkLicenseError>): Boolean {
        var consumed = false
        synchronized(resultHandlers) {
            for (handler in resultHandlers) {
                consumed = consumed or handler.handle(result)
            }
        }
        return consumed
    }

    @Synchronized
    override fun handleFrame(previewFrame: FrameHandler.Frame): Boolean {
        logger.logMethod()

        if (!isEnabled) return false

        // check if the MRZ Scanning SDK feature will work or not.
        if (!sapManager.checkLicenseStatus(SdkFeature.MRZRecognition)) {
            // On license failure, handlers receive a Failure and the frame is reported as not
            // handled. No recognition is attempted.
            notifyResultHandlers(FrameHandlerResult.Failure(SdkLicenseError()))
            return false
        }

        val frame = previewFrame.frame
        val width = previewFrame.width
        val height = previewFrame.height
        val rotation = previewFrame.frameOrientation
        val finderRect: Rect? = previewFrame.finderRect

        // With a finder rect, recognition is limited to that area, and detectMRZ = false means the
        // rect is cropped as is. A null from that attempt falls through to a full-frame scan.
        var result: MRZRecognitionResult? = finderRect?.let {
            mrzScanner.recognizeMRZWithFinderOverlay(
                nv21 = frame,
                width = width,
                height = height,
                orientation = rotation,
                finderRect = it,
                detectMRZ = false
            )
        }

        if (result == null) {
            result = mrzScanner.recognizeMRZ(
                nv21 = frame,
                width = width,
                height = height,
                orientation = rotation,
            )
        }

        // When a result is found, the method returns whatever the handlers report. When both
        // attempts return null, it returns true without notifying anyone.
        return result?.let {
            notifyResultHandlers(FrameHandlerResult.Success(it))
        } ?: kotlin.run {
            true
        }
    }

    companion object {

        /**
         * Helper method to set up a [MRZScannerFrameHandler] instance.
         * @param cameraView The [IGalleroCameraView] to attach the [MRZScannerFrameHandler] instance to.
         * @return The already attached [MRZScannerFrameHandler] if present, otherwise a new one.
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, mrzScanner: MRZScanner): MRZScannerFrameHandler {
            // Reuses a handler already attached to the view, ignoring the mrzScanner argument in
            // that case. It then calls addFrameHandler on whichever instance it ends up with.
            val frameHandler = cameraView.getAttachedFrameHandler(MRZScannerFrameHandler::class.java)
            val actualFrameHandler = frameHandler ?: MRZScannerFrameHandler(mrzScanner = mrzScanner)

            cameraView.addFrameHandler(actualFrameHandler)
            return actualFrameHandler
        }

    }

    @Deprecated("Context not needed anymore, use other constructor without it",
        ReplaceWith("MRZScannerFrameHandler(mrzScanner)")
    )
    constructor(context: Context, mrzScanner: MRZScanner) : this(
        mrzScanner = mrzScanner,
    )

}
