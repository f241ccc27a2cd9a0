/*
 * Handles an error from an Rx chain by pushing false into the state's pictureProcessing stream,
 * which CameraView combines into its camera mode, and then logging the throwable.
 */
package io.gallero.sdk.ui.view.camera

import io.reactivex.functions.Consumer

internal class CameraPresenterStorePageInDraftRepositoryInlinedLetLambda3<T>(
        private val state: ICameraView.State,
        private val presenter: CameraPresenter,
        private val image: ByteArray,
        private val imageOrientation: Int) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        state.pictureProcessing.onNext(false)
        presenter.logger.logException(throwable)
    }
}
