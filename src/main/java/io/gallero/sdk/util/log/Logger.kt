package io.gallero.sdk.util.log

/**
 * The SDK's log.
 */
interface Logger {
    fun logMethod()

    /**
     * e may be null, so implementations must accept a null throwable.
     */
    fun logException(e: Throwable?)

    fun d(tag: String, message: String)

    fun e(tag: String, message: String)
}
