package io.gallero.sdk.ui.camera.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.gallero.sdk.R

/**
 * Reads the `finder_view_id` layout attribute of a camera view.
 */
class FinderViewAttributeHandlerImpl(context: Context, attrs: AttributeSet?) : FinderViewAttributeHandler {

    /**
     * Read once, at construction. The typed array is recycled even if reading throws, since it
     * must not be used or leaked afterwards.
     */
    private val finderViewId: Int = context.obtainStyledAttributes(attrs, R.styleable.GalleroCameraView).run {
        try {
            // View.NO_ID when the layout does not set the attribute.
            getResourceId(R.styleable.GalleroCameraView_finder_view_id, View.NO_ID)
        } finally {
            recycle()
        }
    }

    override fun getFinderViewId(): Int = finderViewId
}
