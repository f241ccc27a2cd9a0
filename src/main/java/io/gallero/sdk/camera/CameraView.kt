package io.gallero.sdk.camera

import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import io.gallero.sdk.util.snap.Utils

/**
 * The camera preview of the GalleroCameraView: hands the preview frames to its [previewBuffer], the taken
 * pictures to its picture callbacks, and the completed autofocus to its [AutofocusCallback].
 */
class CameraView(context: Context) : com.commonsware.cwac.camera.CameraView(context) {

    interface AutofocusCallback {
        fun onAutoFocusCompleted()
    }

    val previewBuffer = PreviewBuffer()

    var cameraHost: CameraHost? = null
        set(value) {
            // The superclass host follows this one, and the host gets a link back to this view;
            // null clears both hosts.
            field = value
            host = value
            value?.cameraView = this
        }

    /**
     * A callback added twice is delivered once.
     */
    private val pictureCallbacks = LinkedHashSet<BasePictureCallback>()
    private var autofocusCallback: AutofocusCallback? = null
    private var cameraOpenCallback: CameraOpenCallback? = null
    private var finderViewId = View.NO_ID
    private var autoFocusOnTouch = false
    private var pinchToZoom = false
    private var zoomLevel = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The gesture's scale change is added to the level and clamped to 0..1: level 0.2 with
            // scaleFactor 1.1 becomes 0.3.
            setOpticalZoomLevel((zoomLevel + detector.scaleFactor - 1f).coerceIn(0f, 1f))
            return true
        }
    })

    fun addPictureCallback(pictureCallback: BasePictureCallback) {
        synchronized(pictureCallbacks) { pictureCallbacks.add(pictureCallback) }
    }

    fun removePictureCallback(pictureCallback: BasePictureCallback) {
        synchronized(pictureCallbacks) { pictureCallbacks.remove(pictureCallback) }
    }

    fun setAutofocusCallback(autofocusCallback: AutofocusCallback) {
        this.autofocusCallback = autofocusCallback
    }

    fun setCameraOpenCallback(cameraOpenCallback: CameraOpenCallback) {
        this.cameraOpenCallback = cameraOpenCallback
    }

    /**
     * The id of the view (in the same window) framing the area to scan; frames then carry its rect.
     */
    fun setFinderViewId(finderViewId: Int) {
        this.finderViewId = finderViewId
    }

    fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean) {
        this.autoFocusOnTouch = autoFocusOnTouch
    }

    fun usePinchToZoom(usePinchToZoom: Boolean) {
        pinchToZoom = usePinchToZoom
    }

    fun continuousFocus() {
        cameraParameters?.let { Utils.enableContinuousFocus(it); cameraParameters = it }
    }

    /**
     * @param zoomLevel from 0 (no zoom) to 1 (the camera's largest zoom).
     */
    fun setOpticalZoomLevel(zoomLevel: Float) {
        // Kept even when there are no camera parameters yet, so pinch-to-zoom continues from it.
        this.zoomLevel = zoomLevel
        // The zoom index is the level times maxZoom, truncated: 0.5 with maxZoom 30 gives 15.
        cameraParameters?.takeIf { it.isZoomSupported }?.let { it.zoom = (zoomLevel * it.maxZoom).toInt(); cameraParameters = it }
    }

    fun setDefaultPictureSize(size: Camera.Size) {
        cameraParameters?.let { it.setPictureSize(size.width, size.height); cameraParameters = it }
    }

    fun setDefaultPreviewSize(size: Camera.Size) {
        cameraParameters?.let { it.setPreviewSize(size.width, size.height); cameraParameters = it }
    }

    fun setShutterSound(enabled: Boolean) {
        cameraHost?.setShutterSound(enabled)
    }

    override fun onResume() {
        // Set before super.onResume() so the resume sees the preview mode; with no host it is not
        // FILL_IN.
        fillPreview = cameraHost?.previewMode == CameraPreviewMode.FILL_IN
        super.onResume()
        cameraOpenCallback?.onCameraOpened()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (pinchToZoom) {
            scaleDetector.onTouchEvent(event)
        }
        if (autoFocusOnTouch && event.action == MotionEvent.ACTION_UP) {
            autoFocus()
        }
        // With pinch or touch focus on, every touch is consumed.
        return pinchToZoom || autoFocusOnTouch || super.onTouchEvent(event)
    }

    override fun onPreviewFrame(nv21: ByteArray, width: Int, height: Int) {
        previewBuffer.onFrame(FrameHandler.Frame(nv21, width, height, 0, finderRect(width, height)))
    }

    override fun onAutoFocus(success: Boolean) {
        autofocusCallback?.onAutoFocusCompleted()
    }

    internal fun deliverPicture(image: ByteArray, imageOrientation: Int) {
        // Copied under the lock so callbacks can be added or removed during delivery; only
        // PictureCallback instances get the image.
        val callbacks = synchronized(pictureCallbacks) { pictureCallbacks.toList() }
        callbacks.filterIsInstance<PictureCallback>().forEach { it.onPictureTaken(image, imageOrientation) }
    }

    /**
     * The finder view's rect in frame coordinates, the frame being stretched over this view.
     */
    private fun finderRect(frameWidth: Int, frameHeight: Int): Rect? {
        // With the default NO_ID no view is found, and frames carry no finder rect.
        val finder = rootView.findViewById<View>(finderViewId) ?: return null
        // These are zero before layout, and the scaling below divides by them.
        if (width == 0 || height == 0) return null
        val finderLocation = IntArray(2).also { finder.getLocationInWindow(it) }
        val location = IntArray(2).also { getLocationInWindow(it) }
        val left = finderLocation[0] - location[0]
        val top = finderLocation[1] - location[1]
        // View pixels are scaled to frame pixels and truncated: left 108 in a 1080-wide view with
        // a 1920-wide frame gives 192.
        return Rect(
            left * frameWidth / width, top * frameHeight / height,
            (left + finder.width) * frameWidth / width, (top + finder.height) * frameHeight / height
        )
    }
}
