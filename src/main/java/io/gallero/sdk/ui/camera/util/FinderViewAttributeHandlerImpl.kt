package io.gallero.sdk.ui.camera.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.gallero.sdk.ui.base.R

/**
 * Reads the finder view id from a camera view's `finder_view_id` layout attribute.
 */
class FinderViewAttributeHandlerImpl(context: Context, attrs: AttributeSet?) : FinderViewAttributeHandler {

    private val finderViewId: Int = context.obtainStyledAttributes(attrs, R.styleable.FinderViewAttributeHandler).run {
        try {
            getResourceId(R.styleable.FinderViewAttributeHandler_finder_view_id, View.NO_ID)
        } finally {
            recycle()
        }
    }

    override fun getFinderViewId() = finderViewId
}
