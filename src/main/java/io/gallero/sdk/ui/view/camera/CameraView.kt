/*
 * Runs a document-scanning camera screen. It inflates its layout, attaches a contour detector
 * frame handler and an auto-snapping controller to the same camera view, and forwards button
 * clicks and captured pictures to an ICameraView.Listener. Callers pass an ICameraView.State to
 * updateState; its permission, close and page-count streams then drive what the screen shows.
 * updateCameraMode switches the UI between live preview and picture processing. Detection results
 * arrive as DetectionResult values in showUserGuidance, which shows one hint at a time and hides
 * it after a delay. The subscriptions container, the cameraOpened flag and previousDetectionResult
 * are state that several of these paths share.
 */
package io.gallero.sdk.ui.view.camera

import android.content.Context
import android.os.Handler
import android.transition.Slide
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.gallero.sdk.R
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.PictureCallback
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.contourdetector.ContourDetectorFrameHandler
import io.gallero.sdk.contourdetector.DocumentAutoSnappingController
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.ui.FadeAnimationView
import io.gallero.sdk.ui.PolygonView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class CameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ICameraView {
    /**
     * When true, an OK_BUT_BAD_ASPECT_RATIO result shows the don't-move hint instead of the
     * bad-aspect-ratio hint. setIgnoreBadAspectRatio also passes the flag to the auto-snapping
     * controller.
     */
    private var ignoreBadAspectRatio = false
    /**
     * The last result shown as a hint; showUserGuidance ignores a repeat of it. hideHintRunnable
     * resets it to null, so the same result can show its hint again once the old hint has hidden.
     */
    internal var previousDetectionResult: DetectionResult? = null
    /**
     * Read only when updateCameraMode leaves picture processing; if true, the shutter button is
     * not brought back.
     */
    private var shutterButtonHidden = false
    internal var state: ICameraView.State = ICameraView.State.DEFAULT
    internal var listener: ICameraView.Listener = ICameraView.Listener.NULL
    /**
     * Gates updateFlashState and updateMultiPageState; closeCamera resets it to false.
     */
    internal val cameraOpened = AtomicBoolean(false)
    /**
     * Posted by showUserGuidance with HINT_DELAY_MS. It hides the hint and forgets the last
     * result.
     */
    private val hideHintRunnable = {
        val hintView = findViewById<TextView>(R.id.hint)
        hintView.visibility = View.GONE
        previousDetectionResult = null
    }
    /**
     * Holds the Rx subscriptions from subscribeViews and the delayed auto-snap enable. clear()
     * disposes them but keeps the container usable, so later subscriptions can still be added.
     */
    internal val subscribtions = CompositeDisposable()

    /**
     * Format string that takes one integer, for the save button label. The empty string means the
     * plural resource snapped_pages_count is used instead.
     */
    var pageText: String = ""
    /**
     * Each custom hint text below overrides a theme attribute. The empty string makes
     * showUserGuidance fall back to that attribute's resource.
     */
    var hintTooDark: String = ""
    var hintTooNoisy: String = ""
    var hintNothingDetected: String = ""
    var hintBadAspectRatio: String = ""
    var hintBadAngles: String = ""
    var hintTooSmall: String = ""
    var hintDontMove: String = ""

    /**
     * Registered in initCameraView after the polygon view's own handler, so it receives the same
     * detection results.
     */
    protected val contourDetectorResultHandler: ContourDetectorFrameHandler.ResultHandler = CameraViewContourDetectorResultHandlerClosure(this)
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds this view.
     */
    private var hintHandler = Handler()

    private val contourDetectorFrameHandler: ContourDetectorFrameHandler
    private val autoSnappingController: DocumentAutoSnappingController

    /**
     * Detaching from the window closes the camera, which also disposes every active subscription.
     */
    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        closeCamera()
    }

    /**
     * The flag is cleared first, so flash and multi-page updates stop touching the camera. Then
     * the preview pauses and all subscriptions are disposed.
     */
    private fun closeCamera() {
        cameraOpened.set(false)
        findViewById<GalleroCameraView>(R.id.galleroCameraView).onPause()
        subscribtions.clear()
    }

    override fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        findViewById<GalleroCameraView>(R.id.galleroCameraView).setPreviewMode(cameraPreviewMode)
    }

    /**
     * The flag is kept here for choosing hints and forwarded so the controller applies the same
     * rule.
     */
    override fun setIgnoreBadAspectRatio(ignoreBadAspectRatio: Boolean) {
        this.ignoreBadAspectRatio = ignoreBadAspectRatio
        autoSnappingController.setIgnoreBadAspectRatio(ignoreBadAspectRatio)
    }

    /**
     * Each branch only locks one orientation; neither branch unlocks the other.
     */
    override fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> {
                findViewById<GalleroCameraView>(R.id.galleroCameraView).lockToPortrait(true)
            }
            CameraOrientationMode.LANDSCAPE -> {
                findViewById<GalleroCameraView>(R.id.galleroCameraView).lockToLandscape(true)
            }
        }
    }

    /**
     * Does not change visibility right away; it takes effect on the next return from picture
     * processing.
     */
    fun setShutterButtonHidden(shutterButtonHidden: Boolean) {
        this.shutterButtonHidden = shutterButtonHidden
    }

    /**
     * The layout must be inflated before any findViewById call. The handler and the controller
     * share one detector instance and the same camera view.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.gallero_sdk_camera_view, this, true)

        val detector = GalleroSDK(getContext()).contourDetector()
        contourDetectorFrameHandler = ContourDetectorFrameHandler.attach(findViewById<GalleroCameraView>(R.id.galleroCameraView), detector)
        autoSnappingController = DocumentAutoSnappingController.attach(findViewById<GalleroCameraView>(R.id.galleroCameraView), detector)
        // The polygon view is told about auto-snapping state changes.
        autoSnappingController.setStateListener(findViewById<PolygonView>(R.id.polygonView))
        findViewById<TextView>(R.id.cancelBtn).setOnClickListener { listener.onCancelClicked() }
        findViewById<TextView>(R.id.saveBtn).setOnClickListener { listener.onSavePagesClicked() }
        findViewById<CheckableFrameLayout>(R.id.autoSnapBtn).setOnClickListener { listener.onAutoSnappingClicked() }
        findViewById<CheckableFrameLayout>(R.id.multiPageBtn).setOnClickListener { listener.onMultiPageClicked() }
        findViewById<CheckableFrameLayout>(R.id.flashBtn).setOnClickListener { listener.onFlashClicked() }
        findViewById<Button>(R.id.enableCameraBtn).setOnClickListener { listener.onActivateCameraPermission() }
        initCameraView()
    }

    /**
     * Detection and auto-snapping both start disabled; updateAutoSnappingState turns them on. The
     * angle and size scores of 75 and 80 are defaults that setAcceptedAngleScore and
     * setAcceptedSizeScore can replace.
     */
    private fun initCameraView() {
        findViewById<GalleroCameraView>(R.id.galleroCameraView).setPreviewMode(CameraPreviewMode.FILL_IN)
        findViewById<GalleroCameraView>(R.id.galleroCameraView).setCameraOpenCallback(CameraViewInitCameraViewClosure(this))
        contourDetectorFrameHandler.setEnabled(false)
        contourDetectorFrameHandler.setAcceptedAngleScore(75.0)
        contourDetectorFrameHandler.setAcceptedSizeScore(80.0)
        contourDetectorFrameHandler.addResultHandler(findViewById<PolygonView>(R.id.polygonView).contourDetectorResultHandler)
        contourDetectorFrameHandler.addResultHandler(this.contourDetectorResultHandler)
        autoSnappingController.setEnabled(false)
        // Captured pictures are routed to onPictureTaken, which turns the flash off before
        // notifying the listener.
        findViewById<GalleroCameraView>(R.id.galleroCameraView).addPictureCallback(object : PictureCallback() {
            override fun onPictureTaken(image: ByteArray, imageOrientation: Int) {
                this@CameraView.onPictureTaken(image, imageOrientation)
            }
        })
    }

    override fun setListener(listener: ICameraView.Listener) {
        this.listener = listener
    }

    /**
     * The new state's streams are subscribed only after it is stored, because subscribeViews reads
     * the state field.
     */
    override fun updateState(newState: ICameraView.State) {
        this.state = newState
        subscribeViews()
    }

    private fun subscribeViews() {
        // A granted permission resumes the camera preview and hides the permission panel. A denial
        // leaves the camera as it is and shows the panel with its enable button.
        subscribtions.add(
                state.cameraPermissionGranted.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe { granted ->
                            if (granted) findViewById<GalleroCameraView>(R.id.galleroCameraView).onResume()
                            updateCameraPermissionView(granted)
                        })

        // A cameraClosed emission runs closeCamera, which disposes these subscriptions too.
        subscribtions.add(
                state.cameraClosed.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe { closeCamera() })

        subscribtions.add(
                state.snappedPagesCount.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe { integer -> updateSaveBtn(integer) })
    }

    /**
     * Example: pageText "%d pages" with a count of 3 gives "3 pages". A count of 0 or below hides
     * the button, whatever the label says.
     */
    private fun updateSaveBtn(snappedPagesCount: Int) {
        if (pageText == "") {
            findViewById<TextView>(R.id.saveBtn).text = resources.getQuantityString(R.plurals.snapped_pages_count, snappedPagesCount, snappedPagesCount)
        } else {
            findViewById<TextView>(R.id.saveBtn).text = String.format(pageText, snappedPagesCount)
        }
        findViewById<TextView>(R.id.saveBtn).visibility = if (snappedPagesCount <= 0) View.GONE
        else View.VISIBLE
    }

    private fun updateCameraPermissionView(cameraPermissionGranted: Boolean) {
        if (cameraPermissionGranted) {
            findViewById<LinearLayout>(R.id.cameraPermissionView).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.cameraPermissionView).visibility = View.VISIBLE
        }
    }

    /**
     * mode.run makes bare names such as autoSnapping refer to the mode. While a picture is
     * processing, controls are disabled, detection and preview stop, the fade progress runs, and
     * the shutter slides out. Otherwise the screen is restored: auto-snap state, toolbar, flash
     * from state.flash, continuous focus and preview.
     */
    internal fun updateCameraMode(mode: CameraMode) = mode.run {
        findViewById<ProgressBar>(R.id.progressView).visibility = if (mode.pictureProcessing) View.VISIBLE else View.GONE
        findViewById<CheckableFrameLayout>(R.id.flashBtn).isEnabled = !mode.pictureProcessing
        findViewById<CheckableFrameLayout>(R.id.autoSnapBtn).isEnabled = !mode.pictureProcessing
        findViewById<CheckableFrameLayout>(R.id.multiPageBtn).isEnabled = !mode.pictureProcessing
        findViewById<ShutterButton>(R.id.shutterBtn).isEnabled = !mode.pictureProcessing
        findViewById<TextView>(R.id.saveBtn).isEnabled = !mode.pictureProcessing
        if (mode.pictureProcessing) {
            contourDetectorFrameHandler.setEnabled(false)
            autoSnappingController.setEnabled(false)
            findViewById<GalleroCameraView>(R.id.galleroCameraView).stopPreview()
            findViewById<FadeAnimationView>(R.id.fade_animation_view).startProgressAnimation()
            findViewById<PolygonView>(R.id.polygonView).visibility = View.GONE
            findViewById<TextView>(R.id.hint).visibility = View.GONE
            // The delayed transition must begin before the visibility change so that the Slide
            // animates it.
            TransitionManager.beginDelayedTransition(findViewById<RelativeLayout>(R.id.cameraHolder), Slide())
            findViewById<ShutterButton>(R.id.shutterBtn).visibility = View.GONE
        } else {
            findViewById<FadeAnimationView>(R.id.fade_animation_view).stopProgressAnimation()
            updateAutoSnappingState(autoSnapping)
            findViewById<Toolbar>(R.id.cameraTopToolbar).visibility = View.VISIBLE
            // The flash setting is taken from the state's current flash value, because the camera
            // was stopped during processing.
            findViewById<GalleroCameraView>(R.id.galleroCameraView).useFlash(state.flash.value as Boolean)
            findViewById<GalleroCameraView>(R.id.galleroCameraView).continuousFocus()
            findViewById<GalleroCameraView>(R.id.galleroCameraView).startPreview()
            if (!shutterButtonHidden) {
                TransitionManager.beginDelayedTransition(findViewById<RelativeLayout>(R.id.cameraHolder), Slide())
                findViewById<ShutterButton>(R.id.shutterBtn).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Ignored while cameraOpened is false, so neither the button nor the camera changes then.
     */
    internal fun updateFlashState(flash: Boolean) {
        if (cameraOpened.get()) {
            findViewById<CheckableFrameLayout>(R.id.flashBtn).isChecked = flash
            findViewById<GalleroCameraView>(R.id.galleroCameraView).useFlash(flash)
        }
    }

    /**
     * As with flash, the checkbox only updates while the camera is open.
     */
    internal fun updateMultiPageState(multiPage: Boolean) {
        if (cameraOpened.get()) {
            findViewById<CheckableFrameLayout>(R.id.multiPageBtn).isChecked = multiPage
        }
    }

    /**
     * The checkbox, the polygon overlay and contour detection follow the flag at once; the
     * controller itself is enabled one second later. Turning it off also hides any hint and
     * switches the shutter to manual.
     */
    private fun updateAutoSnappingState(autoSnap: Boolean) {
        findViewById<CheckableFrameLayout>(R.id.autoSnapBtn).isChecked = autoSnap
        findViewById<PolygonView>(R.id.polygonView).visibility = if (autoSnap) View.VISIBLE else View.GONE
        contourDetectorFrameHandler.setEnabled(autoSnap)
        if (autoSnap) {
            findViewById<ShutterButton>(R.id.shutterBtn).showAutoButton()
            // Enable auto snapping after a short delay, only if the toggle is still checked by then
            subscribtions.add(Completable.complete().delay(1L, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe { autoSnappingController.setEnabled(findViewById<CheckableFrameLayout>(R.id.autoSnapBtn).isChecked) })
        } else {
            findViewById<TextView>(R.id.hint).visibility = View.GONE
            findViewById<ShutterButton>(R.id.shutterBtn).showManualButton()
            autoSnappingController.setEnabled(false)
        }
    }

    /**
     * Picks the hint text for a detection result. A custom string wins, and the empty string falls
     * back to a theme attribute. Any pending hide is cancelled, then the hint shows and a new hide
     * is scheduled. Example: OK arrives twice within 5 seconds, and the second is ignored. After
     * the hide runs, OK shows again.
     */
    internal fun showUserGuidance(result: DetectionResult) {
        if (previousDetectionResult == result) {
            return
        }
        // Cancels the pending hide from an earlier hint, so each new hint gets the full delay.
        hintHandler.removeCallbacksAndMessages(null)
        when (result) {
            DetectionResult.OK -> {
                // Reads the resource id from the theme attribute and recycles the TypedArray in
                // finally, even if the read throws. The fallback is 0 when the attribute is not
                // set.
                if (hintDontMove == "") findViewById<TextView>(R.id.hint).setText(getContext().obtainStyledAttributes(intArrayOf(R.attr.dont_move_hint)).run {
                    try {
                        getResourceId(0, 0)
                    } finally {
                        recycle()
                    }
                })
                else
                    findViewById<TextView>(R.id.hint).text = hintDontMove
            }
            DetectionResult.OK_BUT_TOO_SMALL -> {
                if (hintTooSmall == "") findViewById<TextView>(R.id.hint).setText(getContext().obtainStyledAttributes(intArrayOf(R.attr.too_small_hint)).run {
                    try {
                        getResourceId(0, 0)
                    } finally {
                        recycle()
                    }
                })
                else
                    findViewById<TextView>(R.id.hint).text = hintTooSmall
            }
            DetectionResult.OK_BUT_BAD_ANGLES -> {
                if (hintBadAngles == "") findViewById<TextView>(R.id.hint).setText(getContext().obtainStyledAttributes(intArrayOf(R.attr.bad_angles_hint)).run {
                    try {
                        getResourceId(0, 0)
                    } finally {
                        recycle()
                    }
                })
                else
                    findViewById<TextView>(R.id.hint).text = hintBadAngles
            }
            DetectionResult.OK_BUT_BAD_ASPECT_RATIO -> {
                // With bad aspect ratios ignored, this result is treated like OK.
                if (ignoreBadAspectRatio) {
                    if (hintDontMove == "") findViewById<TextView>(R.id.hint).setText(getContext().obtainStyledAttributes(intArrayOf(R.attr.dont_move_hint)).run {
                        try {
                            getResourceId(0, 0)
                        } finally {
                            recycle()
                        }
                    })
                    else
                        findViewById<TextView>(R.id.hint).text = hintDontMove
                } else {
                    if (hintBadAspectRatio == "") {
                        findViewById<TextView>(R.id.hint).setText(getContext().obtainStyledAttributes(intArrayOf(R.attr.bad_aspect_ratio_hint)).run {
                            try {
                                getResourceId(0, 0)
                            } finally {
                                recycle()
                            }
                        })
                    } else {
                        findViewById<TextView>(R.id.hint).text = hintBadAspectRatio
                    }
                }
            }
            DetectionResult.ERROR_NOTHING_DETECTED -> {
                if (hintNothingDetected == "") findViewById<TextView>(R.id.hint).setText(getContext().obtainStyledAttributes(intArrayOf(R.attr.nothing_detected_hint)).run {
                    try {
                        getResourceId(0, 0)
                    } finally {
                        recycle()
                    }
                })
                else
                    findViewById<TextView>(R.id.hint).text = hintNothingDetected
            }
            DetectionResult.ERROR_TOO_NOISY -> {
                if (hintTooNoisy == "") findViewById<TextView>(R.id.hint).setText(getContext().obtainStyledAttributes(intArrayOf(R.attr.too_noisy_hint)).run {
                    try {
                        getResourceId(0, 0)
                    } finally {
                        recycle()
                    }
                })
                else
                    findViewById<TextView>(R.id.hint).text = hintTooNoisy
            }
            DetectionResult.ERROR_TOO_DARK -> {
                if (hintTooDark == "") findViewById<TextView>(R.id.hint).setText(getContext().obtainStyledAttributes(intArrayOf(R.attr.too_dark_hint)).run {
                    try {
                        getResourceId(0, 0)
                    } finally {
                        recycle()
                    }
                })
                else
                    findViewById<TextView>(R.id.hint).text = hintTooDark
            }
            else -> {
                // Any other result hides the hint and returns early, so previousDetectionResult
                // keeps its last value and no hide is scheduled.
                findViewById<TextView>(R.id.hint).visibility = View.GONE
                return
            }
        }
        findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
        // The hint disappears after HINT_DELAY_MS, that is 5000 ms, unless a different result
        // replaces it first.
        hintHandler.postDelayed(hideHintRunnable, HINT_DELAY_MS)
        previousDetectionResult = result
    }

    /**
     * Passed straight to the controller; this view does not check the range.
     */
    fun setAutosnappingSensitivity(sensitivity: Float) {
        autoSnappingController.setSensitivity(sensitivity)
    }
    fun setAcceptedAngleScore(acceptedAngleScore: Double) {
        contourDetectorFrameHandler.setAcceptedAngleScore(acceptedAngleScore)
    }
    fun setAcceptedSizeScore(acceptedSizeScore: Double) {
        contourDetectorFrameHandler.setAcceptedSizeScore(acceptedSizeScore)
    }

    /**
     * The flash is turned off before the listener gets the picture bytes and their orientation.
     */
    private fun onPictureTaken(image: ByteArray, imageOrientation: Int) {
        findViewById<GalleroCameraView>(R.id.galleroCameraView).useFlash(false)
        listener.pageSnapped(image, imageOrientation)
    }

    /**
     * pictureProcessing decides which branch updateCameraMode takes. autoSnapping is applied only
     * when processing ends. multiPage is not read in this view.
     */
    internal data class CameraMode(val autoSnapping: Boolean, val pictureProcessing: Boolean, val multiPage: Boolean)

    companion object {
        private const val TAKE_PICTURE_BTN_DELAY_MILLIS = 1000L
        private const val CAMERA_OPENED_DELAY_MILLIS = 300L
        /**
         * How long a guidance hint stays visible before hideHintRunnable removes it.
         */
        private const val HINT_DELAY_MS = 5000L
    }
}
