/*
 * Function object that passes each batch flag it receives, unchanged, to the view's
 * updateBatchState.
 */
package io.gallero.sdk.ui.view.multiple_objects

internal class MultipleObjectsDetectorViewOnCameraOpenedInlinedPostDelayedLambda1x3(private val view: MultipleObjectsDetectorView) : (Boolean) -> Unit {
    override fun invoke(batchEnabled: Boolean) {
        view.updateBatchState(batchEnabled)
    }
}
