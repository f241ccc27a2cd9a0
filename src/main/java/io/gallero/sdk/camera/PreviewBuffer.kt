package io.gallero.sdk.camera

/**
 * Hands each preview frame to the attached frame handlers.
 */
class PreviewBuffer {

    /**
     * A handler added twice is called once per frame.
     */
    private val frameHandlers = LinkedHashSet<FrameHandler>()

    fun addFrameHandler(frameHandler: FrameHandler) {
        synchronized(frameHandlers) { frameHandlers.add(frameHandler) }
    }

    fun removeFrameHandler(frameHandler: FrameHandler) {
        synchronized(frameHandlers) { frameHandlers.remove(frameHandler) }
    }

    fun <T : FrameHandler> getAttachedFrameHandler(clazz: Class<T>): T? =
        synchronized(frameHandlers) { frameHandlers.firstOrNull { clazz.isInstance(it) }?.let { clazz.cast(it) } }

    /**
     * @return whether any handler consumed the frame.
     */
    fun onFrame(frame: FrameHandler.Frame): Boolean {
        // Copied under the lock so handlers can add or remove handlers mid-dispatch.
        val handlers = synchronized(frameHandlers) { frameHandlers.toList() }
        var consumed = false
        for (handler in handlers) {
            // Every handler gets the frame, even after one has consumed it.
            consumed = handler.handleFrame(frame) or consumed
        }
        return consumed
    }
}
