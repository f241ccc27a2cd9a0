package io.gallero.sdk.barcode

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.camera.CameraStateCallback
import io.gallero.sdk.camera.CameraTakePictureCallback
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.camera.PictureCallback
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Controller to be used for auto-snapping when the content is a barcode.
 * Takes a picture when barcodes are detected on the current camera preview, at most once per
 * capture interval (1 second by default).
 * The interval can be changed with an optional `.setSensitivity(float)` call.
 */
open class BarcodeAutoSnappingController(cameraView: IGalleroCameraView,
                                         frameHandler: FrameHandler) {

    val cameraView: IGalleroCameraView
    val logger: Logger = LoggerProvider.getLogger()
    val captureInterval = AtomicLong(DEFAULT_CAPTURE_INTERVAL_MS)

    var lastCapture = 0L
    var capturing = AtomicBoolean(false)
    val mainThreadHandler = Handler(Looper.getMainLooper())
    var isEnabled = true

    private val snapPending = AtomicBoolean(false)

    private var autoSnappingCallback: AutoSnappingCallback = AutoSnappingCallback.NULL

    companion object {
        private const val DEFAULT_CAPTURE_INTERVAL_MS = 1000L
        private const val MAX_CAPTURE_INTERVAL_MS = 3000L

        /**
         * @param cameraView camera view to attach to
         * @param barcodeDetector GalleroBarcodeDetector instance
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, barcodeDetector: GalleroBarcodeDetector): BarcodeAutoSnappingController {

            // Take an existing Frame Handler or create a new one:
            var frameHandler: BarcodeDetectorFrameHandler? =
                    cameraView.getAttachedFrameHandler(BarcodeDetectorFrameHandler::class.java)
            if (frameHandler == null) {
                frameHandler = BarcodeDetectorFrameHandler(barcodeDetector)
            }
            // The constructor's init also calls addFrameHandler with this handler.
            cameraView.addFrameHandler(frameHandler)

            return attach(cameraView, frameHandler)
        }

        /**
         * @param cameraView camera view to attach to
         * @param barcodeDetectorFrameHandler BarcodeDetectorFrameHandler instance
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, barcodeDetectorFrameHandler: BarcodeDetectorFrameHandler): BarcodeAutoSnappingController {
            return BarcodeAutoSnappingController(cameraView, barcodeDetectorFrameHandler)
        }
    }

    /**
     * While a picture is requested, snapPending stays true until PictureTakenCallback or
     * onTakePictureCancelled clears it. Otherwise it is cleared here at once.
     */
    private val snapTask: Runnable = Runnable {
        if (isEnabled) {
            // Take a picture unless the callback handled the auto-snap itself.
            if (!autoSnappingCallback.onAutoSnapping()) {
                // Which flag is passed depends only on the platform version: false from N onward,
                // true below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraView.takePicture(false)
                } else {
                    cameraView.takePicture(true)
                }
            } else {
                snapPending.set(false)
            }
        } else {
            snapPending.set(false)
        }
    }

    /**
     * Only this constructor registers BarcodeResultHandler. The primary constructor alone never
     * reacts to detection results.
     */
    constructor(cameraView: IGalleroCameraView,
                barcodeDetectorFrameHandler: BarcodeDetectorFrameHandler)
            : this(cameraView, frameHandler = barcodeDetectorFrameHandler) {
        barcodeDetectorFrameHandler.addResultHandler(BarcodeResultHandler())
    }

    /**
     * This runs for both constructors and finishes before the secondary constructor body. The
     * frame handler and callbacks are therefore registered before the result handler is added.
     */
    init {
        this.cameraView = cameraView
        // This may add an already attached Frame Handler a second time.
        this.cameraView.addFrameHandler(frameHandler)

        cameraView.addPictureCallback(PictureTakenCallback())
        cameraView.addCameraStateCallback(CameraStateHandler())
        cameraView.addTakePictureCallback(TakePictureCallbackHandler())
    }

    /**
     * snapPending lets at most one snapTask be queued or in progress. Calls arrive on the main
     * thread via postBarcodesDetected.
     */
    fun barcodesDetected() {
        if (!snapPending.get()) {
            snapPending.set(true)
            mainThreadHandler.post(snapTask)
        }
    }

    fun setAutoSnappingCallback(callback: AutoSnappingCallback?) {
        logger.logMethod()
        autoSnappingCallback = callback ?: AutoSnappingCallback.NULL
    }

    /**
     * Sets the new sensitivity for barcode detection.
     * Result has to be in range 0.0 <= sensitivity <= 1.0.
     * If result > 1.0, then it will be clamped to 1.0; if result < 0.0 - to 0.0
     * At 1.0 barcodes are detected as soon as possible (fastest responsiveness).
     * (corresponds to 0 seconds).
     * At 0.0 barcodes are detected minimum every 3 seconds (slowest responsiveness).
     * (corresponds to 3.0 seconds).
     *
     * @param sensitivity sensitivity in range from 0.0 to 1.0 (responsiveness of shutter)
     */
    fun setSensitivity(sensitivity: Float) {
        logger.logMethod()
        val clampedSensitivity = clampSensitivity(sensitivity)
        // The interval is (1 - s) * 3000 ms. For example, 0.5 gives 1500 ms, 1.0 gives 0, and 0.0
        // gives 3000. The 1000 ms default matches a sensitivity of about 0.67.
        captureInterval.set(((1.0f - clampedSensitivity) * MAX_CAPTURE_INTERVAL_MS).toLong())
    }

    private fun clampSensitivity(sensitivity: Float): Float {
        var clampedSensitivity = sensitivity
        if (clampedSensitivity < 0.0f) {
            clampedSensitivity = 0.0f
        } else if (clampedSensitivity > 1f) {
            clampedSensitivity = 1f
        }
        return clampedSensitivity
    }

    inner class BarcodeResultHandler : BarcodeDetectorFrameHandler.ResultHandler {

        override fun handle(result: FrameHandlerResult<BarcodeScanningResult, SdkLicenseError>): Boolean {
            logger.logMethod()

            if (result is FrameHandlerResult.Success) {
                val payload = result.value
                // Results are ignored until onResume sets capturing. They are ignored again after
                // onPause.
                if (capturing.get()) {
                    if (payload != null && !payload.barcodeItems.isEmpty() &&
                            SystemClock.elapsedRealtime() - lastCapture > captureInterval.get()) {
                        // After start or a pause, lastCapture is 0, so the first qualifying
                        // detection only starts the clock. A snap needs a later detection more
                        // than captureInterval after it.
                        if (lastCapture != 0L) {
                            // ignore first detection
                            postBarcodesDetected()
                        }
                        lastCapture = SystemClock.elapsedRealtime()
                    }
                }
            }
            // The result is never consumed, so other handlers still see it.
            return false
        }

        private fun postBarcodesDetected() {
            mainThreadHandler.post { barcodesDetected() }
        }
    }

    inner class PictureTakenCallback : PictureCallback() {
        override fun onPictureTaken(image: ByteArray, imageOrientation: Int) {
            // Passing null removes every pending runnable on this handler, including queued
            // barcodesDetected posts and snapTask.
            mainThreadHandler.removeCallbacksAndMessages(null)
            snapPending.set(false)
        }
    }

    inner class CameraStateHandler : CameraStateCallback {
        override fun onPause() {
            snapPending.set(false)
            capturing.set(false)
            // Clearing lastCapture makes the first detection after resume be skipped again.
            lastCapture = 0L
        }

        override fun onResume() {
            capturing.set(true)
        }
    }

    inner class TakePictureCallbackHandler : CameraTakePictureCallback {
        override fun onTakePictureRequested() {
        }

        override fun onTakePictureCancelled() {
            mainThreadHandler.removeCallbacksAndMessages(null)
            snapPending.set(false)
        }
    }

    fun interface AutoSnappingCallback {
        fun onAutoSnapping(): Boolean

        companion object {
            /**
             * Returning false means the controller takes the picture itself.
             */
            val NULL = AutoSnappingCallback { false }
        }
    }
}
