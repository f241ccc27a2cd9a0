/*
 * Makes sure the presenter's step cache has a current step, using the workflow's first step when
 * none is set, and then publishes that step to the view state.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.functions.Consumer

internal class WorkflowCameraPresenterResumeInlinedLetLambda3(private val state: IWorkflowCameraView.State, private val presenter: WorkflowCameraPresenter) : Consumer<Boolean> {
    override fun accept(it: Boolean): Unit {
        // An existing current step is kept; first() throws NoSuchElementException if the workflow
        // has no steps.
        presenter.stepsCache.currentStep =
                presenter.stepsCache.currentStep
                        ?: presenter.workflow.steps.first()

        state.currentStep.onNext(presenter.stepsCache.currentStep)
    }
}
