package io.gallero.sdk.persistence

import android.graphics.Bitmap

/**
 * File format of the stored page images.
 */
enum class CameraImageFormat(val formatExtension: String, val compressFormat: Bitmap.CompressFormat) {
    /**
     * The extension includes its leading dot, ready to append to a name.
     */
    JPG(".jpg", Bitmap.CompressFormat.JPEG),
    PNG(".png", Bitmap.CompressFormat.PNG)
}
