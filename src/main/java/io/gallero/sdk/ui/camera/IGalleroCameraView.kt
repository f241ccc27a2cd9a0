package io.gallero.sdk.ui.camera

import io.gallero.sdk.camera.BasePictureCallback
import io.gallero.sdk.camera.CameraOpenCallback
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.CameraStateCallback
import io.gallero.sdk.camera.CameraTakePictureCallback
import io.gallero.sdk.camera.FrameHandler

/**
 * The camera view of the Gallero SDK: preview frames for frame handlers, taken pictures for picture callbacks.
 */
interface IGalleroCameraView {
    fun addCameraStateCallback(cameraStateCallback: CameraStateCallback)

    fun removeCameraStateCallback(cameraStateCallback: CameraStateCallback)

    fun addFrameHandler(frameHandler: FrameHandler)

    fun removeFrameHandler(frameHandler: FrameHandler)

    /**
     * Null when no handler of that class is attached.
     */
    fun <T : FrameHandler> getAttachedFrameHandler(clazz: Class<T>): T?

    fun addPictureCallback(pictureCallback: BasePictureCallback)

    fun removePictureCallback(pictureCallback: BasePictureCallback)

    fun addTakePictureCallback(cameraTakePictureCallback: CameraTakePictureCallback)

    fun removeTakePictureCallback(cameraTakePictureCallback: CameraTakePictureCallback)

    fun setCameraOpenCallback(cameraOpenCallback: CameraOpenCallback)

    fun autoFocus()

    fun continuousFocus()

    fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean)

    fun getDelayAfterFocusCompleteMs(): Long

    fun setDelayAfterFocusCompleteMs(milliseconds: Long)

    fun lockToLandscape(lockPicture: Boolean)

    fun lockToPortrait(lockPicture: Boolean)

    fun unlockOrientation()

    fun setOpticalZoomLevel(zoomLevel: Float)

    fun usePinchToZoom(usePinchToZoom: Boolean)

    fun setPreviewMode(mode: CameraPreviewMode)

    fun takePicture(acquireFocus: Boolean)

    fun useFlash(useFlash: Boolean)
}
