package io.gallero.sdk.generictext

import io.gallero.sap.SdkFeature
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.BaseResultHandler
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.IGalleroCameraView

/**
 * Reads the text line of each preview frame with a [GenericTextRecognizer], if the licence enables OCR.
 */
class GenericTextRecognizerFrameHandler(private val recognizer: GenericTextRecognizer) : FrameHandler {

    interface ResultHandler : BaseResultHandler<GenericTextRecognitionResult, SdkLicenseError>

    /**
     * Keeps insertion order, and a handler added twice is notified once.
     */
    private val resultHandlers = LinkedHashSet<ResultHandler>()

    private val sapManager = SapSingleton.getInstance()

    fun addResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) { resultHandlers.add(handler) }
    }

    @Synchronized
    override fun handleFrame(previewFrame: FrameHandler.Frame): Boolean {
        // Without the OCR licence the handlers get the failure and the frame isn't read.
        if (!sapManager.checkLicenseStatus(SdkFeature.OCR)) {
            notifyResultHandlers(FrameHandlerResult.Failure(SdkLicenseError()))
            return false
        }
        val result = recognizer.recognize(previewFrame.frame, previewFrame.width, previewFrame.height, previewFrame.frameOrientation)
        return notifyResultHandlers(FrameHandlerResult.Success(result))
    }

    private fun notifyResultHandlers(result: FrameHandlerResult<GenericTextRecognitionResult, SdkLicenseError>): Boolean =
        synchronized(resultHandlers) { resultHandlers.fold(false) { consumed, handler -> handler.handle(result) or consumed } }

    companion object {
        /** The frame handler attached to [cameraView], or a new one attached to it. */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, recognizer: GenericTextRecognizer): GenericTextRecognizerFrameHandler {
            // An attached handler is reused with its own recognizer, and the one passed is then
            // unused.
            val frameHandler = cameraView.getAttachedFrameHandler(GenericTextRecognizerFrameHandler::class.java)
                ?: GenericTextRecognizerFrameHandler(recognizer)
            cameraView.addFrameHandler(frameHandler)
            return frameHandler
        }
    }
}
