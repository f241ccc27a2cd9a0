/*
 * Function object that passes each flash flag it receives, unchanged, to the view's
 * updateFlashState.
 */
package io.gallero.sdk.ui.view.multiple_objects

internal class MultipleObjectsDetectorViewOnCameraOpenedInlinedPostDelayedLambda1x2(private val view: MultipleObjectsDetectorView) : (Boolean) -> Unit {
    override fun invoke(flashEnabled: Boolean) {
        view.updateFlashState(flashEnabled)
    }
}
