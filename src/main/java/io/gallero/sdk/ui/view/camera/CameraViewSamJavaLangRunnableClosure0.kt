/*
 * Adapts a Kotlin function to a Runnable, calling it on each run.
 */
package io.gallero.sdk.ui.view.camera

internal class CameraViewSamJavaLangRunnableClosure0(private val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }
}
