/*
 * Function object that passes each CameraPictureProcessingState it receives, unchanged, to the
 * view's pictureProcessingUpdate.
 */
package io.gallero.sdk.ui.view.multiple_objects

internal class MultipleObjectsDetectorViewOnCameraOpenedInlinedPostDelayedLambda1x1(private val view: MultipleObjectsDetectorView) : (MultipleObjectsDetectorView.CameraPictureProcessingState) -> Unit {
    override fun invoke(state: MultipleObjectsDetectorView.CameraPictureProcessingState) {
        view.pictureProcessingUpdate(state)
    }
}
