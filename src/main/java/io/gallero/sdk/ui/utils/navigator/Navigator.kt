package io.gallero.sdk.ui.utils.navigator

import android.app.Activity

/**
 * Turns the events of a presenter into actions on the activity it is bound to.
 */
interface Navigator {
    fun bind(activity: Activity)

    fun unbind()

    /**
     * The event is any object; the implementation decides how to match it.
     */
    fun navigate(event: Any)

    /** Navigates by the event that [command] carries. */
    fun post(command: Command) = navigate(command.event)

    /** A command for the navigator: the event it navigates by. */
    interface Command {
        val event: Any
    }
}
