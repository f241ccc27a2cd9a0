package io.gallero.sdk.camera.autosnapping

/**
 * A condition a detection result must meet before the camera snaps.
 */
interface IAutoSnappingPredicate<T> {
    fun checkState(param: T): Boolean
}

/**
 * A predicate with state that can be reset.
 */
interface ResettablePredicate {
    /**
     * Clears any state the predicate kept from earlier results.
     */
    fun reset()
}
