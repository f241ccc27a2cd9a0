package io.gallero.sdk.ui.camera

/**
 * A view that follows the camera preview's zoom.
 */
interface UiZoomDelegate {
    /**
     * Called with the preview's current zoom level so this view can match it.
     */
    fun setUiZoomLevel(zoomLevel: Float)
}
