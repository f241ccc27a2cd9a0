/*
 * Builds a CameraPictureProcessingState from two boolean values, acting as an RxJava BiFunction
 * that merges two flags into one state.
 */
package io.gallero.sdk.ui.view.multiple_objects

import io.reactivex.functions.BiFunction

internal object MultipleObjectsDetectorViewCameraPictureProcessingStateCompanionCreatorClosure : BiFunction<Boolean, Boolean, MultipleObjectsDetectorView.CameraPictureProcessingState> {
    /**
     * Argument order matters: the first boolean becomes pictureProcessing and the second isBatch.
     */
    override fun apply(pictureProcessing: Boolean, isBatch: Boolean): MultipleObjectsDetectorView.CameraPictureProcessingState = MultipleObjectsDetectorView.CameraPictureProcessingState(pictureProcessing, isBatch)
}
