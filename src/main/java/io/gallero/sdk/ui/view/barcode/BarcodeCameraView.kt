package io.gallero.sdk.ui.view.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.barcode.BarcodeDetectorFrameHandler
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.camera.CameraOpenCallback
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.CameraTakePictureCallback
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.camera.PictureCallback
import io.gallero.sdk.ui.barcode.R
import io.gallero.sdk.ui.camera.FinderAspectRatio
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.utils.StatelessView
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

/**
 * The barcode scanner's camera: its preview frames go to the SDK's barcode detector, whose results it hands to
 * its listener (with the picture it takes of the code when captured images are asked for). Above the preview:
 * the finder, the top bar (cancel, flash) and, while the camera is not allowed, the camera permission view.
 */
class BarcodeCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    StatelessView<BarcodeCameraView.State>, BarcodeDetectorFrameHandler.ResultHandler {

    /**
     * Shared with the presenter. Permission and flash start false and replay their latest value to
     * new subscribers; cameraClosed replays nothing.
     */
    data class State(
        val cameraClosed: PublishProcessor<Signal> = PublishProcessor.create(),
        val cameraPermissionGranted: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false),
        val flash: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    )

    interface Listener {
        fun onCancelClicked()

        fun onFlashClicked()

        fun onActivateCameraPermission()

        /** A frame's detection (a licence failure included), with the picture taken of the code if one was. */
        fun barcodeDetected(result: FrameHandlerResult<BarcodeScanningResult, SdkLicenseError>, picture: ByteArray?)
    }

    /**
     * A private default until the presenter's state arrives through updateState.
     */
    private var state = State()
    private var listener: Listener? = null
    private var barcodeImageGenerationType = BarcodeImageGenerationType.NONE

    /** The detection waiting for its picture. */
    @Volatile
    private var pictureResult: BarcodeScanningResult? = null
    private val subscriptions = CompositeDisposable()
    private val cameraView: GalleroCameraView
    private val frameHandler: BarcodeDetectorFrameHandler

    init {
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_barcode_camera_view, this, true)
        cameraView = findViewById(R.id.galleroCameraView)
        // Hooks the detector to this camera view's preview frames; its results come back through
        // handle().
        frameHandler = BarcodeDetectorFrameHandler.attach(cameraView, GalleroSDK(context).sdkComponent.barcodeDetector())
        frameHandler.addResultHandler(this)
        // The finder is square, 1:1.
        findViewById<FinderOverlayView>(R.id.finder_overlay).setRequiredAspectRatios(listOf(FinderAspectRatio(1.0, 1.0)))

        findViewById<View>(R.id.cancelBtn).setOnClickListener { listener?.onCancelClicked() }
        findViewById<View>(R.id.flash_icon).setOnClickListener { listener?.onFlashClicked() }
        findViewById<View>(R.id.enableCameraBtn).setOnClickListener { listener?.onActivateCameraPermission() }

        cameraView.setPreviewMode(CameraPreviewMode.FILL_IN)
        cameraView.setCameraOpenCallback(object : CameraOpenCallback {
            override fun onCameraOpened() {
                // Flash is subscribed only once the camera is open. Because flash replays its
                // current value, each reopen applies the flash again.
                cameraView.continuousFocus()
                subscriptions.add(state.flash.observeOn(AndroidSchedulers.mainThread()).subscribe { flash ->
                    findViewById<CheckableImageButton>(R.id.flash_icon).isChecked = flash
                    cameraView.useFlash(flash)
                })
            }
        })
        cameraView.addPictureCallback(object : PictureCallback() {
            override fun onPictureTaken(image: ByteArray, imageOrientation: Int) {
                // Hands over the held detection with the picture bytes, then clears it so a later
                // detection can take a new picture.
                pictureResult?.let { listener?.barcodeDetected(FrameHandlerResult.Success(it), image) }
                pictureResult = null
            }
        })
        cameraView.addTakePictureCallback(object : CameraTakePictureCallback {
            override fun onTakePictureRequested() {}

            override fun onTakePictureCancelled() {
                // Without this reset the held detection would stay set, and handle() would never
                // take another picture.
                pictureResult = null
            }
        })
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun updateState(newState: State) {
        state = newState
        // The camera preview resumes only when permission is granted. The initial false keeps the
        // permission view shown.
        subscriptions.add(state.cameraPermissionGranted.observeOn(AndroidSchedulers.mainThread()).subscribe { granted ->
            if (granted) cameraView.onResume()
            findViewById<View>(R.id.cameraPermissionView).visibility = if (granted) View.GONE else View.VISIBLE
        })
        // A close from the presenter's pause stops the camera and drops every subscription,
        // including these.
        subscriptions.add(state.cameraClosed.observeOn(AndroidSchedulers.mainThread()).subscribe { closeCamera() })
    }

    override fun handle(result: FrameHandlerResult<BarcodeScanningResult, SdkLicenseError>): Boolean {
        val detected = (result as? FrameHandlerResult.Success)?.value?.takeIf { it.barcodeItems.isNotEmpty() }
        // With CAPTURED_IMAGE, a detection is held and reaches the listener only with its picture.
        // While one is held, later detections are dropped.
        if (detected != null && barcodeImageGenerationType == BarcodeImageGenerationType.CAPTURED_IMAGE) {
            if (pictureResult == null) {
                pictureResult = detected
                // View.post runs takePicture on the UI thread.
                post { cameraView.takePicture(false) }
            }
        } else {
            // Failures, empty results and detections in the other modes go straight to the
            // listener without a picture.
            listener?.barcodeDetected(result, null)
        }
        return false
    }

    fun setBarcodeFormatsFilter(barcodeFormats: List<BarcodeFormat>) {
        frameHandler.setBarcodeFormatsFilter(barcodeFormats)
    }

    fun setBarcodeImageGenerationType(type: BarcodeImageGenerationType) {
        barcodeImageGenerationType = type
        // Only VIDEO_FRAME keeps preview frames, which the presenter stores from the result's
        // previewImage.
        frameHandler.saveCameraPreviewFrame(type == BarcodeImageGenerationType.VIDEO_FRAME)
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> cameraView.lockToPortrait(true)
            CameraOrientationMode.LANDSCAPE -> cameraView.lockToLandscape(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closes the camera when the view leaves the window, even if the presenter never paused.
        closeCamera()
    }

    private fun closeCamera() {
        cameraView.onPause()
        subscriptions.clear()
    }
}
