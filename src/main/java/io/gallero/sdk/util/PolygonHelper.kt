/*
 * Works on polygons given in normalized 0..1 frame coordinates. It rotates corner lists about the
 * centre (0.5, 0.5), estimates aspect ratio from a frame's pixel size and orientation, and builds
 * the full-frame polygon.
 */
package io.gallero.sdk.util

import android.graphics.PointF
import java.util.ArrayList
import java.util.Collections
import kotlin.math.cos
import kotlin.math.sin

class PolygonHelper {

    companion object {
        @JvmStatic
        fun rotatePolygon(polygon: List<PointF>, rotation: Float = 0f): List<PointF> {
            val rotatedPolygon = ArrayList<PointF>()

            // Converts degrees to radians. With 90, cos is about 0 and sin about 1, so (0,0) maps
            // to (1,0).
            val rad = (rotation * Math.PI / 180).toFloat()

            for (point in polygon) {
                rotatedPolygon.add(PointF(
                        (point.x - 0.5f) * cos(rad) + 0.5f + (0.5f - point.y) * sin(rad),
                        (point.y - 0.5f) * cos(rad) + 0.5f + (point.x - 0.5f) * sin(rad)
                ))
            }

            // Shifts list order by rotation/90 places, so each corner keeps its index role after
            // rotating. For example, 90 moves each element one position forward.
            Collections.rotate(rotatedPolygon, (rotation / 90).toInt())
            return rotatedPolygon
        }

        @JvmStatic
        fun approximatePolygonAspectRatio(polygon: List<PointF>, frameWidth: Int, frameHeight: Int, frameOrientation: Int): Float {
            // Treats points 0, 1 and 2 as consecutive corners. At orientation 90 or 270 the ratio
            // is inverted.
            val w = (polygon[1].x - polygon[0].x) * frameWidth
            val h = (polygon[2].y - polygon[1].y) * frameHeight
            return if (frameOrientation % 180 == 0) w / h else h / w
        }

        @JvmStatic
        fun getFullPolygon(): ArrayList<PointF> {
            // Corners of the whole frame, in the order (0,0), (0,1), (1,1), (1,0).
            return arrayListOf(
                    PointF(0f, 0f),
                    PointF(0f, 1f),
                    PointF(1f, 1f),
                    PointF(1f, 0f))
        }
    }
}
