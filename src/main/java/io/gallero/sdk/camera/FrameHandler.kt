package io.gallero.sdk.camera

import android.graphics.Rect

/**
 * Receives the camera's preview frames.
 */
interface FrameHandler {
    /**
     * @return whether the frame was consumed.
     */
    fun handleFrame(previewFrame: Frame): Boolean

    /**
     * A preview frame (NV21) with its orientation and, if a finder view is set, the finder's rect in frame coordinates.
     */
    class Frame(
        @JvmField val frame: ByteArray,
        @JvmField val width: Int,
        @JvmField val height: Int,
        @JvmField val frameOrientation: Int,
        @JvmField val finderRect: Rect?
    )
}
