package io.gallero.sdk.docprocessing.draft

import io.gallero.sdk.entity.DocumentDraft
import io.gallero.sdk.entity.SnappingDraft
import io.gallero.sdk.persistence.DocumentStoreStrategy

/**
 * One PDF document for each page of a snapping session.
 */
class MultipleDocumentsDraftExtractor(private val documentStoreStrategy: DocumentStoreStrategy) : DocumentDraftExtractor {
    override fun extract(snappingDraft: SnappingDraft): List<DocumentDraft> =
        snappingDraft.pages.mapIndexed { index, page ->
            DocumentDraft(newDocument(documentStoreStrategy, snappingDraft, " (${index + 1})"), listOf(page), snappingDraft.pageSize)
        }
}
