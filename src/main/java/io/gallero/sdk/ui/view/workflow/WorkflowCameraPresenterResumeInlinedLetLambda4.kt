/*
 * Maps each detected camera frame to a publisher of Signals that stores the detection for the
 * frame's step. The frame must carry a workflowStepResult, or the !! throws. The camera frame is
 * saved first only when the step wants a video-frame page, does not want a captured page, and has
 * no cached video-frame page yet; the saved page is then passed to saveDetectionResult.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.functions.Function
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.view.workflow.camera.WorkflowFrameHandler
import org.reactivestreams.Publisher

internal class WorkflowCameraPresenterResumeInlinedLetLambda4(private val presenter: WorkflowCameraPresenter) : Function<WorkflowFrameHandler.DetectedFrameData, Publisher<out Signal>> {
    override fun apply(it: WorkflowFrameHandler.DetectedFrameData): Publisher<out Signal> {
        val step = it.workflowStepResult!!.step
        return when {
            step.wantsVideoFramePage
                    && !step.wantsCapturedPage
                    && presenter.stepsCache.stepResults[step]?.videoFramePage == null -> {
                presenter
                        .saveCameraFrame(it)
                        .flatMap { page -> presenter.saveDetectionResult(step, it, page) }
            }
            step.wantsVideoFramePage -> {
                presenter.saveDetectionResult(step, it, null)
            }
            else -> presenter.saveDetectionResult(step, it, null)

        }
    }
}
