package io.gallero.sdk.ui.view.idcard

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
import io.gallero.sdk.idcardscanner.IdCardScanner
import io.gallero.sdk.idcardscanner.IdCardScannerFrameHandler
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.ui.idcard.R
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A view that integrates the camera and ID card scanning along with its user interface.
 */
class IdCardCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    IIdCardCameraView, IdCardScannerFrameHandler.ResultHandler {

    companion object {
        /**
         * Wait after the open callback before attaching the frame handler and applying the camera
         * settings.
         */
        private const val CAMERA_OPENED_DELAY_MILLIS = 300L
    }

    /**
     * Must be set before the camera opens. Otherwise no handler is attached and
     * listener.onCameraOpened is never called, so the session stays not ready.
     */
    private var idCardScanner: IdCardScanner? = null

    private var state: IIdCardCameraView.State = IIdCardCameraView.State.DEFAULT

    private var listener: IIdCardCameraView.Listener = IIdCardCameraView.Listener.NULL

    /**
     * Gates flash updates. It is true from the open callback, even without a scanner, until
     * closeCamera.
     */
    private val cameraOpened = AtomicBoolean(false)

    private val subscriptions = CompositeDisposable()

    private val cameraView: GalleroCameraView
        get() = findViewById(R.id.galleroCameraView)

    init {
        LayoutInflater.from(context).inflate(R.layout.gallero_sdk_idcard_camera_view, this, true)

        findViewById<TextView>(R.id.cancelBtn).setOnClickListener { listener.onCancelClicked() }
        findViewById<CheckableFrameLayout>(R.id.flashBtn).setOnClickListener { listener.onFlashClicked() }
        findViewById<Button>(R.id.enableCameraBtn).setOnClickListener { listener.onActivateCameraPermission() }

        initCameraView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        closeCamera()
    }

    fun setIdScanner(idCardScanner: IdCardScanner) {
        this.idCardScanner = idCardScanner
    }

    override fun setListener(listener: IIdCardCameraView.Listener) {
        this.listener = listener
    }

    /**
     * Subscriptions of an earlier state stay until closeCamera clears the set.
     */
    override fun updateState(newState: IIdCardCameraView.State) {
        this.state = newState
        subscribeViews()
    }

    override fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> cameraView.lockToPortrait(true)
            CameraOrientationMode.LANDSCAPE -> cameraView.lockToLandscape(true)
        }
    }

    /**
     * Every result, licence failures included, goes to the listener.
     */
    override fun handle(result: FrameHandlerResult<IdScanResult, SdkLicenseError>): Boolean {
        listener.idCardScanned(result)
        return false
    }

    private fun closeCamera() {
        // Cleared first so no later flash value reaches the button or the camera.
        cameraOpened.set(false)
        cameraView.onPause()
        subscriptions.clear()
    }

    private fun initCameraView() {
        cameraView.apply {
            setPreviewMode(CameraPreviewMode.FILL_IN)
            setCameraOpenCallback(object : CameraOpenCallback {
                override fun onCameraOpened() {
                    cameraOpened.set(true)
                    idCardScanner?.let { scanner ->
                        postDelayed({
                            IdCardScannerFrameHandler.attach(this@apply, scanner).addResultHandler(this@IdCardCameraView)
                            setShutterSound(false)
                            continuousFocus()
                            // Expects the state's flash subject to hold a value at this point.
                            useFlash(state.flash.value!!)

                            // Called after the handler is attached, so the presenter marks the
                            // session ready only once frames can be scanned.
                            listener.onCameraOpened()

                            // Later flash changes reach the button and the camera through
                            // updateFlashState.
                            subscriptions.add(state.flash
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { flash -> updateFlashState(flash) })
                        }, CAMERA_OPENED_DELAY_MILLIS)
                    }
                }
            })
        }
    }

    private fun subscribeViews() {
        subscriptions.add(state.cameraPermissionGranted
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { granted ->
                if (granted) {
                    cameraView.onResume()
                }
                findViewById<LinearLayout>(R.id.cameraPermissionView).visibility = if (granted) GONE else VISIBLE
            })

        subscriptions.add(state.cameraClosed
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { closeCamera() })
    }

    /**
     * While the camera is closed, the value changes neither the button nor the camera.
     */
    private fun updateFlashState(flash: Boolean) {
        if (cameraOpened.get()) {
            findViewById<CheckableFrameLayout>(R.id.flashBtn).isChecked = flash
            cameraView.useFlash(flash)
        }
    }
}
