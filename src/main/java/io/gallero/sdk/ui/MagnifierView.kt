package io.gallero.sdk.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Shows, enlarged, the part of an [EditPolygonImageView]'s image around the corner being dragged.
 */
class MagnifierView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var source: EditPolygonImageView? = null
    private val clip = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density * 2
    }

    fun setupMagnifier(source: EditPolygonImageView) {
        this.source = source
        // Two-way link: the source invalidates this view while a corner is dragged.
        source.magnifier = this
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = source ?: return
        // Nothing is drawn between drags.
        val point = source.draggedPoint() ?: return
        val drawable = source.drawable ?: return
        val radius = minOf(width, height) / 2f
        clip.rewind()
        clip.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        canvas.drawColor(Color.BLACK)
        // Applied to the drawable in reverse order. imageMatrix places the image, the shift moves
        // the dragged corner to the origin, ZOOM enlarges, and this move centres it.
        canvas.translate(width / 2f, height / 2f)
        canvas.scale(ZOOM, ZOOM)
        canvas.translate(-point.x + source.paddingLeft, -point.y + source.paddingTop)
        canvas.concat(source.imageMatrix)
        drawable.draw(canvas)
        canvas.restore()
        // Inset by half the stroke, since a stroke straddles its path and would be cut at the
        // view's edge.
        canvas.drawCircle(width / 2f, height / 2f, radius - borderPaint.strokeWidth / 2, borderPaint)
    }

    private companion object {
        const val ZOOM = 2f
    }
}
