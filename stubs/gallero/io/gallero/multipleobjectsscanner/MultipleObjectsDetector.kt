// Stand-in for the Gallero multiple objects engine (the maker's, not served): the objects are the frame's separate
// bright areas, each reported as its quad, of the aspect ratios (longer side to shorter) the params allow.
package io.gallero.multipleobjectsscanner

import android.graphics.Bitmap
import io.gallero.multipleobjectsscanner.model.Polygon
import shadows.gallero.BrightAreas
import kotlin.math.hypot

class MultipleObjectsDetector {
    class Params(val minimumAspectRatio: Float, val maximumAspectRatio: Float)

    var params: Params? = null

    fun detectOnNV21(nv21: ByteArray, width: Int, height: Int, orientation: Int): List<Polygon> =
        objects(BrightAreas.ofNv21(nv21, width, height), width, height)

    fun detectOnBitmap(bitmap: Bitmap): List<Polygon> = objects(BrightAreas.of(bitmap), bitmap.width, bitmap.height)

    private fun objects(areas: BrightAreas, width: Int, height: Int): List<Polygon> =
        areas.separateQuads(MIN_OBJECT_FRACTION).filter { quad ->
            val top = hypot((quad[2] - quad[0]) * width, (quad[3] - quad[1]) * height)
            val left = hypot((quad[6] - quad[0]) * width, (quad[7] - quad[1]) * height)
            params?.let { maxOf(top, left) / minOf(top, left) in it.minimumAspectRatio..it.maximumAspectRatio } ?: true
        }.map { Polygon(it) }

    private companion object {
        /** Smallest object, as a share of the frame. */
        const val MIN_OBJECT_FRACTION = 0.005f
    }
}
