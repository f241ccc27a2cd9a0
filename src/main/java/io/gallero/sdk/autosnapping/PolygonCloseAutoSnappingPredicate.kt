/*
 * Accepts a detected polygon only if it stays close to the one seen in the previous frame. The
 * last non-empty polygon is kept between calls, and an empty polygon or reset() clears it.
 */
package io.gallero.sdk.autosnapping

import android.graphics.PointF

import io.gallero.sdk.camera.autosnapping.IAutoSnappingPredicate
import io.gallero.sdk.camera.autosnapping.ResettablePredicate

import kotlin.math.abs

class PolygonCloseAutoSnappingPredicate: IAutoSnappingPredicate<List<PointF>>, ResettablePredicate{

    private var lastDetectedPolygon : List<PointF>? = null

    companion object {
        /**
         * Exclusive bound on the per-axis difference, in the polygons' own coordinate units.
         */
        const val OK_DETECTIONS_THRESHOLD = 0.05
    }

    /**
     * Only corners 0 and 2 are compared, so both lists need at least three points. Example: x
     * values 0.40 and 0.43 differ by 0.03, which counts as close; 0.40 and 0.46 differ by 0.06,
     * which does not.
     */
    private fun isCornerClose(lastDetectedPolygon: List<PointF>, polygon: List<PointF>) =
            abs(lastDetectedPolygon[0].x - polygon[0].x) < OK_DETECTIONS_THRESHOLD &&
                    abs(lastDetectedPolygon[0].y - polygon[0].y) < OK_DETECTIONS_THRESHOLD &&
                    abs(lastDetectedPolygon[2].x - polygon[2].x) < OK_DETECTIONS_THRESHOLD &&
                    abs(lastDetectedPolygon[2].y - polygon[2].y) < OK_DETECTIONS_THRESHOLD

    override fun reset() {
        lastDetectedPolygon = null
    }

    override fun checkState(param: List<PointF>): Boolean {
        val prevLastDetectedPolygon = lastDetectedPolygon

        return if (param.isEmpty()) {
            lastDetectedPolygon = null
            false
        } else {
            // The polygon is stored before the comparison, so even a rejected frame becomes the
            // reference for the next one.
            lastDetectedPolygon = param
            // The first detection is accepted; afterwards corners 0 and 2 of the current polygon
            // must be close to those of the previously detected polygon.
            prevLastDetectedPolygon == null || isCornerClose(prevLastDetectedPolygon, param)
        }
    }
}
