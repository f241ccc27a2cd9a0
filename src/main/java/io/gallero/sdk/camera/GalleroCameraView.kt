package io.gallero.sdk.camera

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.commonsware.cwac.camera.PictureTransaction
import io.gallero.sap.SdkFeature
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui.camera.UiZoomDelegate
import io.gallero.sdk.ui.camera.util.FinderViewAttributeHandler
import io.gallero.sdk.ui.camera.util.FinderViewAttributeHandlerImpl
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk.util.snap.Utils
import io.gallero.sdk.util.thread.ExecutionUtils

/**
 * A Camera View that implements the Gallero Camera Interface.
 */
class GalleroCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IGalleroCameraView, UiZoomDelegate, FinderViewAttributeHandler {

    /**
     * Created in setupViews from init, so they are set before any other member runs.
     */
    private lateinit var cameraView: CameraView
    private lateinit var cameraHost: CameraHost
    private lateinit var snapFlashView: SnapFlashView

    /**
     * Becomes true only in onResume, and only when the silent license check passes; focus, preview
     * and flash calls are no-ops while false.
     */
    private var active = false

    private val finderViewAttributeHandler = FinderViewAttributeHandlerImpl(context, attrs)

    override fun getFinderViewId() = finderViewAttributeHandler.getFinderViewId()

    /**
     * IDLE -> PENDING_SHOOT when a shot waits for focus -> SHOOTING once capture starts. SHOOTING
     * stays until takePicture, startPreview, stopPreview, onPause or onResume resets it.
     */
    enum class State {
        IDLE,
        PENDING_SHOOT,
        SHOOTING
    }

    private var state = State.IDLE
    private val cameraStateCallbacks = mutableSetOf<CameraStateCallback>()
    private val takePictureCallbacks = mutableSetOf<CameraTakePictureCallback>()

    init {
        setupViews(context)
    }

    private fun setupViews(context: Context) {
        // The result is ignored here; onResume and takePicture check the license again.
        SapSingleton.getInstance().checkLicenseStatus(SdkFeature.NoSdkFeature)

        snapFlashView = SnapFlashView(context)
        cameraView = CameraView(context)
        cameraHost = CameraHost(context)
        cameraView.cameraHost = cameraHost
        cameraView.setAutofocusCallback(AutofocusCompletionListener())
        cameraView.setFinderViewId(getFinderViewId())
        val params: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        // The preview sits at index 0 and the flash overlay at index 1, so the overlay draws on
        // top; onLayout starts at index 1 for this reason.
        addView(cameraView, 0, params)
        addView(
            snapFlashView, 1,
            FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
    }

    inner class AutofocusCompletionListener : CameraView.AutofocusCallback {

        /**
         * The check runs after the delay on the main thread, so a state reset in between, such as
         * by onPause, turns the pending shot into a cancellation instead of a capture.
         */
        override fun onAutoFocusCompleted() {
            logger.logMethod()
            postDelayed({
                if (state == State.PENDING_SHOOT) {
                    doTakePicture()
                } else {
                    state = State.IDLE
                    notifyTakePictureCancelled()
                }
            }, getDelayAfterFocusCompleteMs())
        }
    }

    private fun notifyTakePictureCancelled() {
        takePictureCallbacks.forEach { it.onTakePictureCancelled() }
    }

    private fun doTakePicture() {
        // Set before capture so a takePicture call during capture sees a busy state and reports
        // this shot cancelled first.
        state = State.SHOOTING
        try {
            val cameraParameters = cameraView.cameraParameters
            var pt = PictureTransaction(cameraHost)
                .needBitmap(false).needByteArray(true).useSingleShotMode(true)
            // Parameters are null when no camera is open; the transaction then keeps its own flash
            // mode. Otherwise the current mode is copied, so a torch set by useFlash carries into
            // the shot.
            if (cameraParameters != null) {
                pt = pt.flashMode(cameraParameters.flashMode)
            }
            cameraView.takePicture(pt)
            // Reached only if takePicture did not throw, so a failed capture shows no flash.
            snapFlashView.playSelf()
        } catch (e: IllegalStateException) {
            state = State.IDLE
            notifyTakePictureCancelled()
        }
    }

    override fun addCameraStateCallback(cameraStateCallback: CameraStateCallback) {
        logger.logMethod()
        cameraStateCallbacks.add(cameraStateCallback)
    }

    /**
     * Adds the specified [FrameHandler] to the internal list of [FrameHandler]s.
     *
     * @param frameHandler the [FrameHandler] to add.
     */
    override fun addFrameHandler(frameHandler: FrameHandler) {
        cameraView.previewBuffer.addFrameHandler(frameHandler)
    }

    override fun addPictureCallback(pictureCallback: BasePictureCallback) {
        logger.logMethod()
        cameraView.addPictureCallback(pictureCallback)
    }

    override fun addTakePictureCallback(cameraTakePictureCallback: CameraTakePictureCallback) {
        logger.logMethod()
        takePictureCallbacks.add(cameraTakePictureCallback)
    }

    override fun autoFocus() {
        logger.logMethod()
        if (!active) {
            return
        }
        cameraView.autoFocus()
    }

    override fun continuousFocus() {
        logger.logMethod()
        if (!active) {
            return
        }
        cameraView.continuousFocus()
    }

    /**
     * Gets a previously attached [FrameHandler] of the specified type.
     * Returns null if no [FrameHandler] could be found.
     *
     * @param T the required type that is ensured by the given parameter [clazz]
     * @param clazz the class instance of clazz that should be attached to the camera view
     * @return the previously attached [FrameHandler] or null
     */
    override fun <T : FrameHandler> getAttachedFrameHandler(clazz: Class<T>): T? {
        return cameraView.previewBuffer.getAttachedFrameHandler(clazz)
    }

    /**
     * The amount of time between camera focus completion and picture shooting.
     * The default is 20ms.
     */
    private var delayAfterFocusCompleteMs = 20L

    override fun getDelayAfterFocusCompleteMs(): Long {
        return delayAfterFocusCompleteMs
    }

    fun getPreviewBuffer(): PreviewBuffer {
        return cameraView.previewBuffer
    }

    /**
     * Returns the set of picture resolution sizes or an empty list.
     *
     * @return A list of [Camera.Size] or an empty list if no camera is found.
     */
    fun getSupportedPictureSizes(): List<Camera.Size> {
        logger.logMethod()
        val cameraParameters: Camera.Parameters? = cameraView.cameraParameters
        // Null parameters mean no camera is open; an empty list is returned rather than null.
        return cameraParameters?.supportedPictureSizes ?: emptyList()
    }

    /**
     * Returns the set of preview resolution sizes or an empty list.
     *
     * @return A list of [Camera.Size] or an empty list if no camera is found.
     */
    fun getSupportedPreviewSizes(): List<Camera.Size> {
        logger.logMethod()
        val cameraParameters: Camera.Parameters? = cameraView.cameraParameters
        return cameraParameters?.supportedPreviewSizes ?: emptyList()
    }

    override fun lockToLandscape(lockPicture: Boolean) {
        logger.logMethod()
        cameraView.lockToLandscape(lockPicture)
    }

    override fun lockToPortrait(lockPicture: Boolean) {
        logger.logMethod()
        cameraView.lockToPortrait(lockPicture)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running flash fade so it does not continue after detach; the cancel is posted,
        // not immediate.
        snapFlashView.cancel()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        logger.logMethod()
        super.onLayout(changed, left, top, right, bottom)
        // The preview's first child gives the real preview area, which can be smaller than this
        // view.
        val cameraChild = cameraView.getChildAt(0)
        cameraChild?.let { child ->
            val childCount = childCount
            val width = MeasureSpec.makeMeasureSpec(cameraChild.width, MeasureSpec.AT_MOST)
            val height = MeasureSpec.makeMeasureSpec(cameraChild.height, MeasureSpec.AT_MOST)
            // Every overlay after index 0 is sized at most to the preview and placed over its
            // exact bounds, so the flash covers only the visible preview.
            for (i in 1 until childCount) {
                getChildAt(i).let {
                    if (it !is CameraView) {
                        it.measure(width, height)
                        it.layout(
                            child.left,
                            cameraChild.top,
                            child.right,
                            cameraChild.bottom
                        )
                    }
                }
            }
        }
    }

    /**
     * Pauses camera preview and capturing.
     * Make sure to call this method when the camera user is paused.
     */
    fun onPause() {
        ExecutionUtils.ensureMainThread()
        logger.logMethod()
        if (!active) {
            return
        }
        active = false
        // Resetting the state makes a still-pending focus callback cancel its shot.
        state = State.IDLE
        cameraView.onPause()
        notifyCameraPaused()
    }

    /**
     * Resumes the previously paused camera preview and capturing.
     * Make sure to call this method when the camera user is resumed.
     */
    fun onResume() {
        ExecutionUtils.ensureMainThread()
        logger.logMethod()
        if (active) {
            return
        }
        // A failed check leaves active false, so gated calls stay no-ops and a later onResume runs
        // again; the camera is resumed and callbacks notified either way.
        active = SapSingleton.getInstance().checkLicenseStatusSilently(SdkFeature.NoSdkFeature)
        state = State.IDLE
        cameraView.onResume()
        notifyCameraResumed()
    }

    override fun removeCameraStateCallback(cameraStateCallback: CameraStateCallback) {
        logger.logMethod()
        cameraStateCallbacks.remove(cameraStateCallback)
    }

    /**
     * Removes the specified [FrameHandler] from the internal list of registered [FrameHandler]s.
     * If the specified [FrameHandler] was not registered, this operation has no effect.
     *
     * @param frameHandler the [FrameHandler] to remove.
     */
    override fun removeFrameHandler(frameHandler: FrameHandler) {
        cameraView.previewBuffer.removeFrameHandler(frameHandler)
    }

    override fun removePictureCallback(pictureCallback: BasePictureCallback) {
        logger.logMethod()
        cameraView.removePictureCallback(pictureCallback)
    }

    override fun removeTakePictureCallback(cameraTakePictureCallback: CameraTakePictureCallback) {
        logger.logMethod()
        takePictureCallbacks.remove(cameraTakePictureCallback)
    }

    override fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean) {
        cameraView.setAutoFocusOnTouch(autoFocusOnTouch)
    }

    fun setAutoFocusSound(enabled: Boolean) {
        logger.logMethod()
        cameraHost.setAutoFocusSound(enabled)
    }

    override fun setCameraOpenCallback(cameraOpenCallback: CameraOpenCallback) {
        logger.logMethod()
        cameraView.setCameraOpenCallback(cameraOpenCallback)
    }

    override fun setDelayAfterFocusCompleteMs(milliseconds: Long) {
        delayAfterFocusCompleteMs = milliseconds
    }

    /**
     * Sets the Optical Zoom to the desired zoom level.
     *
     * @param zoomLevel The desired zoom level. Allowed values from 0f to 1f.
     */
    override fun setOpticalZoomLevel(zoomLevel: Float) {
        logger.logMethod()
        // The range is inclusive. NaN fails the check and throws.
        if (zoomLevel !in 0.0..1.0) {
            throw IllegalArgumentException("Invalid zoom level value!")
        }
        cameraView.setOpticalZoomLevel(zoomLevel)
    }

    /**
     * Sets the picture resolution for images shot via [takePicture].
     * Make sure to specify only sizes that are supported by the camera.
     * [getSupportedPictureSizes]
     *
     * @param pictureSize the picture size to set.
     */
    fun setPictureSize(pictureSize: Camera.Size) {
        logger.logMethod()
        // Host and view both keep the size.
        cameraHost.setDefaultPictureSize(pictureSize)
        cameraView.setDefaultPictureSize(pictureSize)
    }

    override fun setPreviewMode(mode: CameraPreviewMode) {
        logger.logMethod()
        cameraHost.setPreviewMode(mode)
    }

    /**
     * Sets the preview resolution of the camera.
     * Make sure to specify only sizes that are supported by the camera.
     * [getSupportedPreviewSizes]
     *
     * @param previewSize the preview size to set.
     */
    fun setPreviewSize(previewSize: Camera.Size) {
        logger.logMethod()
        cameraHost.setDefaultPreviewSize(previewSize)
        cameraView.setDefaultPreviewSize(previewSize)
    }

    fun setShutterSound(enabled: Boolean) {
        logger.logMethod()
        cameraHost.setShutterSound(enabled)
        cameraView.setShutterSound(enabled)
    }

    override fun setUiZoomLevel(zoomLevel: Float) {
        // Scales the whole view, preview and flash overlay alike, about its pivot.
        this.scaleX = zoomLevel
        this.scaleY = zoomLevel
    }

    /**
     * Starts or resumes the camera preview video stream, where [FrameHandler]s are notified if and
     * when new frames of video data are available.
     */
    fun startPreview() {
        logger.logMethod()
        if (!active) {
            return
        }
        state = State.IDLE
        cameraView.startPreview()
    }

    /**
     * Stops the camera preview video stream, where [FrameHandler]s will not be notified.
     */
    fun stopPreview() {
        logger.logMethod()
        if (!active) {
            return
        }
        state = State.IDLE
        cameraView.stopPreview()
    }

    /**
     * Captures a photo with the device camera; the registered picture callbacks receive
     * the image data.
     *
     * @param acquireFocus whether auto focus should be performed before performing the photo capture.
     */
    override fun takePicture(acquireFocus: Boolean) {
        logger.logMethod()
        // Checked on every shot; a failed check takes no picture and reports no cancellation.
        if (!SapSingleton.getInstance().checkLicenseStatus(SdkFeature.NoSdkFeature)) {
            return
        }
        // A shot already waiting or capturing is reported cancelled before a new one starts. The
        // method returns here only if it cancelled something and the view is inactive.
        if (state != State.IDLE) {
            state = State.IDLE
            notifyTakePictureCancelled()
            if (!active) {
                return
            }
        }
        if (acquireFocus) {
            // Set before autoFocus so the completion listener takes the picture.
            state = State.PENDING_SHOOT
            autoFocus()
        } else {
            doTakePicture()
        }
    }

    override fun unlockOrientation() {
        logger.logMethod()
        cameraView.unlockOrientation()
    }

    /**
     * Enables/disables the LED Flash if any exists.
     *
     * @param useFlash Whether to use the LED flash if the camera provides one.
     */
    override fun useFlash(useFlash: Boolean) {
        logger.logMethod()
        if (!active) {
            return
        }
        if (Utils.isFlashSupported(cameraView.cameraParameters)) {
            // Torch keeps the LED on continuously. Nothing changes when the parameters report no
            // flash support.
            cameraView.setFlashMode(if (useFlash) Camera.Parameters.FLASH_MODE_TORCH else "off")
        }
    }

    override fun usePinchToZoom(usePinchToZoom: Boolean) {
        logger.logMethod()
        cameraView.usePinchToZoom(usePinchToZoom)
    }

    private fun notifyCameraResumed() {
        cameraStateCallbacks.forEach { it.onResume() }
    }

    private fun notifyCameraPaused() {
        cameraStateCallbacks.forEach { it.onPause() }
    }

    /**
     * Property initializers and init run in declaration order, so this is still unset while
     * setupViews runs and must not be used there.
     */
    private val logger: Logger = LoggerProvider.getLogger()
}
