package io.gallero.sdk.camera

/**
 * What a frame handler reports for a frame: a value (null when nothing was found) or an error.
 */
sealed class FrameHandlerResult<out T, out E> {
    /**
     * A null value means nothing was found, not an error.
     */
    class Success<out T>(val value: T?) : FrameHandlerResult<T, Nothing>()

    class Failure<out E>(val error: E) : FrameHandlerResult<Nothing, E>()
}
