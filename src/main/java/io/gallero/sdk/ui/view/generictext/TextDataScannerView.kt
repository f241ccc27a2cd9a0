package io.gallero.sdk.ui.view.generictext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraOpenCallback
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.generictext.GenericTextRecognitionResult
import io.gallero.sdk.generictext.GenericTextRecognizer
import io.gallero.sdk.generictext.GenericTextRecognizerFrameHandler
import io.gallero.sdk.generictext.ui.WordboxPreviewView
import io.gallero.sdk.ui.camera.ZoomFinderOverlayView
import io.gallero.sdk.ui.generictext.R
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

/**
 * A view that integrates the camera and the reading of a text line, with the current step's guidance.
 */
class TextDataScannerView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    ITextDataScannerView, GenericTextRecognizerFrameHandler.ResultHandler {

    /**
     * Read only when the camera opens. If it is still null then, no frame handler is attached and
     * the flash button never follows the state.
     */
    var genericTextRecognizer: GenericTextRecognizer? = null

    var cameraOrientationMode: CameraOrientationMode? = null
        /**
         * Java callers see this setter as lockCameraOrientationMode. Null unlocks the orientation
         * again.
         */
        @JvmName("lockCameraOrientationMode") set(value) {
            field = value
            when (value) {
                CameraOrientationMode.PORTRAIT -> cameraView.lockToPortrait(true)
                CameraOrientationMode.LANDSCAPE -> cameraView.lockToLandscape(true)
                null -> cameraView.unlockOrientation()
            }
        }

    /**
     * Replaced by updateState. The flash subscription reads whichever state is current when the
     * camera opens.
     */
    private var state: ITextDataScannerView.State = ITextDataScannerView.State.DEFAULT

    private var listener: ITextDataScannerView.Listener = ITextDataScannerView.Listener.NULL

    private val subscriptions = CompositeDisposable()

    /**
     * Looked up on every access, so it works only after the layout is inflated in init.
     */
    private val cameraView: GalleroCameraView
        get() = findViewById(R.id.galleroCameraView)

    init {
        // Must run first: every findViewById below needs the inflated layout attached to this
        // view.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_generic_text_camera_view, this, true)

        findViewById<TextView>(R.id.cancelBtn).setOnClickListener { listener.onCancelClicked() }
        findViewById<CheckableFrameLayout>(R.id.flashBtn).setOnClickListener { listener.onFlashClicked() }
        findViewById<Button>(R.id.enableCameraBtn).setOnClickListener { listener.onActivateCameraPermission() }

        cameraView.setPreviewMode(CameraPreviewMode.FILL_IN)
        cameraView.setCameraOpenCallback(object : CameraOpenCallback {
            override fun onCameraOpened() {
                genericTextRecognizer?.let { recognizer ->
                    post {
                        GenericTextRecognizerFrameHandler.attach(cameraView, recognizer).addResultHandler(this@TextDataScannerView)
                        cameraView.continuousFocus()
                        // Made only once the camera is open. closeCamera clears it with everything
                        // else.
                        subscriptions.add(state.flash.observeOn(AndroidSchedulers.mainThread()).subscribe { flash ->
                            findViewById<CheckableFrameLayout>(R.id.flashBtn).isChecked = flash
                            cameraView.useFlash(flash)
                        })
                    }
                }
            }
        })
    }

    /**
     * Leaving the window pauses the camera and drops every subscription.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        closeCamera()
    }

    override fun setListener(listener: ITextDataScannerView.Listener) {
        this.listener = listener
    }

    override fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        this.cameraOrientationMode = cameraOrientationMode
    }

    override fun updateState(newState: ITextDataScannerView.State) {
        state = newState
        // Each call adds new subscriptions without removing those of an earlier state. All of them
        // stay until closeCamera clears the set.
        subscriptions.add(newState.cameraPermissionGranted.observeOn(AndroidSchedulers.mainThread()).subscribe { granted ->
            if (granted) {
                // The preview resumes only with permission. Otherwise the permission panel is
                // shown instead.
                cameraView.onResume()
            }
            findViewById<LinearLayout>(R.id.cameraPermissionView).visibility = if (granted) GONE else VISIBLE
        })
        // Closing also disposes these three subscriptions, so the view follows the state again
        // only after another updateState.
        subscriptions.add(newState.cameraClosed.observeOn(AndroidSchedulers.mainThread()).subscribe { closeCamera() })
        subscriptions.add(newState.currentStep.observeOn(AndroidSchedulers.mainThread()).subscribe { step ->
            findViewById<TextView>(R.id.step_title).text = step.title
            findViewById<TextView>(R.id.finder_description).text = step.guidanceText
            // The overlay takes a list, but only the current step's single ratio is given.
            findViewById<ZoomFinderOverlayView>(R.id.finder_overlay).setRequiredAspectRatios(listOf(step.aspectRatio))
        })
    }

    /**
     * Every result, failures included, goes to the listener. Only a success with a value updates
     * the word boxes.
     */
    override fun handle(result: FrameHandlerResult<GenericTextRecognitionResult, SdkLicenseError>): Boolean {
        (result as? FrameHandlerResult.Success)?.value?.let { text ->
            post {
                // Frame size and orientation are set before the boxes of that frame are passed in.
                findViewById<WordboxPreviewView>(R.id.wordbox_preview).apply {
                    frameWidth = text.frameWidth
                    frameHeight = text.frameHeight
                    frameOrientation = text.frameOrientation
                    updateCharacters(text.wordBoxes)
                }
            }
        }
        listener.genericTextScanned(result)
        return false
    }

    private fun closeCamera() {
        cameraView.onPause()
        subscriptions.clear()
    }
}
