// Stand-in for the Gallero blur engine (the maker's native blur estimator, not served; what
// GalleroSdkModule.providesBlurEstimator returns): the variance of the Laplacian of the picture's luminance.
package io.gallero.sdk.process

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color

/**
 * Estimates blur from the variance of the Laplacian of the luminance: 0 for a sharp image, towards 1 for a blurry one.
 */
class LaplacianBlurEstimator : BlurEstimator {

    override fun estimate(nv21: ByteArray, width: Int, height: Int, orientation: Int): Float =
        blur(width, height) { x, y -> nv21[y * width + x].toInt() and 0xff }

    override fun estimateInJPEG(jpeg: ByteArray, width: Int, height: Int, orientation: Int): Float =
        estimateInBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size), orientation)

    override fun estimateInBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int): Float =
        blur(width, height) { x, y ->
            val p = (y * width + x) * 3
            ((bgr[p].toInt() and 0xff) * 114 + (bgr[p + 1].toInt() and 0xff) * 587 + (bgr[p + 2].toInt() and 0xff) * 299) / 1000
        }

    override fun estimateInBitmap(bitmap: Bitmap, orientation: Int): Float {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return blur(bitmap.width, bitmap.height) { x, y ->
            val p = pixels[y * bitmap.width + x]
            (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000
        }
    }

    private inline fun blur(width: Int, height: Int, luminance: (Int, Int) -> Int): Float {
        if (width < 3 || height < 3) return 1f
        var sum = 0.0
        var sumOfSquares = 0.0
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                val laplacian = (luminance(x - 1, y) + luminance(x + 1, y) + luminance(x, y - 1) + luminance(x, y + 1) - 4 * luminance(x, y)).toDouble()
                sum += laplacian
                sumOfSquares += laplacian * laplacian
            }
        }
        val count = (width - 2).toDouble() * (height - 2)
        val variance = sumOfSquares / count - (sum / count) * (sum / count)
        return (1.0 / (1.0 + variance / SHARP_VARIANCE)).toFloat()
    }

    private companion object {
        /** Laplacian variance at which an image counts as half blurred. */
        const val SHARP_VARIANCE = 100.0
    }
}
