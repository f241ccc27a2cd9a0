/*
 * Connects a health insurance card scanner to camera frames and broadcasts each outcome to
 * registered result handlers. For every frame, handleFrame checks that it is enabled and that the
 * license permits card recognition, and then scans. It first searches inside the frame's finder
 * rectangle and falls back to the whole frame if that finds nothing. Handlers are kept in an
 * insertion-ordered set guarded by its own lock, so they can be added or removed while frames are
 * being handled. The value returned to the camera reports whether any handler consumed the result.
 */
package io.gallero.sdk.hicscanner

import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import io.gallero.sap.SdkFeature
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.BaseResultHandler
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.LoggerProvider

class HealthInsuranceCardScannerFrameHandler(healthInsuranceCardScanner : HealthInsuranceCardScanner) : FrameHandler {

    interface ResultHandler : BaseResultHandler<HealthInsuranceCardRecognitionResult, SdkLicenseError>

    /**
     * Abstract base class for result handlers.
     */
    abstract class HealthInsuranceCardScannerResultHandler : ResultHandler

    private val scanner = healthInsuranceCardScanner
    /**
     * A LinkedHashSet calls handlers in the order they were added and ignores a handler added
     * twice.
     */
    private val resultHandlers = LinkedHashSet<ResultHandler>()
    private val logger = LoggerProvider.getLogger()
    private val sapManager = SapSingleton.getInstance()

    /**
     * Default: true.
     */
    var isEnabled = true

    private fun notifyResultHandlers(result: FrameHandlerResult<HealthInsuranceCardRecognitionResult, SdkLicenseError>): Boolean {
        var consume = false
        synchronized(resultHandlers) {
            // The non-short-circuit or makes sure every handler sees the result even after one has
            // already consumed it.
            resultHandlers.forEach { consume = consume or it.handle(result) }
        }

        return consume
    }

    /**
     * Add result handler.
     */
    fun addResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) {
            resultHandlers.add(handler)
        }
    }

    /**
     * Synchronized on this instance, so frames are handled one at a time; handler-list changes use
     * the separate set lock.
     */
    @Synchronized
    override fun handleFrame(previewFrame: FrameHandler.Frame): Boolean {

        logger.logMethod()

        // While disabled, frames are skipped without notifying any handler.
        if (!isEnabled) {
            return false
        }

        // Without a valid license, handlers receive a failure, and the frame is reported as not
        // consumed whatever they return.
        if (!sapManager.checkLicenseStatus(SdkFeature.EHICRecognition)) {
            val error = SdkLicenseError()
            notifyResultHandlers(FrameHandlerResult.Failure(error))
            return false
        }

        var scanResult: HealthInsuranceCardRecognitionResult? = null
        // Firstly, try to search HIC within the received finder rect.
        val finderRect = previewFrame.finderRect
        if (finderRect != null) {
            scanResult = scanner.detectAndRecognizeWithFinderOverlay(previewFrame.frame,
                    previewFrame.width,
                    previewFrame.height,
                    previewFrame.frameOrientation,
                    finderRect)
        }

        //  Fallback: detect and recognize HIC on the whole frame.
        if (scanResult == null) {
            // Also runs when a finder-area scan returns null, so one frame can cost two scans.
            scanResult = scanner.detectAndRecognize(previewFrame.frame,
                    previewFrame.width,
                    previewFrame.height,
                    previewFrame.frameOrientation)
        }

        // Success is sent even when both scans returned null, so handlers must expect a null
        // result.
        return notifyResultHandlers(FrameHandlerResult.Success(scanResult))
    }

    /**
     * Remove result handler.
     */
    fun removeResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) {
            resultHandlers.remove(handler)
        }
    }

    companion object {

        /**
         * Convenience method to attach HealthInsuranceCardScanner as FrameHandler to IGalleroCameraView.
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, healthInsuranceCardScanner: HealthInsuranceCardScanner) : HealthInsuranceCardScannerFrameHandler {
            // If a handler of this class is already attached, it is reused and the scanner
            // argument is ignored.
            var frameHandler = cameraView.getAttachedFrameHandler(HealthInsuranceCardScannerFrameHandler::class.java)

            if (frameHandler == null) {
                frameHandler = HealthInsuranceCardScannerFrameHandler(healthInsuranceCardScanner)
            }

            // Runs for both the reused and the new handler.
            cameraView.addFrameHandler(frameHandler)
            return frameHandler
        }
    }
}
