/*
 * Declares the contract for a camera screen view: setters for orientation, preview mode,
 * aspect-ratio handling and a listener, plus a State object built from RxJava processors.
 * PublishProcessor fields carry one-off camera open and close signals. BehaviorProcessor fields
 * hold current flags and counts with start values. The Listener interface carries permission
 * results, button clicks, license failures and snapped pages back out of the view.
 */
package io.gallero.sdk.ui.view.camera

import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.ui.utils.StatelessView
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

interface ICameraView : StatelessView<ICameraView.State> {

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode)
    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode)
    fun setIgnoreBadAspectRatio(ignoreBadAspectRatio: Boolean)
    fun setListener(listener: Listener)

    /**
     * PublishProcessor fields reach only subscribers present at emission, so a late subscriber
     * misses earlier open or close signals. BehaviorProcessor fields replay their latest value to
     * new subscribers, starting from the defaults here, e.g. autoSnapping true, flash false,
     * snappedPagesCount 0. snappedPages is a plain list with no change notification of its own.
     */
    data class State(
        val cameraOpened: PublishProcessor<Signal> = PublishProcessor.create<Signal>(),
        val cameraClosed: PublishProcessor<Signal> = PublishProcessor.create<Signal>(),
        val snappedPages: List<Page> = ArrayList(),
        val cameraPermissionGranted: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val autoSnapping: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true),
        val flash: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val shutterSoundEnabled: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true),
        val pictureProcessing: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val multiPage: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val snappedPagesCount: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0),
        val showStartupMessage: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    ) {
        companion object {
            // A fresh state with its own processors on every access
            val DEFAULT: State
                get() = State()
        }
    }

    interface Listener {

        companion object {
            // Listener that ignores all events
            val NULL: Listener = object : Listener {
                override fun cameraPermissionDenied() {}
                override fun cameraPermissionGranted() {}
                override fun onActivateCameraPermission() {}
                override fun onFlashClicked() {}
                override fun onCancelClicked() {}
                override fun onLicenseInvalid() {}
                override fun onAutoSnappingClicked() {}
                override fun onCameraOpened() {}
                override fun onSavePagesClicked() {}
                override fun onMultiPageClicked() {}
                override fun pageSnapped(image: ByteArray, imageOrientation: Int) {}
            }
        }

        fun cameraPermissionDenied()

        fun cameraPermissionGranted()

        fun onActivateCameraPermission()

        fun onFlashClicked()

        fun onCancelClicked()

        fun onLicenseInvalid()

        fun onAutoSnappingClicked()

        fun onCameraOpened()

        fun onSavePagesClicked()

        fun onMultiPageClicked()

        /**
         * Receives the captured bytes with an orientation value passed separately; the interface
         * fixes no unit or range for that Int.
         */
        fun pageSnapped(image: ByteArray, imageOrientation: Int)
    }
}
