package io.gallero.sdk.dispose

/**
 * Something holding resources that must be released explicitly.
 */
interface Disposable {
    /**
     * Releases the held resources; a Disposer calls its handle's dispose at most once.
     */
    fun dispose()
}
