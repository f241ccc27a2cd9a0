/*
 * Keeps the supported camera flash modes, focus modes, formats and sizes read from a
 * Camera.Parameters object and turns them, along with the device's Build fields, into a text
 * report. loadCameraParameters must run first: it fills the lists and sets isConigured, and
 * toString only appends the camera part once that flag is true. As a singleton, the stored values
 * stay the same for every injection point until the next load.
 */
package io.gallero.sdk.util

import android.content.Context
import android.hardware.Camera
import android.os.Build
import io.gallero.sdk.bundle.R
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CameraConfiguration @Inject constructor() {

    /**
     * False until loadCameraParameters runs. The private setters mean only this class can change
     * it or the lists below.
     */
    var isConigured: Boolean = false
        private set
    /**
     * Each list holds whatever the parameters returned and can be null.
     */
    var supportedFlashModes: List<String>? = null
        private set
    var supportedFocusModes: List<String>? = null
        private set
    var supportedPreviewFormats: List<Int>? = null
        private set
    var supportedPictureFormats: List<Int>? = null
        private set
    var supportedPreviewSizes: List<Camera.Size>? = null
        private set
    var supportedPictureSizes: List<Camera.Size>? = null
        private set

    /**
     * The separator goes in only once the result is non-empty, so it appears between entries and
     * never leads. For example, sizes 640x480 and 1280x720 with ", " give "640x480, 1280x720". A
     * null or empty list gives "".
     */
    private fun joinSizes(separator: String, sizes: List<Camera.Size>?): String {
        var result = ""
        if (sizes != null) {
            for (size in sizes) {
                if (result.isNotEmpty()) {
                    result += separator
                }
                result += size.width.toString() + "x" + size.height
            }
        }
        return result
    }

    /**
     * Calling this again replaces every list with the new parameters' values. The flag is set
     * last, after all lists are stored.
     */
    fun loadCameraParameters(parameters: Camera.Parameters) {
        this.supportedFlashModes = parameters.supportedFlashModes
        this.supportedFocusModes = parameters.supportedFocusModes
        this.supportedPreviewFormats = parameters.supportedPreviewFormats
        this.supportedPictureFormats = parameters.supportedPictureFormats
        this.supportedPreviewSizes = parameters.supportedPreviewSizes
        this.supportedPictureSizes = parameters.supportedPictureSizes
        this.isConigured = true
    }

    /**
     * Needs a Context to resolve the string resources. The device section is always present. Each
     * null list becomes an empty string, so the format arguments keep their positions.
     */
    fun toString(context: Context): String {
        var result = ""
        result = context.getString(R.string.device_configuration,
                Build.PRODUCT,
                Build.DEVICE,
                Build.BOARD,
                Build.HARDWARE,
                Build.MANUFACTURER,
                Build.BRAND,
                Build.MODEL,
                Build.HARDWARE,
                Build.SERIAL,
                Build.FINGERPRINT)

        if (this.isConigured) {
            result += context.getString(R.string.camera_configuration,
                    supportedFlashModes?.joinToString(", ") ?: "",
                    supportedFocusModes?.joinToString(", ") ?: "",
                    supportedPreviewFormats?.joinToString(", ") ?: "",
                    supportedPictureFormats?.joinToString(", ") ?: "",
                    supportedPreviewSizes?.joinToString(", ") ?: "",
                    supportedPictureSizes?.joinToString(", ") ?: "")
        }
        return result
    }
}
