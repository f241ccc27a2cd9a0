package io.gallero.sdk.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

/**
 * A checkable image button whose colour filter, given as a [ColorStateList], follows its state.
 */
class CheckableImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.google.android.material.internal.CheckableImageButton(context, attrs) {

    private var colorFilterList: ColorStateList? = null

    fun setColorFilter(colors: ColorStateList) {
        colorFilterList = colors
        applyColorFilter()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Re-applied on every drawable state change, so the filter follows the pressed, checked
        // and other states.
        applyColorFilter()
    }

    private fun applyColorFilter() {
        // A state missing from the list uses the list's default colour. With no list set, no
        // filter is applied.
        colorFilterList?.let { setColorFilter(it.getColorForState(drawableState, it.defaultColor)) }
    }
}
