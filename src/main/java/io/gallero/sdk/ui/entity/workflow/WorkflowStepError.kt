package io.gallero.sdk.ui.entity.workflow

/**
 * Why a step's result was not accepted, shown to the user as [showMode] says.
 */
data class WorkflowStepError(val localizedDescription: String, val showMode: ShowMode = ShowMode.DIALOG) {
    /**
     * DIALOG is used when no mode is given.
     */
    enum class ShowMode {
        DIALOG,
        TOAST
    }
}
