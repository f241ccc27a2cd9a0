package io.gallero.sdk.ui.camera

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The camera screens' shutter button: a ring around a disc. In auto-snapping mode the ring turns
 * as an open arc, in manual mode it is closed.
 */
class ShutterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val ring = RectF()

    private var outerColor = Color.WHITE
    private var innerColor = Color.WHITE

    private var auto = false
    private var arcStart = 0f

    /**
     * One full turn every 2 s at constant speed.
     */
    private val arcAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            arcStart = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        isClickable = true
    }

    fun showAutoButton() {
        auto = true
        // Starts only while attached; otherwise onAttachedToWindow starts it.
        if (isAttachedToWindow) arcAnimator.start()
        invalidate()
    }

    fun showManualButton() {
        auto = false
        // arcStart keeps its last value, but the manual ring does not use it.
        arcAnimator.cancel()
        invalidate()
    }

    fun setShutterButtonManualOuterColor(color: Int) {
        outerColor = color
        invalidate()
    }

    fun setShutterButtonManualInnerColor(color: Int) {
        innerColor = color
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (auto) arcAnimator.start()
    }

    override fun onDetachedFromWindow() {
        // Stops the endless animator from invalidating a detached view. An auto button restarts on
        // attach.
        arcAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Half alpha marks the disabled state.
        alpha = if (enabled) 1f else 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Fits the smaller padded side. For 96x96 with no padding: stroke 6, ring radius 45, disc
        // radius 33.
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        // With no room inside the padding, nothing is drawn.
        if (size <= 0f) return
        val stroke = size / 16
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // Half a stroke inward, so the ring's outer edge touches the content bounds.
        val radius = size / 2 - stroke / 2
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius)
        outerPaint.strokeWidth = stroke
        outerPaint.color = outerColor
        innerPaint.color = innerColor
        if (auto) {
            // The 300-degree arc leaves a 60-degree gap that turns with arcStart.
            canvas.drawArc(ring, arcStart, 300f, false, outerPaint)
        } else {
            canvas.drawOval(ring, outerPaint)
        }
        // The disc ends two strokes inside the ring's centre line, which leaves a visible gap.
        canvas.drawCircle(cx, cy, radius - stroke * 2, innerPaint)
    }
}
