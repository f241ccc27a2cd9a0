package io.gallero.sdk.util.log

/**
 * The default [Logger]: logs nothing.
 */
class StubLogger : Logger {
    /**
     * Every method is a no-op, so logging calls have no effect.
     */
    override fun logMethod() {}

    override fun logException(e: Throwable?) {}

    override fun d(tag: String, message: String) {}

    override fun e(tag: String, message: String) {}
}
