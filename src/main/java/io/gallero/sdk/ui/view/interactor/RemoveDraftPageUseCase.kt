package io.gallero.sdk.ui.view.interactor

import io.reactivex.Completable
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.cleanup.Cleaner
import javax.inject.Inject

/**
 * Erases the files of draft pages.
 */
class RemoveDraftPageUseCase @Inject constructor(private val cleaner: Cleaner) {

    fun removeDraftPage(page: Page): Completable = removeDraftPages(listOf(page))

    /**
     * The files are erased only on subscription; the single-page call goes through this same list
     * path.
     */
    fun removeDraftPages(pages: List<Page>): Completable = Completable.fromAction { cleaner.cleanUpDraftPagesData(pages) }
}
