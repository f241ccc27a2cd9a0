/*
 * Wraps a Kotlin function as a Runnable that calls it and discards the result.
 */
package io.gallero.sdk.ui.view.workflow

internal class WorkflowCameraViewSamJavaLangRunnableClosure0(private val function: () -> Any): Runnable {

    override fun run() {
        function()
    }
}
