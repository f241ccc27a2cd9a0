package io.gallero.sdk.ui.camera.util

/**
 * A view configured in its layout with the id of a finder view.
 */
interface FinderViewAttributeHandler {
    /**
     * Resource id of the finder view named in this view's layout attributes.
     */
    fun getFinderViewId(): Int
}
