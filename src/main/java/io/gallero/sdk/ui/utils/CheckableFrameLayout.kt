package io.gallero.sdk.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.FrameLayout

/**
 * A FrameLayout with a checked state; children that duplicate their parent's state show it.
 */
class CheckableFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), Checkable {

    private var checked = false

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        // Refreshes only on an actual change, so repeated calls with the same value cost nothing.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() = setChecked(!checked)

    override fun onCreateDrawableState(extraSpace: Int): IntArray =
        super.onCreateDrawableState(extraSpace + 1).also { if (checked) mergeDrawableStates(it, CHECKED_STATE) }
}

private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
