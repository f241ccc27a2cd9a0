/*
 * Feeds camera preview frames to a DCScanner and passes each outcome to registered result
 * handlers. The camera view calls handleFrame once per frame. It returns early when disabled, and
 * reports a license Failure to the handlers when the DisabilityCertRecognition check fails.
 * Otherwise it runs recognizeDC on the NV21 frame and dispatches a Success if a result came back.
 * The handler set has its own lock, so handlers can be added or removed while frames are
 * processed.
 */
package io.gallero.sdk.dcscanner

import android.content.Context

import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo
import io.gallero.sap.SdkFeature
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.BaseResultHandler
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.LoggerProvider

import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic

class DCScannerFrameHandler(private val dcScanner: DCScanner) : FrameHandler {
    interface ResultHandler : BaseResultHandler<DisabilityCertificateRecognizerResultInfo, SdkLicenseError>

    abstract class DcScannerResultHandler : ResultHandler

    @Deprecated(message = "Context not needed anymore, use other constructor without it",
            replaceWith = ReplaceWith(expression = "DCScannerFrameHandler(dcScanner)"))
    constructor(context: Context, dcScanner: DCScanner) : this(dcScanner)

    public companion object {
        @JvmStatic
        public fun attach(cameraView: IGalleroCameraView, dcScanner: DCScanner): DCScannerFrameHandler {
            // When the view already has a DCScannerFrameHandler, that one is reused and the
            // dcScanner argument is ignored; addFrameHandler is called in both cases.
            var fd = cameraView.getAttachedFrameHandler<DCScannerFrameHandler>(DCScannerFrameHandler::class.java)
            if (fd == null) {
                fd = DCScannerFrameHandler(dcScanner)
            }
            cameraView.addFrameHandler(fd)
            return fd
        }
    }

    /**
     * A set, so registering the same handler twice keeps one entry; every read and write
     * synchronizes on this set.
     */
    private val resultHandlers = mutableSetOf<ResultHandler>()
    private val sapManager = SapSingleton.getInstance()
    private val logger = LoggerProvider.getLogger()

    var isEnabled = true

    /**
     * Every handler is called even after one returns true; the result is true if at least one
     * handler returned true.
     */
    private fun dispatchResult(result: FrameHandlerResult<DisabilityCertificateRecognizerResultInfo, SdkLicenseError>): Boolean {
        var detectionDone = false
        synchronized(resultHandlers) {
            for (h in resultHandlers) {
                if (h.handle(result)) detectionDone = true
            }
        }
        return detectionDone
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
     * Locks the instance, so a second frame waits until the scanner call for the current one
     * finishes.
     */
    @Synchronized
    override fun handleFrame(previewFrame: FrameHandler.Frame): Boolean {
        logger.logMethod()
        if (!isEnabled) return false

        // A failed check still notifies handlers with a Failure, but the frame always reports
        // false.
        if (!sapManager.checkLicenseStatus(SdkFeature.DisabilityCertRecognition)) {
            dispatchResult(FrameHandlerResult.Failure(SdkLicenseError()))
            return false
        }
        // A null result, meaning nothing recognized, returns false without notifying any handler.
        val result = dcScanner.recognizeDC(previewFrame.frame, previewFrame.width,
                previewFrame.height, previewFrame.frameOrientation) ?: return false
        return dispatchResult(FrameHandlerResult.Success(result))
    }

}
