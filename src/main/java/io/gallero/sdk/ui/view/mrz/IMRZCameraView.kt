/*
 * Defines the contract for the MRZ camera view, which renders a State made of reactive processors
 * and reports user and camera events to a Listener. Camera opened and closed are one-shot
 * PublishProcessor signals. Permission and flash are BehaviorProcessors that start at false and
 * give their latest value to new subscribers.
 */
package io.gallero.sdk.ui.view.mrz

import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui.utils.StatelessView
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

interface IMRZCameraView : StatelessView<IMRZCameraView.State> {

    fun setListener(listener: Listener)
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode)

    data class State(
            val cameraOpened: PublishProcessor<Signal> = PublishProcessor.create(),
            val cameraClosed: PublishProcessor<Signal> = PublishProcessor.create(),
            val cameraPermissionGranted: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
            val flash: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    ) {
        companion object {
            /**
             * This is a getter, so each access builds a new State with fresh processors rather
             * than sharing one instance.
             */
            val DEFAULT: State
                get() = State()
        }
    }

    interface Listener {
        fun onFlashClicked()

        fun onCancelClicked()

        fun onCameraOpened()

        fun onActivateCameraPermission()

        fun cameraPermissionGranted()

        fun cameraPermissionDenied()

        fun mrzCodeScanned(result: FrameHandlerResult<MRZRecognitionResult, SdkLicenseError>)

        companion object {
            // Every method here does nothing, so it can serve as a default and callers need no
            // null check before notifying.
            val NULL: Listener = object : Listener {
                override fun onFlashClicked() {
                }

                override fun onCancelClicked() {
                }

                override fun onCameraOpened() {
                }

                override fun onActivateCameraPermission() {
                }

                override fun cameraPermissionGranted() {
                }

                override fun cameraPermissionDenied() {
                }

                override fun mrzCodeScanned(result: FrameHandlerResult<MRZRecognitionResult, SdkLicenseError>) {
                }
            }
        }
    }
}
