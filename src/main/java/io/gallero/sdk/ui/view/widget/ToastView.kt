/*
 * Shows a text message that hides itself after a fixed delay. The constructor inflates the layout,
 * applies colours from ToastView attributes with resource defaults, and starts hidden; showToast
 * makes it visible and schedules the shared hideViewRunnable.
 */
package io.gallero.sdk.ui.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import io.gallero.sdk.ui.base.R

class ToastView : FrameLayout {

    private val textView: TextView

    /**
     * Only the constructor that takes an AttributeSet exists, so the view cannot be built without
     * one.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.gallero_sdk_view_toast, this)
        textView = findViewById(R.id.gallero_sdk_view_toast_text)
        textView.setBackgroundResource(R.drawable.camera_hint_bg)

        val style = context.obtainStyledAttributes(attrs, R.styleable.ToastView)
        try {
            val backgroundColor = style.getColor(R.styleable.ToastView_toast_text_background,
                    ContextCompat.getColor(context, R.color.gallero_sdk_ui_polygonStrokeColor))
            val textColor = style.getColor(R.styleable.ToastView_toast_text_color,
                    ContextCompat.getColor(context, R.color.gallero_sdk_textColorPrimary))
            textView.backgroundTintList = ColorStateList.valueOf(backgroundColor)
            textView.setTextColor(textColor)
        } finally {
            // The typed array is recycled in finally, so it is released even if reading a colour
            // throws.
            style.recycle()
        }

        visibility = View.GONE
    }

    private var hideViewRunnable: Runnable = Runnable { visibility = View.GONE }

    fun showToast(text: String, duration: Duration) {
        textView.text = text
        visibility = View.VISIBLE
        // Cancelling the pending hide gives each new toast its full duration: a SHORT toast at 0
        // ms followed by a LONG one at 3000 ms hides at 10000 ms, not 4000 ms.
        removeCallbacks(hideViewRunnable)
        postDelayed(hideViewRunnable, when (duration) {
            ToastView.Duration.SHORT -> DURATION_SHORT
            ToastView.Duration.LONG -> DURATION_LONG
        })
    }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    fun setToastBackgroundColor(@ColorInt color: Int) {
        textView.backgroundTintList = ColorStateList.valueOf(color)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the pending hide stops the runnable from running after the view leaves the
        // window.
        removeCallbacks(hideViewRunnable)
    }

    companion object {

        /**
         * Delays are in milliseconds, as postDelayed expects.
         */
        const val DURATION_SHORT = 4000L

        const val DURATION_LONG = 7000L
    }

    enum class Duration {
        SHORT, LONG
    }
}
