package io.gallero.sdk.util.thread

import android.os.Looper

object ExecutionUtils {
    /**
     * Throws if not called on the main thread.
     */
    @JvmStatic
    fun ensureMainThread() {
        // check throws IllegalStateException; a thread with no Looper fails too, since myLooper is
        // then null.
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}
