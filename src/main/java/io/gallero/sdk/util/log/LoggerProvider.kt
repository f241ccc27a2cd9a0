/*
 * Holds one replaceable Logger, which Java callers also read through getLogger().
 */
package io.gallero.sdk.util.log

object LoggerProvider {
    @JvmStatic
    @get:JvmName("logger")
    var logger: Logger = StubLogger()

    @JvmStatic
    fun getLogger(): Logger = logger
}
