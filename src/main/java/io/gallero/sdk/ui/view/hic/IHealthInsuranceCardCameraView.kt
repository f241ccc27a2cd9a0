package io.gallero.sdk.ui.view.hic

import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui.utils.StatelessView
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

interface IHealthInsuranceCardCameraView : StatelessView<IHealthInsuranceCardCameraView.State> {

    /**
     * Sets the camera orientation mode, or locking the camera capture orientation to the specified mode, regardless of the device's orientation.
     */
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode)

    fun setListener(listener: Listener)

    /**
     * Publish processors deliver events only to current subscribers. Behavior processors replay
     * their latest value, starting at false, to anyone subscribing later.
     */
    data class State(
        /** Signals the event when the camera is opened  */
        val cameraOpened: PublishProcessor<Signal> = PublishProcessor.create(),
        /** Signals the event when the camera is closed  */
        val cameraClosed: PublishProcessor<Signal> = PublishProcessor.create(),
        /** Whether the camera permission is granted or not  */
        val cameraPermissionGranted: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        /** Whether the flash lights up or not  */
        val flash: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    ) {
        companion object {
            /**
             * This is a getter, not a stored value. Each access builds a new State with its own
             * processors, so callers using DEFAULT never share the same streams.
             */
            val DEFAULT: State
                get() = State()
        }
    }

    interface Listener {

        /** Called when the document scanning results have been detected.  */
        fun healthInsuranceCardScanned(result: FrameHandlerResult<HealthInsuranceCardRecognitionResult, SdkLicenseError>)

        /** Called when the user clicks on the 'Cancel' button.  */
        fun onCancelClicked()

        /** Notifies that the camera view has successfully opened.  */
        fun onCameraOpened()

        /** Called when the user clicks on the 'Flash' button.  */
        fun onFlashClicked()

        /** Notifies that the camera permission has not yet been granted and has to be activated by the user.  */
        fun onActivateCameraPermission()

        fun cameraPermissionGranted()

        fun cameraPermissionDenied()

        companion object {

            // No-op listener that ignores every callback. It can be passed where a listener is
            // required instead of null.
            val NULL: Listener = object : Listener {
                override fun healthInsuranceCardScanned(result: FrameHandlerResult<HealthInsuranceCardRecognitionResult, SdkLicenseError>) {

                }

                override fun onCancelClicked() {

                }

                override fun onCameraOpened() {

                }

                override fun onFlashClicked() {

                }

                override fun onActivateCameraPermission() {
                }

                override fun cameraPermissionGranted() {
                }

                override fun cameraPermissionDenied() {
                }
            }
        }
    }
}
