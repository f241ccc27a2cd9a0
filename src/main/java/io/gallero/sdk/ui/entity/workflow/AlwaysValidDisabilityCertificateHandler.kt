/*
 * Validation handler that accepts every disability certificate result by always returning no
 * error.
 */
package io.gallero.sdk.ui.entity.workflow

/**
 * Used as default validation error handler.
 */
internal object AlwaysValidDisabilityCertificateHandler : WorkflowStep.WorkflowStepValidationHandler<DisabilityCertificateWorkflowStepResult> {
    override fun invoke(it: DisabilityCertificateWorkflowStepResult): WorkflowStepError? = null
}
