/*
 * Hosts a camera preview inside an inflated layout and shows feedback from health insurance card
 * scanning. The host sets a scanner and a listener, then calls updateState, which subscribes to
 * the state's permission and close streams. A granted permission resumes the preview and hides the
 * permission panel, and any close emission pauses the preview and drops the subscriptions. When
 * the camera reports it is open and a scanner is set, a delayed task attaches a frame handler
 * whose results come back through handle. handle updates the finder text on the UI queue and
 * forwards each result to the listener, while flash follows state.flash only while cameraOpened is
 * true.
 */
package io.gallero.sdk.ui.view.hic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.hicscanner.model.HealthInsuranceCardDetectionStatus
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraOpenCallback
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.hicscanner.HealthInsuranceCardScanner
import io.gallero.sdk.hicscanner.HealthInsuranceCardScannerFrameHandler
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui.ehic.R
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A view that integrates the camera and health insurance card scanning
 * along with its user interface.
 */
class HealthInsuranceCardCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    IHealthInsuranceCardCameraView, HealthInsuranceCardScannerFrameHandler.ResultHandler {

    companion object {
        /**
         * Delay between the camera-open callback and attaching the frame handler and configuring
         * focus and flash.
         */
        private const val CAMERA_OPENED_DELAY_MILLIS = 300L
    }

    /**
     * Stays null until setHicScanner is called; if it is still null when the camera opens, no
     * frame handler is attached and listener.onCameraOpened is never called.
     */
    private var ehicScanner: HealthInsuranceCardScanner? = null

    /**
     * Assigned only inside the delayed task after the camera opens, so reading it earlier throws
     * because it is lateinit.
     */
    private lateinit var healthInsuranceCardScannerFrameHandler: HealthInsuranceCardScannerFrameHandler

    /**
     * Starts as DEFAULT and is replaced by updateState; the delayed task reads flash from
     * whichever state is current when it runs.
     */
    private var state: IHealthInsuranceCardCameraView.State = IHealthInsuranceCardCameraView.State.DEFAULT

    private var listener: IHealthInsuranceCardCameraView.Listener = IHealthInsuranceCardCameraView.Listener.NULL

    /**
     * Set true when the camera opens and false in closeCamera; updateFlashState ignores flash
     * values while it is false.
     */
    private val cameraOpened = AtomicBoolean(false)

    /**
     * Holds every state subscription; clear() disposes them all but leaves the container usable
     * for later adds.
     */
    private val subscribtions: CompositeDisposable = CompositeDisposable()

    /**
     * Override texts for the finder description; a non-empty value replaces the themed text for
     * its status.
     */
    var detectionStatusFailedDetectionText = ""
    var detectionStatusFailedValidationText = ""
    var detectionStatusSuccessText = ""
    var detectionStatusDefaultText = ""

    init {
        // attachToRoot is true, so the layout's children become children of this view, and every
        // later findViewById resolves within it.
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_hic_camera_view, this, true)

        // Each click reaches whatever listener is current at click time, which starts as
        // Listener.NULL.
        findViewById<TextView>(R.id.cancelBtn).setOnClickListener { listener.onCancelClicked() }
        findViewById<CheckableFrameLayout>(R.id.flashBtn).setOnClickListener { listener.onFlashClicked() }
        findViewById<Button>(R.id.enableCameraBtn).setOnClickListener { listener.onActivateCameraPermission() }

        // Only configures the view and registers the open callback; the preview starts when a
        // granted permission value triggers onResume.
        initCameraView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detaching, the subscriptions are gone, so a reattached view needs updateState
        // again.
        closeCamera()
    }

    fun setHicScanner(healthInsuranceCardScanner: HealthInsuranceCardScanner) {
        this.ehicScanner = healthInsuranceCardScanner
    }

    override fun setListener(listener: IHealthInsuranceCardCameraView.Listener) {
        this.listener = listener
    }

    override fun updateState(newState: IHealthInsuranceCardCameraView.State) {
        // New subscriptions are added without removing earlier ones, so two calls with no close in
        // between leave both states' streams active.
        this.state = newState
        subscribeViews()
    }

    override fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            // The true argument is passed straight to the camera view's lock call for the chosen
            // orientation.
            CameraOrientationMode.PORTRAIT -> findViewById<GalleroCameraView>(R.id.galleroCameraView).lockToPortrait(true)
            CameraOrientationMode.LANDSCAPE -> findViewById<GalleroCameraView>(R.id.galleroCameraView).lockToLandscape(true)
        }
    }

    /**
     * The frame handler calls this for each result. UI changes are posted to the finder TextView's
     * queue, while the listener is called directly on the calling thread.
     */
    override fun handle(result: FrameHandlerResult<HealthInsuranceCardRecognitionResult, SdkLicenseError>): Boolean {

        when (result) {
            is FrameHandlerResult.Success -> findViewById<TextView>(R.id.finder_description).post {
                // A success whose value is null passes null, which leaves the finder text
                // unchanged.
                this@HealthInsuranceCardCameraView.showCurrentDetectionStatus(result.value?.status)
            }
            is FrameHandlerResult.Failure -> findViewById<TextView>(R.id.finder_description).post {
                // On failure the status is null, so showCurrentDetectionStatus does nothing and
                // the text keeps its last value.
                this@HealthInsuranceCardCameraView.showCurrentDetectionStatus(null)
            }
        }
        listener.healthInsuranceCardScanned(result)


        return false
    }

    private fun closeCamera() {
        cameraOpened.set(false)
        findViewById<GalleroCameraView>(R.id.galleroCameraView).onPause()
        // Disposes the permission, close and flash subscriptions together.
        subscribtions.clear()
    }

    private fun initCameraView() {
        findViewById<GalleroCameraView>(R.id.galleroCameraView).apply {
            setPreviewMode(CameraPreviewMode.FILL_IN)
            setCameraOpenCallback(object : CameraOpenCallback {
                override fun onCameraOpened() {
                    cameraOpened.set(true)
                    ehicScanner?.let { scanner ->
                        postDelayed({
                            healthInsuranceCardScannerFrameHandler = HealthInsuranceCardScannerFrameHandler.attach(this@HealthInsuranceCardCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView) as IGalleroCameraView, scanner)
                            healthInsuranceCardScannerFrameHandler.addResultHandler(this@HealthInsuranceCardCameraView)
                            this@HealthInsuranceCardCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).setShutterSound(false)
                            this@HealthInsuranceCardCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).continuousFocus()
                            // The !! throws if the flash stream has no current value, so the state
                            // must hold a flash value before the camera opens.
                            this@HealthInsuranceCardCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).useFlash(state.flash.value!!)

                            listener.onCameraOpened()

                            // Added after the initial useFlash call, so the flash button and torch
                            // follow flash values emitted from then on.
                            subscribtions.add(state.flash
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ flash: Boolean ->
                                        updateFlashState(flash)
                                    }))


                        }, CAMERA_OPENED_DELAY_MILLIS)
                    }
                }
            })
        }
    }

    private fun subscribeViews() {
        subscribtions.add(state.cameraPermissionGranted
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ granted: Boolean ->
                    if (granted) {
                        // onResume runs only for true; a false value shows the permission panel
                        // but does not pause the preview.
                        findViewById<GalleroCameraView>(R.id.galleroCameraView).onResume()
                    }
                    updateCameraPermissionView(granted)
                }))

        // Any emission closes the camera, whatever its value.
        subscribtions.add(state.cameraClosed
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ closeCamera() }))
    }

    private fun updateCameraPermissionView(cameraPermissionGranted: Boolean) {
        if (cameraPermissionGranted) {
            findViewById<LinearLayout>(R.id.cameraPermissionView).visibility = GONE
        } else {
            findViewById<LinearLayout>(R.id.cameraPermissionView).visibility = VISIBLE
        }
    }

    private fun updateFlashState(flash: Boolean) {
        if (cameraOpened.get()) {
            // The button's checked state is set only here, so it shows the state's flash value
            // rather than toggling on click.
            findViewById<CheckableFrameLayout>(R.id.flashBtn).isChecked = flash
            findViewById<GalleroCameraView>(R.id.galleroCameraView).useFlash(flash)
        }
    }

    private fun showCurrentDetectionStatus(status: HealthInsuranceCardDetectionStatus?) {
        if (status != null) {
            when (status) {
                HealthInsuranceCardDetectionStatus.SUCCESS -> {
                    // A non-empty override wins; otherwise the text comes from the theme attribute
                    // for this status.
                    if (detectionStatusSuccessText != "") {
                        findViewById<TextView>(R.id.finder_description).setText(detectionStatusSuccessText)
                    } else {
                        // getResourceId returns 0 when the attribute is unset, and setText cannot
                        // resolve a 0 ID, so the theme must define this attribute when no override
                        // is set.
                        findViewById<TextView>(R.id.finder_description).setText(context.obtainStyledAttributes(intArrayOf(R.attr.hic_detection_status_success_text)).let { array ->
                            try {
                                array.getResourceId(0, 0)
                            } finally {
                                // Recycling in finally releases the TypedArray even if reading the
                                // resource ID throws.
                                array.recycle()
                            }
                        })
                    }
                }
                HealthInsuranceCardDetectionStatus.FAILED_VALIDATION -> {
                    if (detectionStatusFailedValidationText != "") {
                        findViewById<TextView>(R.id.finder_description).setText(detectionStatusFailedValidationText)
                    } else {
                        findViewById<TextView>(R.id.finder_description).setText(context.obtainStyledAttributes(intArrayOf(R.attr.hic_detection_status_failed_validation_text)).let { array ->
                            try {
                                array.getResourceId(0, 0)
                            } finally {
                                array.recycle()
                            }
                        })
                    }
                }
                HealthInsuranceCardDetectionStatus.FAILED_DETECTION -> {
                    if (detectionStatusFailedDetectionText != "") {
                        findViewById<TextView>(R.id.finder_description).setText(detectionStatusFailedDetectionText)
                    } else {
                        findViewById<TextView>(R.id.finder_description).setText(context.obtainStyledAttributes(intArrayOf(R.attr.hic_detection_status_failed_detection_text)).let { array ->
                            try {
                                array.getResourceId(0, 0)
                            } finally {
                                array.recycle()
                            }
                        })
                    }
                }
                else -> {
                    // Any other status uses the default finder description, or
                    // hic_finder_description from the theme.
                    if (detectionStatusDefaultText != "") {
                        findViewById<TextView>(R.id.finder_description).setText(detectionStatusDefaultText)
                    } else {
                        findViewById<TextView>(R.id.finder_description).setText(context.obtainStyledAttributes(intArrayOf(R.attr.hic_finder_description)).let { array ->
                            try {
                                array.getResourceId(0, 0)
                            } finally {
                                array.recycle()
                            }
                        })
                    }
                }
            }
        }
    }
}
