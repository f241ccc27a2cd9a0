package io.gallero.sdk.camera

/**
 * Receives a frame handler's results.
 */
fun interface BaseResultHandler<T, E> {
    /**
     * @return whether the result was consumed.
     */
    fun handle(result: FrameHandlerResult<T, E>): Boolean
}
