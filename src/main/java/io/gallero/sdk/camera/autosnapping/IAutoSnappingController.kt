package io.gallero.sdk.camera.autosnapping

/**
 * An auto-snapping controller that can be switched off and reports when it is about to snap.
 */
interface IAutoSnappingController {

    /**
     * In BaseAutoSnappingController, disabling also ends any running countdown.
     */
    fun setEnabled(enabled: Boolean)

    /**
     * BaseAutoSnappingController keeps one listener; a new one replaces it.
     */
    fun setStateListener(listener: AutoSnappingStateListener)

    interface AutoSnappingStateListener {
        /** The controller will snap in [duration] ms unless the detection stops meeting its predicates. */
        fun onAutoSnappingIn(duration: Long)

        /** The snap announced with [onAutoSnappingIn] is called off. */
        fun onAutoSnappingCanceled()
    }
}
