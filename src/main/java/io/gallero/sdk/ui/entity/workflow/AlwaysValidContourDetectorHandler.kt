package io.gallero.sdk.ui.entity.workflow

/**
 * Used as default validation error handler.
 */
internal object AlwaysValidContourDetectorHandler : WorkflowStep.WorkflowStepValidationHandler<ContourDetectorWorkflowStepResult> {
    /**
     * Returning null reports no error, so every result passes validation.
     */
    override fun invoke(it: ContourDetectorWorkflowStepResult): WorkflowStepError? = null
}
