package io.gallero.sdk.dispose

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue

/**
 * Disposes [handle] once: on [dispose], or after [owner] has been garbage collected (checked whenever a new
 * Disposer is made). The handle must not refer to the owner.
 */
class Disposer(owner: Any, private val handle: Disposable) : Disposable {

    /**
     * Keeps the phantom reference strongly reachable; without it the reference could itself be
     * collected and never enqueued.
     */
    private val node: ReferenceList.Node<OwnerReference>

    @Volatile
    var isDisposed = false
        private set

    init {
        synchronized(references) {
            // Owners collected since the last construction are released only here, so their
            // cleanup waits for the next Disposer.
            releaseCollected()
            node = references.add(OwnerReference(owner, this))
        }
    }

    override fun dispose() {
        // The flag is claimed under this lock, so concurrent or repeated calls dispose the handle
        // once; the handle is released outside both locks.
        synchronized(this) {
            if (isDisposed) return
            isDisposed = true
        }
        synchronized(references) { references.remove(node) }
        handle.dispose()
    }

    private class OwnerReference(owner: Any, val disposer: Disposer) : PhantomReference<Any>(owner, queue)

    private companion object {
        val queue = ReferenceQueue<Any>()
        val references = ReferenceList<OwnerReference>()

        fun releaseCollected() {
            while (true) {
                val reference = queue.poll() as OwnerReference? ?: return
                reference.disposer.dispose()
            }
        }
    }
}
