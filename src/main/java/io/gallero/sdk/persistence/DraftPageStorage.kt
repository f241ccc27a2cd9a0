package io.gallero.sdk.persistence

import android.app.Application

/**
 * A storage strategy for the pages as long as the pages are in the snapping UI of the Page Scanner.
 */
abstract class DraftPageStorage(val application: Application, val pageStorageSettings: PageStorageSettings) : PageStorageBase(pageStorageSettings) {

    private val draftPagesFolderName = "draft_snapping_pages"

    /**
     * Exposes the private name so both draft storages use 'draft_snapping_pages', each under its
     * own root.
     */
    val draftSdkPagesFolderName: String get() = draftPagesFolderName
}
