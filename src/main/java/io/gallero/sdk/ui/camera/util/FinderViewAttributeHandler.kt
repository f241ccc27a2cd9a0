package io.gallero.sdk.ui.camera.util

/**
 * A camera view that names, in its layout attributes, the view that frames its finder.
 */
interface FinderViewAttributeHandler {
    /** The id of the finder view, or [android.view.View.NO_ID]. */
    fun getFinderViewId(): Int
}
