package io.gallero.sdk.camera

import android.content.Context
import android.hardware.Camera
import com.commonsware.cwac.camera.PictureTransaction
import com.commonsware.cwac.camera.SimpleCameraHost

/**
 * The camera host of the [CameraView]: its camera settings, and the taken pictures, which it hands to the view.
 */
class CameraHost(context: Context) : SimpleCameraHost(context) {

    internal var cameraView: CameraView? = null
    /**
     * Defaults: whole preview visible, shutter sound on, autofocus sound off.
     */
    internal var previewMode = CameraPreviewMode.FIT_IN
    internal var shutterSound = true
    private var autoFocusSound = false
    /**
     * Both sizes stay null until their setters are called.
     */
    private var pictureSize: Camera.Size? = null
    private var previewSize: Camera.Size? = null

    override fun saveImage(xact: PictureTransaction, image: ByteArray) {
        // Every picture goes on with orientation 0, and is dropped while no view is attached.
        cameraView?.deliverPicture(image, 0)
    }

    fun setAutoFocusSound(enabled: Boolean) {
        autoFocusSound = enabled
    }

    fun setShutterSound(enabled: Boolean) {
        shutterSound = enabled
    }

    fun setPreviewMode(mode: CameraPreviewMode) {
        previewMode = mode
    }

    fun setDefaultPictureSize(size: Camera.Size) {
        pictureSize = size
    }

    fun setDefaultPreviewSize(size: Camera.Size) {
        previewSize = size
    }
}
