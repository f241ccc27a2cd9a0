/*
 * Hosts the MRZ scanning camera UI. It inflates a layout, routes the cancel, flash and permission
 * buttons to a listener, and configures the embedded camera view. Once the camera reports it is
 * open, and after a fixed delay, the view attaches a frame handler for the scanner set by then,
 * applies the current flash value and starts following flash changes. updateState must be called
 * to subscribe to the permission and camera-closed streams. Detaching from the window, or a
 * camera-closed emission, pauses the camera and drops every subscription.
 */
package io.gallero.sdk.ui.view.mrz

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.CameraOpenCallback
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.mrzscanner.MRZScanner
import io.gallero.sdk.mrzscanner.MRZScannerFrameHandler
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui.mrz.R
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import kotlinx.android.synthetic.main.scanbot_sdk_mrz_camera_view.view.*
import java.util.concurrent.atomic.AtomicBoolean

open class MRZCameraView(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs), IMRZCameraView, MRZScannerFrameHandler.ResultHandler {

    /**
     * Source of the flash, permission and camera-closed streams. It is replaced by updateState.
     */
    private var state: IMRZCameraView.State = IMRZCameraView.State.DEFAULT
    private var mrzScanner: MRZScanner? = null
    /**
     * NULL stands in until setListener is called, so button clicks and results before then still
     * have a target.
     */
    private var listener: IMRZCameraView.Listener = IMRZCameraView.Listener.NULL

    /**
     * If set, the frame handler is disabled after the first successful recognition.<br>
     * By default set to true.
     */
    var singleCodeScanningMode: Boolean = true

    /** Keeps track of the camera opened event. */
    private val cameraOpened = AtomicBoolean(false)

    /**
     * Holds the permission and camera-closed subscriptions from subscribeViews and the flash
     * subscription added on camera open. closeCamera clears all of them, so updateState has to run
     * again to restore the first two.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Assigned only inside the camera-opened callback, and only when a scanner was set by that
     * time.
     */
    private lateinit var mrzScannerFrameHandler: MRZScannerFrameHandler

    protected open fun getLayoutRes(): Int = R.layout.gallero_sdk_mrz_camera_view

    /**
     * getLayoutRes is called here during construction, so an override must not rely on fields of a
     * subclass, which are not yet initialized.
     */
    init {
        LayoutInflater.from(getContext()).inflate(getLayoutRes(), this, true)

        cancelBtn.setOnClickListener { listener.onCancelClicked() }
        flashBtn.setOnClickListener { listener.onFlashClicked() }
        enableCameraBtn.setOnClickListener { _ -> listener.onActivateCameraPermission() }

        initCameraView()
    }

    fun setMrzScanner(scanner: MRZScanner){
        this.mrzScanner = scanner
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        closeCamera()
    }

    override fun setListener(listener: IMRZCameraView.Listener) {
        this.listener = listener
    }

    override fun updateState(newState: IMRZCameraView.State) {
        state = newState
        subscribeViews()
    }

    /**
     * Every result, success or failure, goes to the listener first. Recognition stops only for a
     * Success whose value is non-null and reports recognitionSuccessful.
     */
    override fun handle(result: FrameHandlerResult<MRZRecognitionResult, SdkLicenseError>): Boolean {
        listener.mrzCodeScanned(result)
        if (singleCodeScanningMode && result is FrameHandlerResult.Success) {
            val r = result.value
            if (r != null && r.recognitionSuccessful) {
                mrzScannerFrameHandler.isEnabled = false
            }
        }
        return false
    }

    /**
     * Any other mode leaves the camera's orientation lock unchanged.
     */
    override fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when(cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> galleroCameraView.lockToPortrait(true)
            CameraOrientationMode.LANDSCAPE -> galleroCameraView.lockToLandscape(true)
            else -> {}
        }
    }

    /**
     * The flag is reset first so that updateFlashState ignores flash changes until the camera
     * reopens.
     */
    private fun closeCamera() {
        cameraOpened.set(false)
        galleroCameraView.onPause()
        subscriptions.clear()
    }

    private fun initCameraView() {
        galleroCameraView.setPreviewMode(CameraPreviewMode.FILL_IN)
        galleroCameraView.setCameraOpenCallback(object : CameraOpenCallback {
            override fun onCameraOpened() {
                cameraOpened.set(true)
                // Setup runs after CAMERA_OPENED_DELAY_MILLIS on the camera view's message queue,
                // not inside the callback itself.
                galleroCameraView.postDelayed({
                    mrzScanner?.let {
                        mrzScannerFrameHandler = MRZScannerFrameHandler.attach(
                                galleroCameraView as IGalleroCameraView, it)
                        mrzScannerFrameHandler.addResultHandler(this@MRZCameraView)
                    }

                    galleroCameraView.setShutterSound(false)
                    galleroCameraView.continuousFocus()
                    // The flash stream must already hold a value, or this throws.
                    galleroCameraView.useFlash(state.flash.value!!)
                    listener.onCameraOpened()

                    subscriptions.add(state.flash
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { updateFlashState(it) })
                }, CAMERA_OPENED_DELAY_MILLIS)
            }
        })
    }

    private fun subscribeViews() {
        subscriptions.add(state.cameraPermissionGranted
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it ->
                    if (it) {
                        // A granted permission resumes the camera view. This can lead to the
                        // opened callback above.
                        galleroCameraView.onResume()
                    }
                    updateCameraPermissionView(it)
                })

        subscriptions.add(state.cameraClosed
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { closeCamera() })
    }

    protected open fun updateCameraPermissionView(cameraPermissionGranted: Boolean) {
        if (cameraPermissionGranted) {
            cameraPermissionView.visibility = View.GONE
        } else {
            cameraPermissionView.visibility = View.VISIBLE
        }
    }

    /**
     * This does nothing while the camera is closed. It expects flashBtn in the layout to be a
     * CheckableFrameLayout.
     */
    fun updateFlashState(flash: Boolean) {
        if (cameraOpened.get()) {
            (flashBtn as CheckableFrameLayout).setChecked(flash)
            galleroCameraView.useFlash(flash)
        }
    }

    companion object {
        /**
         * Delay in milliseconds between the camera-opened callback and the frame handler and flash
         * setup.
         */
        private const val CAMERA_OPENED_DELAY_MILLIS = 300L
    }
}
