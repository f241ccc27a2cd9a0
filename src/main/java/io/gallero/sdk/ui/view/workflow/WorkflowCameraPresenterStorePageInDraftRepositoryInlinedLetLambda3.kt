/*
 * Handles a failure while storing a page. An invalid detection result is shown to the view state
 * as an error; any failure restarts the current step and is logged.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.functions.Consumer
import io.gallero.sdk.ui.entity.workflow.WorkflowStepError
import io.gallero.sdk.ui.view.interactor.WorkflowDetectionUseCase

internal class WorkflowCameraPresenterStorePageInDraftRepositoryInlinedLetLambda3(private val state: IWorkflowCameraView.State, private val presenter: WorkflowCameraPresenter, private val image: ByteArray, private val imageOrientation: Int) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        if (it is WorkflowDetectionUseCase.InvalidDetectionResult) {
            state.errorProcessing.onNext(true)
            // Only errors shown as TOAST call disableErrorProcessingWithDelay; other show modes
            // skip that call.
            if (it.workflowStepError.showMode == WorkflowStepError.ShowMode.TOAST) {
                presenter.disableErrorProcessingWithDelay()
            }
            state.workflowStepError.onNext(it.workflowStepError)
        }
        // This runs for every throwable, not only for invalid detection results.
        presenter.restartCurrentStep()
        presenter.logger.logException(it)
    }
}
