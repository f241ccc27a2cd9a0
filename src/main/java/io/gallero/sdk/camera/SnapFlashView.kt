/*
 * Shows a full-size white overlay as a shutter flash that fades its alpha from 0.9 to 0 with a
 * non-bouncy, low-stiffness spring. The spring is built only on first use. Play and cancel
 * requests are posted to the view's queue, so they run on the UI thread in the order they were
 * called.
 */
package io.gallero.sdk.camera

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class SnapFlashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val snapAnimator = lazy {
        SpringAnimation(this, DynamicAnimation.ALPHA, 0f).apply {
            spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
            spring.stiffness = SpringForce.STIFFNESS_LOW
            // The view is hidden whether the spring settles or is cancelled.
            addEndListener { _, canceled, _, _ ->
                visibility = View.GONE
                if (!canceled) cancel()
            }
        }
    }

    private fun getSnapAnimator() = snapAnimator.value

    init {
        visibility = View.GONE
        setBackgroundColor(Color.WHITE)
    }

    fun cancel() {
        post { getSnapAnimator().cancel() }
    }

    fun playSelf() {
        post {
            // Resetting alpha lets each call replay the full fade toward 0.
            alpha = 0.9f
            visibility = View.VISIBLE
            getSnapAnimator().animateToFinalPosition(0f)
        }
    }

}
