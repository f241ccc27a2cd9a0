package io.gallero.sdk.ui.view.generictext.entity

/**
 * Transient session that holds configuration for the coming Text Data Scanner session
 */
internal object TextDataScannerSession {

    var steps: List<TextDataScannerStep> = emptyList()
        private set

    fun initSession(stepList: List<TextDataScannerStep>) {
        this.steps = stepList
    }

    /**
     * Resets to an empty list so later readers never see the previous session's steps.
     */
    fun invalidate() {
        steps = emptyList()
    }
}
