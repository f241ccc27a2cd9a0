package io.gallero.sdk.ui.view.interactor

import io.reactivex.Completable
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageStorageProcessor
import javax.inject.Inject

/**
 * Makes draft pages pages: moves their files from the draft storage to the page storage.
 */
class FinalizePagesUseCase @Inject constructor(private val pageStorageProcessor: PageStorageProcessor) {

    /**
     * Nothing happens until subscribed. Pages are finalized in list order, and an exception from
     * one page skips the rest and fails the Completable.
     */
    fun finalizePages(pages: List<Page>): Completable = Completable.fromAction { pages.forEach(pageStorageProcessor::finalizeDraftPage) }
}
