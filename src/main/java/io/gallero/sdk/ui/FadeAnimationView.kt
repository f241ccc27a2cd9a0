package io.gallero.sdk.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * A dimming layer that pulses over a screen while a picture is being processed.
 */
class FadeAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Runs back and forth without end; only cancel stops it.
     */
    private val pulse = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, MAX_ALPHA).apply {
        duration = PULSE_DURATION_MS
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    init {
        // A background set in XML is kept; black is only the default.
        if (background == null) setBackgroundColor(Color.BLACK)
        alpha = 0f
        visibility = GONE
    }

    fun startProgressAnimation() {
        visibility = VISIBLE
        pulse.start()
    }

    fun stopProgressAnimation() {
        pulse.cancel()
        // cancel leaves alpha at its last animated value, so it is reset to the hidden state.
        alpha = 0f
        visibility = GONE
    }

    override fun onDetachedFromWindow() {
        // Otherwise the endless animator keeps running after the view has left the window.
        pulse.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val MAX_ALPHA = 0.5f
        const val PULSE_DURATION_MS = 600L
    }
}
