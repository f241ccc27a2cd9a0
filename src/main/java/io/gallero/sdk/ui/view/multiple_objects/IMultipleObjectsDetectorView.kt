/*
 * Declares the contract between a multiple-object camera screen and whatever drives it. User
 * actions and camera events flow out through the Listener callbacks. The view's reactive state
 * flows in through State, whose processors carry flash, batch mode, picture processing, permission
 * and the captured-object count. NULL is a Listener whose callbacks all do nothing. The setters
 * configure orientation, preview mode, the save button's format string and the detector's
 * parameters.
 */
package io.gallero.sdk.ui.view.multiple_objects

import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.gallero.multipleobjectsscanner.MultipleObjectsDetector
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.ui.utils.StatelessView
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

interface IMultipleObjectsDetectorView : StatelessView<IMultipleObjectsDetectorView.State> {

    interface Listener {
        fun onCameraOpened()
        fun onActivateCameraPermission()
        fun onCancelClicked()
        fun onFlashClicked()
        fun onBatchModeClicked()
        fun onSaveClicked()
        fun imageSnapped(image: ByteArray, imageOrientation: Int)
        fun cameraPermissionGranted()
        fun cameraPermissionDenied()
        fun onLicenseInvalid()
    }

    companion object {
        /**
         * Every callback body is empty, so any call on this listener has no effect.
         */
        val NULL = object : Listener {
            override fun onCameraOpened() {
            }

            override fun onActivateCameraPermission() {
            }

            override fun onCancelClicked() {
            }

            override fun onFlashClicked() {
            }

            override fun onBatchModeClicked() {
            }

            override fun onSaveClicked() {
            }

            override fun imageSnapped(image: ByteArray, imageOrientation: Int) {
            }

            override fun cameraPermissionGranted() {
            }

            override fun cameraPermissionDenied() {
            }

            override fun onLicenseInvalid() {
            }
        }
    }

    /**
     * Each BehaviorProcessor holds a current value, starting at the default shown, and replays it
     * to every new subscriber. The two PublishProcessors replay nothing, so a signal emitted
     * before anyone subscribes is lost. Because this is a data class, copy() gives the new State
     * the same processors and the same snappedObjects list as the original rather than new ones.
     */
    data class State(
        val cameraOpened: PublishProcessor<Signal> = PublishProcessor.create(),
        val cameraClosed: PublishProcessor<Signal> = PublishProcessor.create(),
        val snappedObjects: MutableList<Page> = mutableListOf(),
        val cameraPermissionGranted: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val flash: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val shutterSoundEnabled: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true),
        val pictureProcessing: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val batch: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val snappedObjectsCount: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    ) {
        companion object {
            // A fresh state with new processors on every access
            val DEFAULT: State
                get() = State()
        }
    }

    fun setListener(listener: Listener)

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode)

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode)

    fun setSaveButtonFormat(format: String)

    fun setMultipleObjectsDetectorParams(params: MultipleObjectsDetector.Params)
}
