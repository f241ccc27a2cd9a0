package io.gallero.sdk.camera

// The callbacks of the camera view.

interface CameraStateCallback {
    fun onResume()

    fun onPause()
}

interface CameraTakePictureCallback {
    fun onTakePictureRequested()

    fun onTakePictureCancelled()
}

interface CameraOpenCallback {
    fun onCameraOpened()
}

/**
 * Base of the callbacks that receive the taken pictures.
 */
abstract class BasePictureCallback

/**
 * Receives a taken picture as JPEG.
 */
abstract class PictureCallback : BasePictureCallback() {
    abstract fun onPictureTaken(image: ByteArray, imageOrientation: Int)
}

/**
 * How the preview fills the camera view: whole preview visible, or the view filled and the preview cropped.
 */
enum class CameraPreviewMode {
    /**
     * CameraHost starts in FIT_IN, which can leave part of the view unfilled by the preview.
     */
    FIT_IN,
    FILL_IN
}
