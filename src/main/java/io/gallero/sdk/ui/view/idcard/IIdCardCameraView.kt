/*
 * Declares the ID card camera view contract: the view exposes a State made of Rx processors for
 * camera open and close, permission and flash. It reports permission, camera, button and scan
 * events back through a Listener set with setListener.
 */
package io.gallero.sdk.ui.view.idcard

import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.ui.utils.StatelessView
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

interface IIdCardCameraView : StatelessView<IIdCardCameraView.State> {

    interface Listener {
        companion object {
            /**
             * A no-op Listener whose methods all ignore their calls. It can be installed where no
             * real listener exists, so callers need no null checks.
             */
            val NULL = object : Listener {
                override fun onActivateCameraPermission() {}
                override fun cameraPermissionGranted() {}
                override fun cameraPermissionDenied() {}
                override fun onCameraOpened() {}
                override fun onFlashClicked() {}
                override fun onCancelClicked() {}
                override fun idCardScanned(result: FrameHandlerResult<IdScanResult, SdkLicenseError>) {}
            }
        }

        fun onActivateCameraPermission()
        fun cameraPermissionGranted()
        fun cameraPermissionDenied()
        fun onCameraOpened()
        fun onFlashClicked()
        fun onCancelClicked()
        fun idCardScanned(result: FrameHandlerResult<IdScanResult, SdkLicenseError>)
    }

    /**
     * Holds streams rather than plain values. The PublishProcessor fields emit only to current
     * subscribers and keep no last signal. The BehaviorProcessor fields replay their latest value,
     * starting at false, to each new subscriber.
     */
    data class State(
            /** Camera has been opened (preview started)  */
            val cameraOpened: PublishProcessor<Signal> = PublishProcessor.create(),
            /** Camera has been closed (preview stopped)  */
            val cameraClosed: PublishProcessor<Signal> = PublishProcessor.create(),
            /** Camera permission has been granted  */
            val cameraPermissionGranted: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),

            val flash: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    ) {
        companion object {
            /**
             * This is a getter, not a stored value, so each read builds a fresh State with new
             * processors, and two reads of DEFAULT never share streams.
             */
            val DEFAULT: State
                get() = State()
        }
    }

    /**
     * Sets the navigation delegate.
     */
    fun setListener(listener: Listener)

    /**
     * Sets the camera orientation mode.
     * @param cameraOrientationMode the orientation mode to set.
     */
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode)
}
