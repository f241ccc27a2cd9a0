/*
 * Shows a camera preview that detects several objects per frame, draws them through polygonView
 * and forwards every button click to a listener. updateState stores the state and subscribes to
 * its permission, camera-closed and snapped-count streams. Once the camera opens, a delayed block
 * attaches a frame handler feeding polygonView plus a license check, applies flash and shutter
 * settings and subscribes to the processing, flash and batch streams. Taken pictures go to the
 * listener with flash switched off, and closeCamera pauses the camera and clears every
 * subscription, including those made in updateState.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.content.Context
import android.transition.Slide
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.gallero.multipleobjectsscanner.MultipleObjectsDetector
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraOpenCallback
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.PictureCallback
import io.gallero.sdk.multipleobjects.MultipleObjectsFrameHandler
import io.gallero.sdk.ui.multipleobjects.MultiplePolygonsView
import io.gallero.sdk.ui.multipleobjects.R
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

import kotlinx.android.synthetic.main.scanbot_sdk_multiple_objects_detector_view.view.*

import java.util.concurrent.atomic.AtomicBoolean

class MultipleObjectsDetectorView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), IMultipleObjectsDetectorView {

    /**
     * Starts as IMultipleObjectsDetectorView.NULL so the click handlers can call it
     * unconditionally before setListener runs.
     */
    private var listener: IMultipleObjectsDetectorView.Listener = IMultipleObjectsDetectorView.NULL
    /**
     * Replaced by updateState; onCameraOpened, pictureProcessingUpdate and updateSaveBtn read
     * values from whichever state is current when they run.
     */
    private var state: IMultipleObjectsDetectorView.State = IMultipleObjectsDetectorView.State.DEFAULT

    // flash and batch updates are applied to the UI only while the camera is open
    private val cameraOpened = AtomicBoolean(false)

    /**
     * Collects every Rx subscription made here; closeCamera clears it, which cancels all of them
     * at once.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Must be set before the camera opens, because the delayed block in onCameraOpened
     * dereferences it with !!.
     */
    private var multipleObjectsDetector: MultipleObjectsDetector? = null
    /**
     * Created on the first camera open only and kept for later reopenings.
     */
    private var multipleObjectsFrameHandler: MultipleObjectsFrameHandler? = null

    private val defaultSaveButtonCaptionFormat = resources.getString(R.string.multiple_object_detector_snapped_pages_count_format)
    /**
     * A custom caption format; updateSaveBtn uses it only when it is non-null and non-empty,
     * otherwise the default format.
     */
    private var saveButtonCaptionFormat: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_multiple_objects_detector_view, this, true)

        cancelButton.setOnClickListener { listener.onCancelClicked() }
        saveButton.setOnClickListener { listener.onSaveClicked() }
        batchButton.setOnClickListener { listener.onBatchModeClicked() }
        flashButton.setOnClickListener { listener.onFlashClicked() }
        enableCameraBtn.setOnClickListener { listener.onActivateCameraPermission() }

        // Routes captured pictures to onPictureTaken, which turns flash off before handing the
        // bytes to the listener.
        cameraView.addPictureCallback(object : PictureCallback() {
            override fun onPictureTaken(image: ByteArray, imageOrientation: Int) {
                this@MultipleObjectsDetectorView.onPictureTaken(image, imageOrientation)
            }
        })

        cameraView.setPreviewMode(CameraPreviewMode.FILL_IN)

        cameraView.setCameraOpenCallback(object : CameraOpenCallback {
            override fun onCameraOpened() {
                this@MultipleObjectsDetectorView.onCameraOpened()
            }
        })
    }

    fun setMultipleObjectsDetector(detector: MultipleObjectsDetector) {
        multipleObjectsDetector = detector
    }

    /**
     * Flags the camera as open immediately, then defers the setup by CAMERA_OPENED_DELAY_MILLIS so
     * it runs after the camera has settled.
     */
    private fun onCameraOpened() {
        cameraOpened.set(true)

        cameraView.apply {
            postDelayed({
                // attach the detector and bind the state streams once the camera has settled
                if (multipleObjectsFrameHandler == null) multipleObjectsFrameHandler = MultipleObjectsFrameHandler.attach(cameraView, multipleObjectsDetector!!).apply {
                    addResultHandler(this@MultipleObjectsDetectorView.polygonView.multipleObjectDetectorHandler)
                    addResultHandler(object : MultipleObjectsFrameHandler.ResultHandler {
                        // Returns true only for a Failure result and, in that case, also tells the
                        // listener the license is invalid.
                        override fun handle(result: FrameHandlerResult<MultipleObjectsFrameHandler.DetectedData, SdkLicenseError>) =
                            (result is FrameHandlerResult.Failure).also { if (it) listener.onLicenseInvalid() }
                    })
                }

                cameraView.continuousFocus()
                // Both flash and shutterSoundEnabled must already hold a value here, or !! throws.
                cameraView.useFlash(state.flash.value!!)
                cameraView.setShutterSound(state.shutterSoundEnabled.value!!)

                // combineLatest emits once both streams have emitted and then on each change of
                // either; pictureProcessing true with batch false yields
                // CameraPictureProcessingState(true, false).
                subscriptions.add(
                    Flowable.combineLatest(state.pictureProcessing, state.batch, CameraPictureProcessingState.creator)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(::pictureProcessingUpdate)
                )
                subscriptions.add(
                    state.flash
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(::updateFlashState)
                )

                subscriptions.add(
                    state.batch
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(::updateBatchState)
                )

                listener.onCameraOpened()
            }, CAMERA_OPENED_DELAY_MILLIS)

            // Posted with 1000 ms against 300 ms for the setup block above, so it runs after that
            // block on the same view.
            postDelayed(MultipleObjectsDetectorViewOnCameraOpenedInlinedPostDelayedClosure2(this@MultipleObjectsDetectorView), TAKE_PICTURE_BTN_DELAY_MILLIS)
        }
    }

    /**
     * Pairs the latest processing and batch flags so pictureProcessingUpdate receives both in one
     * call.
     */
    internal data class CameraPictureProcessingState(
        val pictureProcessing: Boolean,
        val isBatch: Boolean
    ) {
        companion object {
            val creator: BiFunction<Boolean, Boolean, CameraPictureProcessingState> =
                BiFunction { pictureProcessing: Boolean, isBatch: Boolean ->
                    CameraPictureProcessingState(pictureProcessing, isBatch)
                }
        }
    }

    /**
     * Picture processing state: disables UI elements, shows progress and stops or restarts the camera preview
     */
    internal fun pictureProcessingUpdate(cameraPictureProcessingState: CameraPictureProcessingState) {
        val pictureProcessing = cameraPictureProcessingState.pictureProcessing
        val idle = !pictureProcessing

        // While processing, every control is disabled and the polygon overlay hidden; idle
        // reverses each change.
        progressView.visibility = if (pictureProcessing) VISIBLE else GONE

        if (pictureProcessing) {
            fade_animation_view.startProgressAnimation()
        } else {
            fade_animation_view.stopProgressAnimation()
        }
        flashButton.isEnabled = idle
        batchButton.isEnabled = idle
        shutterButton.isEnabled = idle
        (this@MultipleObjectsDetectorView.saveButton as TextView).isEnabled = idle
        (this@MultipleObjectsDetectorView.polygonView as MultiplePolygonsView).visibility =
            if (pictureProcessing) GONE else VISIBLE
        // Starts a Slide transition on the root layout so the shutter button visibility change
        // that follows is animated.
        with(findViewById<ConstraintLayout>(R.id.multipleObjectsDetectorRootView)) outer@{
            with(Slide()) {
                TransitionManager.beginDelayedTransition(this@outer, this)
            }
        }
        shutterButton.visibility = if (pictureProcessing) GONE else VISIBLE

        // Pauses detection during processing; the safe call covers the case where the camera has
        // not opened yet.
        multipleObjectsFrameHandler?.isEnabled = idle

        if (idle) {
            // Restores the flash from state, since onPictureTaken switched it off for the capture,
            // then restarts focus and preview.
            cameraView.useFlash(state.flash.value!!)
            cameraView.continuousFocus()
            cameraView.startPreview()
        } else {
            cameraView.stopPreview()
        }
    }

    internal fun updateFlashState(flash: Boolean) {
        // Ignored while the camera is closed, so emissions before opening or after closeCamera
        // leave the button and flash untouched.
        if (cameraOpened.get()) {
            flashButton.isChecked = flash
            cameraView.useFlash(flash)
        }
    }

    internal fun updateBatchState(isBatch: Boolean) {
        if (cameraOpened.get()) {
            batchButton.isChecked = isBatch
        }
    }

    override fun setListener(listener: IMultipleObjectsDetectorView.Listener) {
        this.listener = listener
    }

    /**
     * Each call adds three new subscriptions without removing those from earlier calls.
     */
    override fun updateState(newState: IMultipleObjectsDetectorView.State) {
        this.state = newState

        subscriptions.add(state.cameraPermissionGranted
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    true -> {
                        // Granted permission resumes the camera and hides the permission view;
                        // denial only shows that view.
                        cameraView.onResume()
                        cameraPermissionView.visibility = GONE
                    }

                    false -> cameraPermissionView.visibility = VISIBLE
                }
            })

        subscriptions.add(state.cameraClosed
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Any emission closes the camera regardless of its value.
                closeCamera()
            })

        subscriptions.add(state.snappedObjectsCount
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateSaveBtn(it)
            })
    }

    private fun updateSaveBtn(snappedObjectsCount: Int) {
        // Requires batch to hold a value; the button shows only in batch mode with at least one
        // snapped object.
        val currentBatchModeState = state.batch.value!!
        // With batch true and a count of 3 the caption is formatted with 3 and shown; with batch
        // false or a count of 0 it is hidden and the text left unchanged.
        val showSave = currentBatchModeState && (snappedObjectsCount > 0)
        with(saveButton) {
            if (showSave) {
                val formatString = saveButtonCaptionFormat
                this@MultipleObjectsDetectorView.saveButton.text =
                    String.format(formatString.takeIf { !it.isNullOrEmpty() } ?: defaultSaveButtonCaptionFormat, snappedObjectsCount)
            }
            visibility = if (showSave) VISIBLE else GONE
        }
    }

    override fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        cameraView.setPreviewMode(cameraPreviewMode)
    }

    /**
     * PORTRAIT and LANDSCAPE lock the camera; any other mode leaves orientation unlocked.
     */
    override fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> cameraView.lockToPortrait(true)
            CameraOrientationMode.LANDSCAPE -> cameraView.lockToLandscape(true)
            else -> {
                // no need to lock
            }
        }
    }

    fun onPictureTaken(image: ByteArray, imageOrientation: Int) {
        // Flash is turned off once a picture is taken; pictureProcessingUpdate turns it back on
        // from state when processing ends.
        cameraView.useFlash(false)
        listener.imageSnapped(image, imageOrientation)
    }

    override fun setSaveButtonFormat(format: String) {
        saveButtonCaptionFormat = format
    }

    override fun setMultipleObjectsDetectorParams(params: MultipleObjectsDetector.Params) {
        multipleObjectsDetector?.params = params
    }

    override fun onDetachedFromWindow() {
        // Closes the camera and drops all subscriptions before the view leaves the window.
        closeCamera()
        super.onDetachedFromWindow()
    }

    /**
     * Clears cameraOpened first so flash and batch updates stop touching the UI, then pauses the
     * camera and clears all subscriptions.
     */
    private fun closeCamera() {
        cameraOpened.set(false)

        cameraView.onPause()

        subscriptions.clear()
    }

    private companion object {
        /**
         * Delay before the frame handler is attached and the state streams are bound after the
         * camera opens.
         */
        private const val CAMERA_OPENED_DELAY_MILLIS = 300L
        private const val TAKE_PICTURE_BTN_DELAY_MILLIS = 1000L
    }

}
