// Stand-in for the Gallero multiple objects engine (the maker's, not served): the objects are the frame's separate
// bright areas, each reported as its quad.
package io.gallero.multipleobjectsscanner

import io.gallero.multipleobjectsscanner.model.Polygon
import shadows.gallero.BrightAreas

class MultipleObjectsDetector {
    fun detectOnNV21(nv21: ByteArray, width: Int, height: Int, orientation: Int): List<Polygon> =
        BrightAreas.ofNv21(nv21, width, height).separateQuads(MIN_OBJECT_FRACTION).map { Polygon(it) }

    private companion object {
        /** Smallest object, as a share of the frame. */
        const val MIN_OBJECT_FRACTION = 0.005f
    }
}
