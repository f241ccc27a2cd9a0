package io.gallero.sdk.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import io.gallero.sdk.bundle.R
import io.gallero.sdk.core.contourdetector.Line2D
import io.gallero.sdk.util.PolygonHelper.Companion.getFullPolygon
import io.gallero.sdk.util.view.PolygonHelper
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Shows a page image with its cropping polygon (four points relative to the image, 0..1) whose
 * corners can be dragged. A corner dragged near one of the detected lines snaps onto it, and edges
 * that lie on a detected line are drawn in the "on line" colour.
 */
class EditPolygonImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    interface EditPolygonAnimationEndListener {
        fun onAnimationEnded()
    }

    /**
     * Called when a drag ends. The flag is true when the polygon equals getFullPolygon().
     */
    interface EditPolygonDragListener {
        fun onPolygonSelectedStateChanged(selected: Boolean)
    }

    var pointsDraggable = true

    /**
     * Relative 0..1 image coordinates. Drawing and dragging need exactly four points.
     */
    private var polygon: MutableList<PointF> = getFullPolygon()
    private var lines: List<Line2D> = emptyList()
    /**
     * Index 0..3 into polygon, or NONE when no corner is held.
     */
    private var draggedIndex = NONE

    private var animationEndListener: EditPolygonAnimationEndListener? = null
    private var dragListener: EditPolygonDragListener? = null
    internal var magnifier: MagnifierView? = null

    private val edgePaint = strokePaint(Color.WHITE)
    private val edgeOnLinePaint = strokePaint(Color.GREEN)
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val handleRadius = resources.displayMetrics.density * HANDLE_RADIUS_DP
    private val helper = PolygonHelper()
    /**
     * Corners in view coordinates: corner i sits at [2i], [2i+1]. Valid only right after
     * updateImageRect.
     */
    private val points = FloatArray(8)
    private val imageRect = RectF()

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    private fun strokePaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.polygon_stroke_width)
    }

    fun getPolygon(): List<PointF> = polygon.map { PointF(it.x, it.y) }

    fun setPolygon(polygon: List<PointF>) {
        // Copied in and out, so callers never share PointF objects with the view.
        this.polygon = polygon.map { PointF(it.x, it.y) }.toMutableList()
        invalidate()
    }

    fun setLines(horizontal: List<Line2D>, vertical: List<Line2D>) {
        // Snapping and edge colouring treat both directions alike.
        lines = horizontal + vertical
        invalidate()
    }

    fun setEdgeColor(color: Int) {
        edgePaint.color = color
        // Handles share the edge colour; only on-line edges have their own colour.
        handlePaint.color = color
        invalidate()
    }

    fun setEdgeColorOnLine(color: Int) {
        edgeOnLinePaint.color = color
        invalidate()
    }

    fun setEdgeWidth(width: Int) {
        edgePaint.strokeWidth = width.toFloat()
        edgeOnLinePaint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setEditPolygonAnimationEndListener(listener: EditPolygonAnimationEndListener) {
        animationEndListener = listener
    }

    fun setEditPolygonDragListener(listener: EditPolygonDragListener) {
        dragListener = listener
    }

    /** Turns the image a quarter clockwise, scaled to fit the view. */
    fun rotateClockwise() {
        // Starts from the current rotation, so a tap mid-turn adds another 90.
        ObjectAnimator.ofFloat(this, View.ROTATION, rotation, rotation + 90f).apply {
            duration = ROTATION_DURATION_MS
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Wraps the angle: 360 becomes 0, 450 becomes 90.
                    rotation %= 360f
                    animationEndListener?.onAnimationEnded()
                }
            })
        }.start()
    }

    /**
     * Runs on every rotation change, including each animation frame.
     */
    override fun setRotation(rotation: Float) {
        super.setRotation(rotation)
        // With no drawable or no size yet, the scale is left as it was.
        val image = updateImageRect() ?: return
        val angle = Math.toRadians(rotation.toDouble())
        // Bounding box of the turned image: 400x300 at 90 degrees gives 300x400.
        val turnedWidth = image.width() * abs(cos(angle)) + image.height() * abs(sin(angle))
        val turnedHeight = image.width() * abs(sin(angle)) + image.height() * abs(cos(angle))
        // Only shrinks the view: a 600x400 image rect in a 600x400 view, turned 90, gives min(1,
        // 1.5, 0.667) = 0.667.
        val scale = minOf(1.0, width / turnedWidth, height / turnedHeight).toFloat()
        scaleX = scale
        scaleY = scale
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Assigning the property calls setRotation, which rescales for the new layout.
        rotation = rotation
    }

    /** The dragged corner in view coordinates, or null when none is dragged. */
    internal fun draggedPoint(): PointF? = draggedIndex.takeIf { it != NONE }?.let { PointF(points[2 * it], points[2 * it + 1]) }

    private fun updateImageRect(): RectF? {
        val drawable = drawable ?: return null
        if (width == 0 || height == 0) return null
        imageRect.set(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        // imageMatrix maps into the content area, so padding is added afterwards.
        imageMatrix.mapRect(imageRect)
        imageRect.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        helper.setLayout(imageRect.left.toInt(), imageRect.top.toInt(), imageRect.width().toInt(), imageRect.height().toInt())
        // Refreshes points from the relative polygon for the current layout.
        helper.polygonToPoints(polygon, points)
        return imageRect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The size check short-circuits, so a polygon with other than four points never touches
        // points.
        if (polygon.size != 4 || updateImageRect() == null) return
        for (i in 0 until 4) {
            // Wraps so the last corner joins the first.
            val next = (i + 1) % 4
            val paint = if (lies(polygon[i], polygon[next])) edgeOnLinePaint else edgePaint
            canvas.drawLine(points[2 * i], points[2 * i + 1], points[2 * next], points[2 * next + 1], paint)
        }
        // Handles are drawn after the edges so they cover the line ends.
        for (i in 0 until 4) {
            canvas.drawCircle(points[2 * i], points[2 * i + 1], handleRadius, handlePaint)
        }
    }

    /** Whether both points lie on one of the detected lines. */
    private fun lies(a: PointF, b: PointF) = lines.any { distance(a, it) < MAGNET_DISTANCE && distance(b, it) < MAGNET_DISTANCE }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN means no further events of that gesture arrive.
        if (!pointsDraggable || polygon.size != 4) return false
        val image = updateImageRect() ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Nearest corner, taken only within three handle radii. At density 2 that is 8 dp
                // times 2 times 3, which is 48 px.
                draggedIndex = (0 until 4).minByOrNull { hypot(points[2 * it] - event.x, points[2 * it + 1] - event.y) }
                        ?.takeIf { hypot(points[2 * it] - event.x, points[2 * it + 1] - event.y) <= handleRadius * TOUCH_SLOP_FACTOR }
                        ?: NONE
                return draggedIndex != NONE
            }
            MotionEvent.ACTION_MOVE -> if (draggedIndex != NONE) {
                // Converted to relative coordinates and clamped, so a dragged corner stays on the
                // image.
                val point = PointF(((event.x - image.left) / image.width()).coerceIn(0f, 1f), ((event.y - image.top) / image.height()).coerceIn(0f, 1f))
                polygon[draggedIndex] = snap(point)
                // Refreshes points before the magnifier redraws, since it reads the dragged corner
                // from them.
                updateImageRect()
                magnifier?.invalidate()
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (draggedIndex != NONE) {
                // Cleared first, so the magnifier finds no dragged point and draws nothing.
                draggedIndex = NONE
                magnifier?.invalidate()
                dragListener?.onPolygonSelectedStateChanged(polygon == getFullPolygon())
                invalidate()
            }
        }
        return true
    }

    /** The point moved onto the nearest detected line when it is close to one. */
    private fun snap(point: PointF): PointF {
        // Snaps only when the nearest line is closer than MAGNET_DISTANCE.
        val line = lines.minByOrNull { distance(point, it) }?.takeIf { distance(point, it) < MAGNET_DISTANCE } ?: return point
        val dx = line.end.x - line.start.x
        val dy = line.end.y - line.start.y
        val length2 = dx * dx + dy * dy
        // A line whose ends coincide has no direction to project onto.
        if (length2 == 0f) return point
        // Projection onto the endless line, with t not limited to 0..1. Line (0,0)-(1,0) and point
        // (0.3,0.01) give (0.3,0).
        val t = ((point.x - line.start.x) * dx + (point.y - line.start.y) * dy) / length2
        return PointF(line.start.x + t * dx, line.start.y + t * dy)
    }

    /** Distance of the point from the (endless) line, in relative image coordinates. */
    private fun distance(point: PointF, line: Line2D): Float {
        val dx = line.end.x - line.start.x
        val dy = line.end.y - line.start.y
        val length = hypot(dx, dy)
        // A zero-length line is measured as a point.
        if (length == 0f) return hypot(point.x - line.start.x, point.y - line.start.y)
        // Cross product over length: line (0,0)-(1,0) and point (0.5,0.01) give 0.01.
        return abs(dy * (point.x - line.start.x) - dx * (point.y - line.start.y)) / length
    }

    private companion object {
        const val NONE = -1
        const val HANDLE_RADIUS_DP = 8f
        const val TOUCH_SLOP_FACTOR = 3f
        /**
         * In relative units, about 2 % of the image's side.
         */
        const val MAGNET_DISTANCE = 0.02f
        const val ROTATION_DURATION_MS = 300L
    }
}
