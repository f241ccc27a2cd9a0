/*
 * Handles a page stored for the current step. It records the page as that step's captured page,
 * clears the processing flag in the view state and moves the workflow on. The step cache must have
 * a current step, or the !! accesses throw.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.functions.Consumer
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.ui.entity.workflow.BasicWorkflowStepResult
import io.gallero.sdk.ui.entity.workflow.WorkflowStepResult

internal class WorkflowCameraPresenterStorePageInDraftRepositoryInlinedLetLambda2(private val state: IWorkflowCameraView.State, private val presenter: WorkflowCameraPresenter, private val image: ByteArray, private val imageOrientation: Int) : Consumer<Page> {
    override fun accept(it: Page) {
        val currentStepResult: WorkflowStepResult? = presenter.stepsCache.currentStepResult()
        // If the step has no result yet, a new BasicWorkflowStepResult wraps the page; otherwise
        // the existing result keeps its other data and only its capturedPage is replaced.
        if (currentStepResult == null) {
            presenter.stepsCache.stepResults[presenter.stepsCache.currentStep!!] =
                    BasicWorkflowStepResult(presenter.stepsCache.currentStep!!, it)
        } else {
            currentStepResult.capturedPage = it
            presenter.stepsCache.stepResults[presenter.stepsCache.currentStep!!] = currentStepResult
        }
        state.pictureProcessing.onNext(false)
        // Called last, after the step result and the processing flag have been updated.
        presenter.goToNextStepOrShowResult()
    }
}
