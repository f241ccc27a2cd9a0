/*
 * Defines the contract between the text-data scanner view and its controller. State carries
 * reactive streams for camera events, permission, flash and the current step. Listener receives
 * scan results and user actions from the view. A no-op Listener lets the view run before a real
 * one is set.
 */
package io.gallero.sdk.ui.view.generictext

import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.generictext.GenericTextRecognitionResult
import io.gallero.sdk.ui.utils.StatelessView
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.generictext.entity.TextDataScannerStep

interface ITextDataScannerView : StatelessView<ITextDataScannerView.State> {

    /**
     * The PublishProcessors only deliver events to current subscribers, so a camera open or close
     * that happens earlier is not replayed. Each BehaviorProcessor hands its latest value to new
     * subscribers; permission and flash start as false, and currentStep starts empty.
     */
    data class State(
            val cameraOpened: PublishProcessor<Signal> = PublishProcessor.create(),
            val cameraClosed: PublishProcessor<Signal> = PublishProcessor.create(),
            val cameraPermissionGranted: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
            val flash: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
            val currentStep: BehaviorProcessor<TextDataScannerStep>
                    = BehaviorProcessor.create()
    ) {
        companion object {
            /**
             * The getter builds a new State with fresh processors on every access, so callers
             * never share one default instance.
             */
            val DEFAULT: State
                get() = State()
        }
    }

    interface Listener {
        fun genericTextScanned(result: FrameHandlerResult<GenericTextRecognitionResult,
                SdkLicenseError>)

        fun onCancelClicked()
        fun onFlashClicked()
        fun cameraPermissionGranted()
        fun cameraPermissionDenied()
        fun onActivateCameraPermission()

        companion object {
            // This does-nothing implementation can stand in wherever a listener is needed, so
            // callers can skip null checks.
            val NULL = object : Listener {
                override fun genericTextScanned(result: FrameHandlerResult<GenericTextRecognitionResult,
                        SdkLicenseError>) {
                }

                override fun onCancelClicked() {}
                override fun onFlashClicked() {}
                override fun cameraPermissionGranted() {}
                override fun cameraPermissionDenied() {}
                override fun onActivateCameraPermission() {}
            }
        }
    }

    fun setListener(listener: Listener)

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode)
}
