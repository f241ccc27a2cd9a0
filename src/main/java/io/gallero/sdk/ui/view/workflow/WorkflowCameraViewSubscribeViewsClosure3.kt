package io.gallero.sdk.ui.view.workflow

import io.reactivex.functions.Function3
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.utils.events.Signal

/**
 * Emits a signal while either flag is set, otherwise the current step.
 */
internal object WorkflowCameraViewSubscribeViewsClosure3 : Function3<WorkflowStep, Boolean, Boolean, Any> {

    /**
     * For example, (step, false, true) yields a signal; only (step, false, false) passes the step
     * through.
     */
    override fun apply(currentStep: WorkflowStep, t2: Boolean, t3: Boolean): Any {
        return if (t2 || t3) Signal.signal() else currentStep
    }
}
