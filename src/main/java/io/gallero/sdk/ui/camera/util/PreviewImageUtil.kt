package io.gallero.sdk.ui.camera.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import java.io.ByteArrayOutputStream

object PreviewImageUtil {
    /**
     * The NV21 preview frame as a bitmap, turned upright by [frameOrientation] degrees.
     */
    @JvmStatic
    fun convertNV21ToBitmap(nv21: ByteArray, width: Int, height: Int, frameOrientation: Int): Bitmap {
        val jpeg = ByteArrayOutputStream()
        // BitmapFactory cannot decode raw NV21, so the frame goes through JPEG at quality 90,
        // which loses some detail.
        YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 90, jpeg)
        val bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size())
        // Any multiple of 360, such as 0, 360 or -360, needs no turn, so the decoded bitmap is
        // returned as it is.
        if (frameOrientation % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(frameOrientation.toFloat()) }
        // For 90 or 270 degrees the width and height swap, so a 640x480 frame comes back 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
