/*
 * Routes disk cleanup requests to two collaborators: document erasure goes to
 * DocumentStoreStrategy and page erasure goes to PageStorageProcessor. Cleaner keeps no state of
 * its own, so its methods can be called in any order. The list methods erase pages one at a time
 * in list order and do nothing for an empty list.
 */
package io.gallero.sdk.persistence.cleanup

import io.gallero.sdk.entity.Document
import io.gallero.sdk.persistence.DocumentStoreStrategy
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageStorageProcessor

/**
 * Entity for cleaning disk resources from file system
 */
class Cleaner(
        private val documentStoreStrategy: DocumentStoreStrategy,
        private val pageStorageProcessor: PageStorageProcessor
) {

    fun cleanUpAllDraftPagesData() {
        pageStorageProcessor.eraseAllDraftPagesData()
    }

    fun cleanUpDocumentData(document: Document) {
        documentStoreStrategy.eraseDocument(document.id, document.name)
    }

    fun cleanUpDocumentThumbnail(document: Document) {
        documentStoreStrategy.eraseDocumentThumbnail(document.id)
    }

    fun cleanUpDraftPagesData(pages: List<Page>) {
        // If an erase call throws, the loop stops and the later pages in the list are not erased.
        for (p in pages) {
            this.pageStorageProcessor.eraseDraftPageData(p)
        }
    }

    fun cleanUpPagesData(pages: List<Page>) {
        for (p in pages) {
            this.pageStorageProcessor.erasePageData(p)
        }
    }
}
