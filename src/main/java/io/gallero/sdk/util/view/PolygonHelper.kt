package io.gallero.sdk.util.view

import android.graphics.PointF

/**
 * Maps polygons given in relative frame coordinates (0..1) to the pixels of a view area,
 * turning them by the frame's orientation on the way.
 */
class PolygonHelper {

    private var left = 0
    private var top = 0
    private var width = 0
    private var height = 0
    private var rotation = 0

    /** The view area the polygons are drawn in. */
    fun setLayout(left: Int, top: Int, width: Int, height: Int) {
        this.left = left
        this.top = top
        this.width = width
        this.height = height
    }

    /** The clockwise rotation in degrees (a multiple of 90) that turns the frame upright. */
    fun setRotation(rotation: Int) {
        this.rotation = (rotation % 360 + 360) % 360
    }

    /** Writes the view coordinates of the polygon's points, x and y in turn, into [points]. */
    fun polygonToPoints(polygon: List<PointF>, points: FloatArray) {
        polygon.forEachIndexed { i, point -> toView(point.x, point.y, points, 2 * i) }
    }

    /**
     * Writes the polygon's edges as lines (x0, y0, x1, y1 each, as Canvas.drawLines takes them) into [lines];
     * [polygon] holds the points' relative coordinates, x and y in turn.
     */
    fun polygonToLinePoints(polygon: FloatArray, lines: FloatArray) {
        val count = polygon.size / 2
        for (i in 0 until count) {
            val next = (i + 1) % count
            toView(polygon[2 * i], polygon[2 * i + 1], lines, 4 * i)
            toView(polygon[2 * next], polygon[2 * next + 1], lines, 4 * i + 2)
        }
    }

    private fun toView(x: Float, y: Float, out: FloatArray, at: Int) {
        val (rx, ry) = when (rotation) {
            90 -> 1 - y to x
            180 -> 1 - x to 1 - y
            270 -> y to 1 - x
            else -> x to y
        }
        out[at] = left + rx * width
        out[at + 1] = top + ry * height
    }
}
