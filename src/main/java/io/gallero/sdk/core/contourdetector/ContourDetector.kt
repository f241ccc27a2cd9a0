/*
 * Wraps a native contour detector created from a model path and addressed through a pointer passed
 * to every external call. Images arrive as a Bitmap, encoded bytes, an encoded file or a raw NV21
 * frame, and encoded inputs are first decoded into temporary ARGB_8888 bitmaps. Setter methods
 * tune the native instance, and getter methods read polygons, lines and a score from it. Freeing
 * the native memory is handed to a Disposer that holds a NativeHandle for the pointer, and dispose
 * delegates to it.
 */
package io.gallero.sdk.core.contourdetector

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import io.gallero.sdk.dispose.Disposable
import io.gallero.sdk.dispose.Disposer
import java.io.IOException

class ContourDetector(modelPath: String?) : Disposable {

    /**
     * A null model path becomes an empty string, because the native constructor takes a non-null
     * String.
     */
    private val nativePtr = ctor(modelPath ?: "")

    private val disposer = Disposer(this, NativeHandle(nativePtr))

    init {
        // A zero pointer means native creation failed, so the check throws IllegalStateException
        // and construction fails rather than leaving an object with an unusable pointer.
        check(nativePtr != 0L) { "Failed to create native resources." }
    }

    fun detect(bitmap: Bitmap): DetectionResult = detect(nativePtr, bitmap)

    fun detect(data: ByteArray): DetectionResult {
        val bitmap = createBitmapFromEncodedData(data)
        val result = detect(nativePtr, bitmap)
        // This bitmap was decoded here, so it is recycled once the native call returns; the Bitmap
        // overload leaves the caller's bitmap alone.
        bitmap.recycle()
        return result
    }

    @Throws(IOException::class)
    fun detect(fileName: String): DetectionResult {
        // Throws IOException when the file cannot be decoded.
        val bitmap = createBitmapFromEncodedFile(fileName)
        val result = detect(nativePtr, bitmap)
        bitmap.recycle()
        return result
    }

    fun detect(nv21: ByteArray, width: Int, height: Int): DetectionResult =
        detectNV21(nativePtr, nv21, width, height)

    /**
     * RectF edges become origin plus size, so RectF(10, 20, 110, 70) is passed as x 10, y 20,
     * width 100, height 50.
     */
    fun setRectOfInterest(rectOfInterest: RectF) =
        setRectOfInterest(
            nativePtr,
            rectOfInterest.left.toDouble(),
            rectOfInterest.top.toDouble(),
            rectOfInterest.width().toDouble(),
            rectOfInterest.height().toDouble()
        )

    fun getPolygon(): List<Point> = getPolygon(nativePtr)

    fun getPolygonF(): List<PointF> = getPolygonF(nativePtr)

    fun getHorizontalLines(): List<Line2D> = getHorizontalLines(nativePtr)

    fun getVerticalLines(): List<Line2D> = getVerticalLines(nativePtr)

    fun setAcceptedAngleScore(acceptedAngleScore: Double) = setAcceptedAngleScore(nativePtr, acceptedAngleScore)

    fun setAcceptedSizeScore(acceptedSizeScore: Double) = setAcceptedSizeScore(nativePtr, acceptedSizeScore)

    fun setRequiredAspectRatios(requiredPageAspectRatios: List<PageAspectRatio>) =
        setRequiredAspectRatios(nativePtr, requiredPageAspectRatios)

    fun getDetectionScore(): Double = getDetectionScore(nativePtr)

    fun resetPolygonHistory() = resetPolygonHistory(nativePtr)

    override fun dispose() = disposer.dispose()

    /**
     * Holds only the raw pointer so that dispose can free it through dtor.
     */
    inner class NativeHandle(private val ptr: Long) : Disposable {
        override fun dispose() {
            dtor(ptr)
        }
    }

    private external fun ctor(modelPath: String): Long
    external fun dtor(ptr: Long)

    private external fun detect(ptr: Long, bitmap: Bitmap): DetectionResult
    private external fun detectNV21(ptr: Long, nv21: ByteArray, width: Int, height: Int): DetectionResult

    private external fun getPolygon(ptr: Long): List<Point>
    private external fun getPolygonF(ptr: Long): List<PointF>

    private external fun setRectOfInterest(ptr: Long, x: Double, y: Double, width: Double, height: Double)
    private external fun setAcceptedAngleScore(ptr: Long, value: Double)
    private external fun setAcceptedSizeScore(ptr: Long, value: Double)
    private external fun setRequiredAspectRatios(ptr: Long, aspectRatios: List<PageAspectRatio>)
    private external fun getHorizontalLines(ptr: Long): List<Line2D>
    private external fun getVerticalLines(ptr: Long): List<Line2D>
    private external fun getDetectionScore(ptr: Long): Double

    private external fun resetPolygonHistory(ptr: Long)

    enum class Type {
        EDGE_BASED,
        ML_BASED,
    }

    companion object {

        @JvmStatic
        fun createBitmapFromEncodedData(data: ByteArray): Bitmap {
            // Dithering is off and pixels decode as 32-bit ARGB, the same setup used for files.
            val options = BitmapFactory.Options().apply {
                inDither = false
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }

            return BitmapFactory.decodeByteArray(data, 0, data.size, options)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createBitmapFromEncodedFile(fileName: String): Bitmap {
            val options = BitmapFactory.Options().apply {
                inDither = false
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }

            return BitmapFactory.decodeFile(fileName, options) ?: throw IOException("Can't open Bitmap")
        }
    }
}
