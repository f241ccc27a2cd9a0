/*
 * Declares the contract for a workflow camera view: the view is configured through setters,
 * exposes its state as a bundle of RxJava processors, and reports user and camera events to a
 * single Listener. Publish processors carry one-off events such as the camera opening or a step
 * error. Behavior processors hold values that persist, such as flash or processing flags.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.entity.workflow.WorkflowStepError
import io.gallero.sdk.ui.entity.workflow.WorkflowStepResult
import io.gallero.sdk.ui.utils.StatelessView
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.workflow.camera.WorkflowFrameHandler

interface IWorkflowCameraView : StatelessView<IWorkflowCameraView.State> {
    fun setIgnoreBadAspectRatio(ignoreBadAspectRatio: Boolean)
    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode)
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode)
    fun setListener(listener: Listener)

    /**
     * A PublishProcessor emits only to subscribers present at emission, so a late subscriber
     * misses an earlier cameraOpened signal. A BehaviorProcessor replays its latest value to each
     * new subscriber. The Boolean flags start from their seeds, for example false for flash and
     * true for shutter sound. currentStep and workflowResult have no seed, so subscribers receive
     * nothing until the first value is pushed.
     */
    data class State(
        val cameraOpened: PublishProcessor<Signal> = PublishProcessor.create(),
        val cameraClosed: PublishProcessor<Signal> = PublishProcessor.create(),
        val cameraPermissionGranted: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val flash: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val shutterSoundEnabled: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true),
        val pictureProcessing: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val currentStep: BehaviorProcessor<WorkflowStep> = BehaviorProcessor.create(),
        val workflowResult: BehaviorProcessor<WorkflowStepResult> = BehaviorProcessor.create(),
        val workflowStepError: PublishProcessor<WorkflowStepError> = PublishProcessor.create(),
        val errorProcessing: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
    ) {
        companion object {
            /**
             * As a getter, DEFAULT builds a new State with fresh processors on every access, so
             * callers never share processors through it.
             */
            val DEFAULT: State get() = State()
        }
    }

    interface Listener {
        fun onNewDetectionResult(detectedFrameData: WorkflowFrameHandler.DetectedFrameData)

        fun onFlashClicked()

        fun onCancelClicked()

        fun onCameraOpened()

        fun cameraPermissionGranted()

        fun cameraPermissionDenied()

        fun onActivateCameraPermission()

        fun onErrorDialogClosed()

        fun pageSnapped(image: ByteArray, imageOrientation: Int)

        fun onLicenseInvalid()

        companion object {
            // Every callback returns Unit and does nothing, so code can hold this object instead
            // of a real listener and call any method without a null check.
            val NULL = object : Listener {
                override fun cameraPermissionDenied() = Unit
                override fun cameraPermissionGranted() = Unit
                override fun onActivateCameraPermission() = Unit
                override fun onCameraOpened() = Unit
                override fun onCancelClicked() = Unit
                override fun onErrorDialogClosed() = Unit
                override fun onFlashClicked() = Unit
                override fun onLicenseInvalid() = Unit
                override fun onNewDetectionResult(detectedFrameData: WorkflowFrameHandler.DetectedFrameData) = Unit
                override fun pageSnapped(image: ByteArray, imageOrientation: Int) = Unit
            }
        }
    }
}
