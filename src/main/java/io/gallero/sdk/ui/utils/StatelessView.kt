package io.gallero.sdk.ui.utils

/**
 * A view that keeps no state of its own: it renders the state its presenter hands it.
 */
interface StatelessView<S> {
    /**
     * Called on every resume with the kept state, not only when the state changes.
     */
    fun updateState(newState: S)
}
