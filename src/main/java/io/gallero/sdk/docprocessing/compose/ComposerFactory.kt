package io.gallero.sdk.docprocessing.compose

import io.gallero.sdk.entity.Document

/**
 * Chooses the composer for a document.
 */
interface ComposerFactory {
    /**
     * Always returns a composer; there is no null result.
     */
    fun composerFor(document: Document): Composer
}
