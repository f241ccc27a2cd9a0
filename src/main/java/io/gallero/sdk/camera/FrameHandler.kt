package io.gallero.sdk.camera

import android.graphics.Rect
import android.graphics.RectF

/**
 * Receives the camera's preview frames.
 */
interface FrameHandler {
    /**
     * @return whether the frame was consumed.
     */
    fun handleFrame(previewFrame: Frame): Boolean

    /**
     * A preview frame (NV21) with its orientation and, if a finder view is set, the finder's rect in frame coordinates;
     * [visibleRect], when known, is the part of the frame (relative) that the preview shows.
     */
    class Frame(
        @JvmField val frame: ByteArray,
        @JvmField val width: Int,
        @JvmField val height: Int,
        @JvmField val frameOrientation: Int,
        @JvmField val finderRect: Rect?,
        @JvmField val visibleRect: RectF? = null
    )
}
