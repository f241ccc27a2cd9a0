package io.gallero.sdk.ui.utils.navigator

import android.app.Activity

/**
 * Builders of [NodeNavigator.NavigationNode]s.
 */
object Nodes {

    /** Takes the events equal to one of [events]. */
    @JvmStatic
    fun anyOf(events: List<Any>): (Any) -> Boolean = { it in events }

    /** A node that runs [action] on the bound activity for each event that [takes] accepts. */
    @JvmStatic
    fun <T : Activity> actionNode(takes: (Any) -> Boolean, action: (T, Any) -> Unit): NodeNavigator.NavigationNode<T> =
        NodeNavigator.NavigationNode(takes, action)
}
