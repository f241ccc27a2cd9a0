package io.gallero.sdk.docprocessing.draft

import android.content.SharedPreferences
import io.gallero.sdk.entity.Document
import io.gallero.sdk.entity.DocumentDraft
import io.gallero.sdk.entity.SnappingDraft
import io.gallero.sdk.persistence.DocumentStoreStrategy
import java.util.UUID

/**
 * All pages of a snapping session in one PDF document, named uniquely after the draft's name.
 */
class CombinedDocumentDraftExtractor(
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val sharedPreferences: SharedPreferences
) : DocumentDraftExtractor {
    override fun extract(snappingDraft: SnappingDraft): List<DocumentDraft> =
        listOf(DocumentDraft(newDocument(documentStoreStrategy, snappingDraft, ""), snappingDraft.pages.toList(), snappingDraft.pageSize))
}

internal fun newDocument(documentStoreStrategy: DocumentStoreStrategy, snappingDraft: SnappingDraft, suffix: String): Document {
    val id = UUID.randomUUID().toString()
    // Without a document name the random id is the name: "Scan" with suffix " (2)" gives "Scan
    // (2).pdf" before it is made unique.
    val name = (snappingDraft.documentName ?: id) + suffix + ".pdf"
    return Document(id = id, name = documentStoreStrategy.getUniqueName(name), date = System.currentTimeMillis())
}
