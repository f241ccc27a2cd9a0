/*
 * Runs barcode detection on preview frames and passes each outcome to the registered result
 * handlers. Detection is skipped when disabled, while a detection pause is active, or when the
 * license check fails; a failed check is reported as a Failure. After any non-null detection
 * result, a timer pauses detection for the configured interval.
 */
package io.gallero.sdk.barcode

import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.camera.BaseResultHandler
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

import java.util.LinkedHashSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

open class BarcodeDetectorFrameHandler(internal val barcodeDetector: GalleroBarcodeDetector) : FrameHandler {

    /**
     * Handlers keep the order they were added in, and adding the same one twice has no effect;
     * every access locks on this set.
     */
    private val resultHandlers = LinkedHashSet<ResultHandler>()
    internal val sapManager: SapManager = SapSingleton.getInstance()
    private val logger: Logger = LoggerProvider.getLogger()
    var isEnabled = true
    /**
     * Becomes false for detectionIntervalMs after a non-null result; frames arriving during that
     * time are dropped without notifying anyone.
     */
    internal val intervalEnabled = AtomicBoolean(true)
    private var detectionIntervalMs = DEFAULT_DETECTION_INTERVAL_MS.toLong()

    /**
     * The non-short-circuit `or` makes sure every handler is called; the frame counts as consumed
     * if any handler returns true.
     */
    private fun notifyResultHandlers(result: FrameHandlerResult<BarcodeScanningResult, SdkLicenseError>): Boolean {
        synchronized(resultHandlers) {
            var consumed = false
            for (resultHandler in resultHandlers) {
                consumed = consumed or resultHandler.handle(result)
            }
            return consumed
        }
    }

    fun addResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) {
            resultHandlers.add(handler)
        }
    }

    /**
     * Serializes frame processing, so detection runs and pause scheduling never overlap.
     */
    @Synchronized
    override fun handleFrame(previewFrame: FrameHandler.Frame): Boolean {
        logger.logMethod()
        if (isEnabled && intervalEnabled.get()) {
            if (sapManager.checkLicenseStatus(SdkFeature.Barcode)) {
                // With a finder rect, detection is limited to that area.
                val res = if (previewFrame.finderRect == null) {
                    barcodeDetector.detectFromNv21(
                            previewFrame.frame, previewFrame.width,
                            previewFrame.height, previewFrame.frameOrientation
                    )
                } else {
                    barcodeDetector.detectFromNv21(
                            previewFrame.frame, previewFrame.width,
                            previewFrame.height, previewFrame.frameOrientation, previewFrame.finderRect
                    )
                }
                // A null result does not start a pause, so the next frame is scanned right away.
                if (res != null) {
                    intervalEnabled.set(false)
                    // With the default interval, a result pauses scanning for 10 seconds, until
                    // the timer sets the flag back.
                    Timer().schedule(object : TimerTask() {
                        override fun run() {
                            intervalEnabled.set(true)
                        }
                    }, detectionIntervalMs)
                }
                // A Success is sent even when res is null, so handlers must check the payload.
                return notifyResultHandlers(FrameHandlerResult.Success(res))
            }
            // The license failure is reported, but handleFrame returns false whatever the handlers
            // answer.
            notifyResultHandlers(FrameHandlerResult.Failure(SdkLicenseError()))
        }
        return false
    }

    fun removeResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) {
            resultHandlers.remove(handler)
        }
    }

    fun saveCameraPreviewFrame(saveCameraPreviewFrame: Boolean) {
        barcodeDetector.saveCameraPreviewFrame(saveCameraPreviewFrame)
    }

    fun setBarcodeFormatsFilter(barcodeFormats: List<BarcodeFormat>) {
        barcodeDetector.setBarcodeFormatsFilter(barcodeFormats)
    }

    /**
     * Called to set the detection interval in ms
     * @param detectionIntervalInMs The detection interval is a timespan in milliseconds to pause the detection after a detection result was returned
     */
    fun setDetectionInterval(detectionIntervalInMs: Long) {
        // The new length applies to the next pause. Re-enabling here ends any current pause,
        // although an earlier timer still fires later and sets the flag to true again.
        this.detectionIntervalMs = detectionIntervalInMs
        this.intervalEnabled.set(true)
    }

    interface ResultHandler : BaseResultHandler<BarcodeScanningResult, SdkLicenseError>
    abstract class BarcodeDetectorResultHandler : ResultHandler

    companion object {
        private const val DEFAULT_DETECTION_INTERVAL_MS = 10000

        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, barcodeDetector: GalleroBarcodeDetector): BarcodeDetectorFrameHandler {
            // An already attached handler of this class is reused, and the given detector is then
            // ignored.
            var frameHandler: BarcodeDetectorFrameHandler? = cameraView.getAttachedFrameHandler(BarcodeDetectorFrameHandler::class.java)
            if (frameHandler == null) {
                frameHandler = BarcodeDetectorFrameHandler(barcodeDetector)
            }
            cameraView.addFrameHandler(frameHandler)
            return frameHandler
        }
    }
}
