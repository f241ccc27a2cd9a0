package io.gallero.sdk.docprocessing.draft

import io.gallero.sdk.entity.DocumentDraft
import io.gallero.sdk.entity.SnappingDraft

/**
 * Makes the document drafts of a snapping session.
 */
fun interface DocumentDraftExtractor {
    /**
     * Each returned draft becomes one document.
     */
    fun extract(snappingDraft: SnappingDraft): List<DocumentDraft>
}
