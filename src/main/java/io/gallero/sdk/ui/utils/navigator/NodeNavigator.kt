package io.gallero.sdk.ui.utils.navigator

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * A [Navigator] that hands each event to the first of its nodes that takes it, on the main thread.
 * Events that come while no activity is bound wait for the next one.
 */
open class NodeNavigator<T : Activity>(private val nodes: List<NavigationNode<T>>) : Navigator {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val pending = ArrayDeque<Any>()
    private var activity: T? = null

    override fun bind(activity: Activity) {
        @Suppress("UNCHECKED_CAST")
        this.activity = activity as T
        // Events that arrived while unbound are replayed in arrival order.
        while (pending.isNotEmpty()) {
            dispatch(activity, pending.removeFirst())
        }
    }

    override fun unbind() {
        activity = null
    }

    override fun navigate(event: Any) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, the call is re-posted to the main looper, so dispatching and
            // queueing happen there.
            mainHandler.post { navigate(event) }
            return
        }
        activity?.let { dispatch(it, event) } ?: pending.addLast(event)
    }

    private fun dispatch(activity: T, event: Any) {
        // Only the first matching node runs. An event that no node takes is dropped.
        nodes.firstOrNull { it.takes(event) }?.action?.invoke(activity, event)
    }

    class NavigationNode<T>(val takes: (Any) -> Boolean, val action: (T, Any) -> Unit)
}
