package io.gallero.sdk.ui.view.idcard.list

import io.gallero.sdk.ui.utils.navigator.Navigator

/**
 * The commands [IdCardFieldListPresenter] posts to its navigator.
 */
sealed class IdCardNavigationCommand : Navigator.Command {
    /**
     * The presenter's finish event becomes the command's event.
     */
    data class FinishWithResult(override val event: IdCardFieldListPresenter.IdCardScanFinished) : IdCardNavigationCommand()
}
