/*
 * Draws each word box as a filled rounded rectangle over a camera preview, mapping boxes from
 * frame pixels into view coordinates. Callers set frameWidth, frameHeight and frameOrientation,
 * then pass boxes to updateCharacters, which stores the list and schedules a redraw. In onDraw,
 * normalizeRect turns each box into 0..1 fractions of the frame, taking orientation into account,
 * and those fractions are scaled by the view's width and height. Each box's opacity is derived
 * from its confidence, so weaker words show fainter.
 */
package io.gallero.sdk.generictext.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import io.gallero.sdk.generic_text.R
import io.gallero.sdk.generictext.GenericTextWordBox
import io.gallero.sdk.ui.BasePolygonView
import io.gallero.sdk.ui.camera.UiZoomDelegate

class WordboxPreviewView : View, BasePolygonView, UiZoomDelegate {

    companion object {
        private val MAX_ALPHA = 50
        private val MAX_CONFIDENCE = 10000
        /**
         * Orientations in this list keep the frame's width as the horizontal axis; any other
         * value, such as 90 or 270, swaps width and height.
         */
        private val ROTATED_ORIENTATIONS = listOf(0, 180)
    }

    var frameWidth = 0;
    var frameHeight = 0;
    var frameOrientation = 0
    private var wordBoxes = emptyList<GenericTextWordBox>()
    private val paint = TextPaint()
    private val displayRect = RectF()
    /**
     * Scratch rectangle reused on every normalizeRect call, so each returned value is overwritten
     * by the next call and must be used before then.
     */
    private val normalizedRect = RectF()
    private var cornerRadius = 0f

    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    private fun initPaint() {
        // Corner radius is read from a dimension resource, so it is in pixels for the current
        // screen density.
        cornerRadius = resources.getDimension(R.dimen.wordbox_rounded_corner_radius)
        paint.color = Color.CYAN
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas != null) {
            for (wordBox in wordBoxes) {
                val normalizedRect = normalizeRect(
                    wordBox.boundingRect,
                    frameWidth,
                    frameHeight,
                    frameOrientation
                )
                // Alpha is set per box after the colour, so a colour change through setColor never
                // fixes the opacity of a box.
                paint.alpha = alphaForConfidence(wordBox.confidenceValue)

                // Normalized fractions times view size give view pixels; for example a left
                // fraction of 0.25 in a 400-pixel-wide view gives 100.
                displayRect.left = normalizedRect.left * width
                displayRect.top = normalizedRect.top * height
                displayRect.right = normalizedRect.right * width
                displayRect.bottom = normalizedRect.bottom * height

                canvas.drawRoundRect(displayRect, cornerRadius, cornerRadius, paint)
            }
        }
    }

    fun setColor(strokeColor: Int) {
        paint.color = strokeColor
        invalidate()
    }

    /**
     * Zoom is applied by scaling the whole view rather than by changing how boxes are mapped.
     */
    override fun setUiZoomLevel(zoomLevel: Float) {
        scaleX = zoomLevel
        scaleY = zoomLevel
    }

    fun updateCharacters(list: List<GenericTextWordBox>) {
        this.wordBoxes = list
        invalidate()
    }

    private fun normalizeRect(
        resultRect: Rect,
        frameWidth: Int,
        frameHeight: Int,
        frameOrientation: Int
    ): RectF {
        // For orientation 90 with a 1920x1080 frame, width becomes 1080 and height 1920, matching
        // the rotated image.
        val width =
            if (ROTATED_ORIENTATIONS.contains(frameOrientation)) frameWidth else frameHeight
        val height =
            if (ROTATED_ORIENTATIONS.contains(frameOrientation)) frameHeight else frameWidth

        // A zero frame size makes these divisions produce infinity or NaN rather than throw.
        normalizedRect.left = resultRect.left / width.toFloat()
        normalizedRect.top = resultRect.top / height.toFloat()
        normalizedRect.right = resultRect.right / width.toFloat()
        normalizedRect.bottom = resultRect.bottom / height.toFloat()

        return normalizedRect
    }

    private fun alphaForConfidence(confidence: Double): Int {
        // Confidence is squared before scaling: 100 gives 100*100/10000 = 1, so alpha 50; 50 gives
        // 0.25, so alpha 12 after truncation.
        val linear = confidence*confidence / MAX_CONFIDENCE
        val result = linear * MAX_ALPHA

        return result.toInt()
    }
}
