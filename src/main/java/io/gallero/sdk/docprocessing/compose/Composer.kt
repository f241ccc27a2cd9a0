package io.gallero.sdk.docprocessing.compose

import io.gallero.sdk.entity.Document
import io.gallero.sdk.persistence.Page

/**
 * Writes the file of a document from its pages.
 */
interface Composer {
    /**
     * Implementations write the document file through the DocumentStoreStrategy.
     */
    fun composeDocument(document: Document, pages: List<Page>, config: ComposerConfig = ComposerConfig())
}
