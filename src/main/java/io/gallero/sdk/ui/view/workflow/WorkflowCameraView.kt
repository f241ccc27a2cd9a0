/*
 * Hosts the camera screen for a multi-step capture workflow: it shows the live preview, draws
 * detection feedback and hints, and reports clicks and snapped pictures to a listener. Callers
 * push an IWorkflowCameraView.State through updateState, and its Rx streams drive permission
 * handling, camera closing, step changes and error display on the main thread. Each new step first
 * resets controls, the frame handler and the overlays through disablePreviousStep, then
 * switchToScan configures the polygon view or the finder overlay and turns frame analysis back on.
 * A snapped picture, whether from the shutter button or the auto-snapping controller, arrives
 * through the camera's picture callback; analysis is switched off before the bytes go to the
 * listener. Nearly all state changes go through findViewById on the inflated layout, so they must
 * run after init has inflated it.
 */
package io.gallero.sdk.ui.view.workflow

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.R
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.PictureCallback
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.ui.FadeAnimationView
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.camera.toFinderAspectRatios
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.entity.workflow.WorkflowStepError
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.workflow.camera.WorkflowAutoSnappingController
import io.gallero.sdk.ui.view.workflow.camera.WorkflowFrameHandler
import java.util.concurrent.atomic.AtomicBoolean

class WorkflowCameraView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet
) : FrameLayout(context, attrs), IWorkflowCameraView {

    companion object {
        private const val CAMERA_OPENED_DELAY_MILLIS = 300L
        private const val TAKE_PICTURE_BTN_DELAY_MILLIS = 1000L
        /**
         * Used only as the delay before hideHintRunnable hides a hint shown by showUserGuidance.
         */
        private const val HINT_DELAY_MS = 5000L
    }

    /**
     * Kept here for showUserGuidance and passed on to the auto-snapping controller by
     * setIgnoreBadAspectRatio, so the hint and the snapping decision follow the same rule.
     */
    private var ignoreBadAspectRatio: Boolean = false;
    /**
     * The last result whose hint was shown; an equal result is skipped so the hint and its hide
     * timer are not reset on every frame, and it is cleared when the hint hides.
     */
    internal var previousDetectionResult: WorkflowFrameHandler.DetectedFrameData? = null;

    /**
     * A non-null factory is passed straight to the frame handler; assigning null is ignored.
     */
    var workflowScannersFactory: WorkflowScannersFactory? = null
        @MainThread
        set(value) {
            if (value != null) {
                workflowFrameHandler.setWorkflowScannersFactory(value)
            }
        }

    /**
     * Replaced by updateState; updatePictureProcessing reads its flash value to restore the torch
     * after processing.
     */
    internal var state: IWorkflowCameraView.State = IWorkflowCameraView.State.DEFAULT
    /**
     * Defaults to the NULL listener, so button clicks before setListener need no null check.
     */
    internal var listener: IWorkflowCameraView.Listener = IWorkflowCameraView.Listener.NULL
    /**
     * Gates updateFlashState, so the flash button and torch are left alone while the camera is not
     * open; closeCamera resets it to false.
     */
    internal val cameraOpened = AtomicBoolean(false)

    // hint messages
    var hintTooDark =  ""
    /**
     * showUserGuidance reads these strings each time a new detection result arrives, so a change
     * takes effect with the next result that differs from the previous one.
     */
    var hintTooNoisy = ""
    var hintNothingDetected = ""
    var hintBadAspectRatio = ""
    var hintBadAngles = ""
    var hintOffCenter = ""
    var hintTooSmall = ""
    var hintDontMove = ""

    /**
     * Registered in init as a result handler of the frame handler, next to the finder overlay's
     * handler.
     */
    private val workflowFrameResultHandler = WorkflowCameraViewWorkflowFrameResultHandlerClosure(this)

    /**
     * Clearing previousDetectionResult here lets the same detection result show its hint again
     * after it has timed out.
     */
    private val hideHintRunnable = {
        findViewById<TextView>(R.id.hint).visibility = View.GONE
        previousDetectionResult = null
    }

    /**
     * Holds every subscription made by subscribeViews; closeCamera clears it, which disposes them
     * while leaving the container usable for a later updateState.
     */
    internal val subscriptions = CompositeDisposable()
    /**
     * A Handler built with no Looper binds to the thread running the constructor, normally the
     * main thread, so the hide runnable can touch the hint view.
     */
    private var hintHandler: Handler = Handler()
    private val workflowFrameHandler: WorkflowFrameHandler
    private val autoSnappingController: WorkflowAutoSnappingController

    init {
        // Attaches the layout to this view, so every later findViewById call resolves against it.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_workflow_camera_view, this, true)

        // Analysis starts disabled and stays off until switchToScan enables it for a step; the
        // finder overlay and this view receive every result, while the polygon view is added per
        // step.
        workflowFrameHandler = WorkflowFrameHandler.attach(findViewById<GalleroCameraView>(R.id.galleroCameraView) as IGalleroCameraView)
            .apply {
                setEnabled(false)
                addResultHandler(findViewById<WorkflowFinderOverlayView>(R.id.finder_overlay).workflowResultHandler)
                addResultHandler(workflowFrameResultHandler)
            }
        // The auto-snapping controller is tied to the same camera and frame handler and starts
        // disabled; only switchToScan enables it, and only for steps that want a captured page.
        autoSnappingController = WorkflowAutoSnappingController.attach(findViewById<GalleroCameraView>(R.id.galleroCameraView) as IGalleroCameraView, workflowFrameHandler).apply {
            setEnabled(false)
        }

        findViewById<TextView>(R.id.cancelBtn).setOnClickListener { listener.onCancelClicked() }
        findViewById<CheckableFrameLayout>(R.id.flashBtn).setOnClickListener { listener.onFlashClicked() }
        // The shutter disables itself before taking the picture so repeated taps cannot trigger
        // more captures; within this class only disablePreviousStep sets it enabled again, when
        // the next step arrives.
        findViewById<ShutterButton>(R.id.shutterBtn).setOnClickListener {
            findViewById<ShutterButton>(R.id.shutterBtn).isEnabled = false
            findViewById<GalleroCameraView>(R.id.galleroCameraView).takePicture(false) }
        findViewById<Button>(R.id.enableCameraBtn).setOnClickListener { listener.onActivateCameraPermission() }

        // The camera callbacks are set up once here, so later preview mode changes from
        // setCameraPreviewMode override the FILL_IN default.
        initCameraView()
    }

    /**
     * Closing on detach pauses the camera and disposes the state subscriptions once the view
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        closeCamera()
    }

    private fun closeCamera() {
        cameraOpened.set(false)
        findViewById<GalleroCameraView>(R.id.galleroCameraView).onPause()
        subscriptions.clear()
    }

    override fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        findViewById<GalleroCameraView>(R.id.galleroCameraView).setPreviewMode(cameraPreviewMode)
    }

    override fun setIgnoreBadAspectRatio(ignoreBadAspectRatio: Boolean) {
        this.ignoreBadAspectRatio = ignoreBadAspectRatio
        autoSnappingController.setIgnoreBadAspectRatio(ignoreBadAspectRatio)
    }

    /**
     * Only the two fixed modes lock the orientation; any other mode leaves the current lock
     * unchanged rather than unlocking it.
     */
    override fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> findViewById<GalleroCameraView>(R.id.galleroCameraView).lockToPortrait(true)
            CameraOrientationMode.LANDSCAPE -> findViewById<GalleroCameraView>(R.id.galleroCameraView).lockToLandscape(true)
            else -> { /* ignore */ }
        }
    }

    private fun initCameraView() {
        findViewById<GalleroCameraView>(R.id.galleroCameraView).setPreviewMode(CameraPreviewMode.FILL_IN)
        findViewById<GalleroCameraView>(R.id.galleroCameraView).setCameraOpenCallback(WorkflowCameraViewInitCameraViewClosure(this))
        // Every picture from the camera, from the shutter or from auto-snapping, goes through
        // onPictureTaken.
        findViewById<GalleroCameraView>(R.id.galleroCameraView).addPictureCallback(object : PictureCallback() {
            override fun onPictureTaken(image: ByteArray, imageOrientation: Int) {
                this@WorkflowCameraView.onPictureTaken(image, imageOrientation)
            }
        })
    }

    override fun setListener(listener: IWorkflowCameraView.Listener) {
        this.listener = listener
    }

    /**
     * The new state's streams are subscribed on top of whatever subscriptions already exist in the
     * composite.
     */
    override fun updateState(newState: IWorkflowCameraView.State) {
        state = newState
        subscribeViews()
    }

    private fun subscribeViews() {
        // Both subscribe and observe run on the main thread because the subscribers touch views; a
        // granted permission resumes the camera before the permission overlay is hidden.
        subscriptions.add(state.cameraPermissionGranted.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { cameraPermissionGranted ->
                if (cameraPermissionGranted) {
                    findViewById<GalleroCameraView>(R.id.galleroCameraView).onResume()
                }
                updateCameraPermissionView(cameraPermissionGranted)
            }
        )
        // closeCamera also clears the composite, disposing this subscription and the others made
        // here.
        subscriptions.add(state.cameraClosed.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                closeCamera()
            }
        )
        // combineLatest emits only after each of the three streams has emitted at least once, then
        // re-emits on any change; only values that are a WorkflowStep start a new step.
        subscriptions.add(Flowable
            .combineLatest(state.currentStep, state.pictureProcessing, state.errorProcessing,
                WorkflowCameraViewSubscribeViewsClosure3
            )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is WorkflowStep) {
                    updateWorkflowStep(it)
                }
            }
        )
        subscriptions.add(state.workflowStepError.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showWorkflowStepError(it) }
        )
    }

    private fun showWorkflowStepError(workflowStepError: WorkflowStepError) {
        // DIALOG shows an alert whose cancel, such as back or an outside touch, calls
        // onErrorDialogClosed; TOAST shows a short toast; any other mode shows nothing.
        when (workflowStepError.showMode) {
            WorkflowStepError.ShowMode.DIALOG -> {
                AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage(workflowStepError.localizedDescription)
                    .setNegativeButton(android.R.string.ok, WorkflowCameraViewShowWorkflowStepErrorClosure)
                    .setOnCancelListener {
                        listener.onErrorDialogClosed()
                    }
                    .create().show()
            }
            WorkflowStepError.ShowMode.TOAST -> {
                Toast.makeText(context, workflowStepError.localizedDescription, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun updateWorkflowStep(workflowStep: WorkflowStep) {
        // Resetting first means each step starts from the same disabled baseline, whatever the
        // previous step had turned on.
        disablePreviousStep()
        switchToScan(workflowStep)
    }

    private fun disablePreviousStep() {
        // FLASH
        findViewById<CheckableFrameLayout>(R.id.flashBtn).isEnabled = true

        // SHUTTER
        findViewById<ShutterButton>(R.id.shutterBtn).isEnabled = true

        // WORKFLOW FRAME HANDLER
        workflowFrameHandler.setEnabled(false)
        // Removed here and added again only when the new step has no required aspect ratios, so a
        // finder step does not keep feeding the hidden polygon view.
        workflowFrameHandler.removeResultHandler(findViewById<WorkflowPolygonView>(R.id.polygonView).workflowResultHandler)

        // AUTOSNAPPING HANDLER
        autoSnappingController.setEnabled(false)

        // FINDER
        findViewById<WorkflowFinderOverlayView>(R.id.finder_overlay).visibility = View.GONE
        // Clearing the ratios means a step that uses the polygon view leaves no finder frame from
        // the last step.
        findViewById<WorkflowFinderOverlayView>(R.id.finder_overlay).setRequiredAspectRatios(emptyList())

        // POLYGON
        findViewById<WorkflowPolygonView>(R.id.polygonView).visibility = View.GONE
    }

    /**
     * An empty requiredAspectRatios list means free contour detection shown by the polygon view;
     * otherwise the finder overlay frames the required ratios and the polygon view stays hidden.
     */
    private fun switchToScan(workflowStep: WorkflowStep) {
        // POLYGON OR FINDER
        if (workflowStep.requiredAspectRatios.isEmpty()) {
            findViewById<WorkflowPolygonView>(R.id.polygonView).visibility = View.VISIBLE
            workflowFrameHandler.addResultHandler(findViewById<WorkflowPolygonView>(R.id.polygonView).workflowResultHandler)
        } else {
            findViewById<WorkflowFinderOverlayView>(R.id.finder_overlay).setRequiredAspectRatios(workflowStep.requiredAspectRatios.toFinderAspectRatios())
            findViewById<WorkflowFinderOverlayView>(R.id.finder_overlay).visibility = View.VISIBLE
        }

        // WORKFLOW FRAME HANDLER & AUTOSNAPPING HANDLER
        workflowFrameHandler.setWorkflowStep(workflowStep)
        // The step is set before enabling so the first analysed frame already uses the new step's
        // settings.
        workflowFrameHandler.setEnabled(true)
        // Steps that do not want a captured page run analysis only, with auto-snapping left off
        // after the reset in disablePreviousStep.
        if (workflowStep.wantsCapturedPage) {
            autoSnappingController.setEnabled(true)
        }

        // TITLE MESSAGE
        findViewById<TextView>(R.id.finder_title).visibility = if (workflowStep.title.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.finder_title).text = workflowStep.title
        findViewById<TextView>(R.id.finder_message).visibility = if (workflowStep.message.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.finder_message).text = workflowStep.message
    }

    private fun updateCameraPermissionView(cameraPermissionGranted: Boolean) {
        if (cameraPermissionGranted) {
            findViewById<LinearLayout>(R.id.cameraPermissionView).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.cameraPermissionView).visibility = View.VISIBLE
        }
    }

    /**
     * While processing, every control, analysis and the preview are stopped; afterwards the
     * preview restarts with the flash setting from state, because onPictureTaken had turned the
     * torch off.
     */
    @MainThread
    internal fun updatePictureProcessing(pictureProcessing: Boolean) {
        findViewById<ProgressBar>(R.id.progressView).visibility = if (pictureProcessing) View.VISIBLE else View.GONE
        if (pictureProcessing) {
            // FLASH
            findViewById<CheckableFrameLayout>(R.id.flashBtn).isEnabled = false
            // SHUTTER
            findViewById<ShutterButton>(R.id.shutterBtn).isEnabled = false
            // WORKFLOW FRAME HANDLER
            workflowFrameHandler.setEnabled(false)
            // AUTOSNAPPING HANDLER
            autoSnappingController.setEnabled(false)
            // POLYGON
            findViewById<WorkflowPolygonView>(R.id.polygonView).visibility = View.GONE
            // SHUTTER
            findViewById<ShutterButton>(R.id.shutterBtn).visibility = View.GONE
            // hint
            findViewById<TextView>(R.id.hint).visibility = View.GONE
            // ScannerView
            findViewById<GalleroCameraView>(R.id.galleroCameraView).stopPreview()
            // Animation
            findViewById<FadeAnimationView>(R.id.fade_animation_view).startProgressAnimation()
        } else {
            // ScannerView
            findViewById<GalleroCameraView>(R.id.galleroCameraView).useFlash(state.flash.value) // restore previous setting
            findViewById<GalleroCameraView>(R.id.galleroCameraView).continuousFocus()
            // The flash button, the shutter's enabled flag and analysis are not turned back on
            // here; within this class that happens only when the next step goes through
            // disablePreviousStep and switchToScan.
            findViewById<GalleroCameraView>(R.id.galleroCameraView).startPreview()
            // SHUTTER
            findViewById<ShutterButton>(R.id.shutterBtn).visibility = View.VISIBLE
            // Animation
            findViewById<FadeAnimationView>(R.id.fade_animation_view).stopProgressAnimation()
        }
    }

    @MainThread
    internal fun updateErrorProcessing(errorProcessing: Boolean) {
        // Only the true case acts; false leaves the controls as they are until the next step
        // resets them.
        if (errorProcessing) {
            // FLASH
            findViewById<CheckableFrameLayout>(R.id.flashBtn).isEnabled = false
            // SHUTTER
            findViewById<ShutterButton>(R.id.shutterBtn).isEnabled = false
            // WORKFLOW FRAME HANDLER
            workflowFrameHandler.setEnabled(false)
            // AUTOSNAPPING HANDLER
            autoSnappingController.setEnabled(false)
            // POLYGON
            findViewById<WorkflowPolygonView>(R.id.polygonView).visibility = View.GONE
            // hint
            findViewById<TextView>(R.id.hint).visibility = View.GONE
        }
    }

    @MainThread
    internal fun updateFlashState(flash: Boolean) {
        if (cameraOpened.get()) {
            (findViewById<View>(R.id.flashBtn) as CheckableFrameLayout).isChecked = flash
            findViewById<GalleroCameraView>(R.id.galleroCameraView).useFlash(flash)
        }
    }

    private data class CameraMode(val detectionOn: Boolean)

    /**
     * Hides or sets the hint text for a detection result, shows it and schedules it to hide after
     * HINT_DELAY_MS, skipping a result equal to the one already shown.
     */
    @MainThread
    internal fun showUserGuidance(result: WorkflowFrameHandler.DetectedFrameData) {

        if (previousDetectionResult == result) return

        /**
         * Drops any pending hide, so a new hint gets a full HINT_DELAY_MS before hideHintRunnable
         * clears it.
         */
        hintHandler.removeCallbacksAndMessages(null)

        // empty hint texts fall back to the themed default resource
        when (result.detectionResult) {
            DetectionResult.OK -> {
                if (hintDontMove == "") {
                    // obtainStyledAttributes reads the attribute from the current theme,
                    // getResourceId returns its string resource id or 0 if not set, and the
                    // TypedArray is recycled in finally even if reading fails.
                    findViewById<TextView>(R.id.hint).setText(context.obtainStyledAttributes(intArrayOf(R.attr.dont_move_hint)).let { array ->
                        try { array.getResourceId(0, 0) } finally { array.recycle() }
                    })
                } else {
                    findViewById<TextView>(R.id.hint).setText(hintDontMove)
                }
            }
            DetectionResult.OK_BUT_TOO_SMALL -> {
                if (hintTooSmall == "") {
                    findViewById<TextView>(R.id.hint).setText(context.obtainStyledAttributes(intArrayOf(R.attr.too_small_hint)).let { array ->
                        try { array.getResourceId(0, 0) } finally { array.recycle() }
                    })
                } else {
                    findViewById<TextView>(R.id.hint).setText(hintTooSmall)
                }
            }
            DetectionResult.OK_BUT_BAD_ANGLES -> {
                if (hintBadAngles == "") {
                    findViewById<TextView>(R.id.hint).setText(context.obtainStyledAttributes(intArrayOf(R.attr.bad_angles_hint)).let { array ->
                        try { array.getResourceId(0, 0) } finally { array.recycle() }
                    })
                } else {
                    findViewById<TextView>(R.id.hint).setText(hintBadAngles)
                }
            }
            DetectionResult.OK_BUT_BAD_ASPECT_RATIO -> {
                // With bad aspect ratios ignored, this result is treated like OK and shows the
                // don't-move hint, in line with the auto-snapping controller, which was told the
                // same.
                if (ignoreBadAspectRatio) {
                    if (hintDontMove == "") {
                        findViewById<TextView>(R.id.hint).setText(context.obtainStyledAttributes(intArrayOf(R.attr.dont_move_hint)).let { array ->
                            try { array.getResourceId(0, 0) } finally { array.recycle() }
                        })
                    } else {
                        findViewById<TextView>(R.id.hint).setText(hintDontMove)
                    }
                } else {
                    if (hintBadAspectRatio == "") {
                        findViewById<TextView>(R.id.hint).setText(context.obtainStyledAttributes(intArrayOf(R.attr.bad_aspect_ratio_hint)).let { array ->
                            try { array.getResourceId(0, 0) } finally { array.recycle() }
                        })
                    } else {
                        findViewById<TextView>(R.id.hint).setText(hintBadAspectRatio)
                    }
                }
            }
            DetectionResult.OK_OFF_CENTER -> {
                if (hintOffCenter == "") {
                    findViewById<TextView>(R.id.hint).setText(context.obtainStyledAttributes(intArrayOf(R.attr.off_center_hint)).let { array ->
                        try { array.getResourceId(0, 0) } finally { array.recycle() }
                    })
                } else {
                    findViewById<TextView>(R.id.hint).setText(hintOffCenter)
                }
            }
            DetectionResult.ERROR_NOTHING_DETECTED -> {
                if (hintNothingDetected == "") {
                    findViewById<TextView>(R.id.hint).setText(context.obtainStyledAttributes(intArrayOf(R.attr.nothing_detected_hint)).let { array ->
                        try { array.getResourceId(0, 0) } finally { array.recycle() }
                    })
                } else {
                    findViewById<TextView>(R.id.hint).setText(hintNothingDetected)
                }
            }
            DetectionResult.ERROR_TOO_NOISY -> {
                if (hintTooNoisy == "") {
                    findViewById<TextView>(R.id.hint).setText(context.obtainStyledAttributes(intArrayOf(R.attr.too_noisy_hint)).let { array ->
                        try { array.getResourceId(0, 0) } finally { array.recycle() }
                    })
                } else {
                    findViewById<TextView>(R.id.hint).setText(hintTooNoisy)
                }
            }
            DetectionResult.ERROR_TOO_DARK -> {
                if (hintTooDark == "") {
                    findViewById<TextView>(R.id.hint).setText(context.obtainStyledAttributes(intArrayOf(R.attr.too_dark_hint)).let { array ->
                        try { array.getResourceId(0, 0) } finally { array.recycle() }
                    })
                } else {
                    findViewById<TextView>(R.id.hint).setText(hintTooDark)
                }
            }
            else -> {
                // Unlisted results hide the hint and return early, so no timer is posted and
                // previousDetectionResult keeps its old value.
                findViewById<TextView>(R.id.hint).visibility = View.GONE
                return
            }
        }

        findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
        /**
         * For example, with HINT_DELAY_MS at 5000 a hint set now disappears after five seconds
         * unless a different result arrives first and restarts the timer.
         */
        hintHandler.postDelayed(hideHintRunnable, HINT_DELAY_MS)

        previousDetectionResult = result
    }

    fun setAutosnappingSensitivity(sensitivity: Float) {
        autoSnappingController.setSensitivity(sensitivity)
    }

    /**
     * Analysis and auto-snapping stop before the listener gets the image, so no second snap fires
     * while it is handled; the torch goes off here and updatePictureProcessing(false) later
     * restores it from state.
     */
    private fun onPictureTaken(image: ByteArray, imageOrientation: Int) {
        findViewById<GalleroCameraView>(R.id.galleroCameraView).useFlash(false)
        workflowFrameHandler.setEnabled(false)
        autoSnappingController.setEnabled(false)
        listener.pageSnapped(image, imageOrientation)
    }
}
