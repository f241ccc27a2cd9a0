package io.gallero.sdk.ui.view.idcard.list

/**
 * The commands [IdCardFieldListPresenter] posts to its navigator.
 */
sealed class IdCardNavigationCommand {
    data class FinishWithResult(val scanFinished: IdCardFieldListPresenter.IdCardScanFinished) : IdCardNavigationCommand()
}
