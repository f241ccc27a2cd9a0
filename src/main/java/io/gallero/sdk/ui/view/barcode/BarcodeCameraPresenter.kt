package io.gallero.sdk.ui.view.barcode

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import io.gallero.sdk.ui.view.interactor.SaveBarcodePreviewFrameUseCase
import io.gallero.sdk.ui.view.interactor.SaveBarcodeTakenPictureUseCase
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Presenter of the barcode camera: hands each scanned result to the scanning session and navigates with it
 * ([BarcodeScanned], with the paths of the images stored for it), or away on cancel, timeout and licence failure.
 */
class BarcodeCameraPresenter @Inject constructor(
    var checkCameraPermissionUseCase: CheckCameraPermissionUseCase?,
    private val saveBarcodeTakenPictureUseCase: SaveBarcodeTakenPictureUseCase,
    private val saveBarcodePreviewFrameUseCase: SaveBarcodePreviewFrameUseCase,
    private val barcodeScanningSession: BarcodeScanningSession,
    internal val navigator: Navigator
) : CrossViewStatePresenter<BarcodeCameraView.State, BarcodeCameraView>(), BarcodeCameraView.Listener {

    /**
     * Navigation event for a code that was read. Each path is null unless the generation type
     * stored that image, so at most one is set.
     */
    data class BarcodeScanned(
        val result: BarcodeScanningResult,
        val barcodeImagePath: String?,
        val barcodePreviewFramePath: String?
    )

    private val subscriptions = CompositeDisposable()

    private var flashConfiguration: Boolean? = null
    /**
     * In milliseconds. 0 or less means no timeout.
     */
    private var autoCancelTimeout = 0
    private var barcodeImageGenerationType = BarcodeImageGenerationType.NONE

    override fun resume(view: BarcodeCameraView) {
        super.resume(view)
        view.setListener(this)

        // The state is created only on the first resume. The flash setting seeds it once, and
        // later resumes keep the user's toggles.
        if (state == null) {
            updateState(BarcodeCameraView.State())
            flashConfiguration?.let { state!!.flash.onNext(it) }
        }
        val state = state!!
        checkCameraPermissionUseCase?.let {
            // A new subscription is made on each resume; pause clears it.
            subscriptions.add(it.checkCameraPermission().subscribe { granted ->
                if (!granted) {
                    // A denial both asks for permission and publishes false, so the view shows its
                    // permission screen.
                    navigator.navigate(NAVIGATE_REQUEST_CAMERA_PERMISSION)
                }
                state.cameraPermissionGranted.onNext(granted)
            })
        }
        if (autoCancelTimeout > 0) {
            // The timer starts from zero on each resume, and pause cancels it. For example, 30000
            // fires 30 s after the latest resume.
            subscriptions.add(Completable.timer(autoCancelTimeout.toLong(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { navigator.navigate(NAVIGATE_SNAPPING_TIMEOUT) })
        }
    }

    override fun pause() {
        // Tells the view to close its camera. The state itself stays for the next resume.
        state?.cameraClosed?.onNext(Signal.signal())
        subscriptions.clear()
        super.pause()
    }

    fun cameraPermissionGranted() {
        state?.cameraPermissionGranted?.onNext(true)
    }

    fun cameraPermissionDenied() {
        state?.cameraPermissionGranted?.onNext(false)
    }

    override fun onCancelClicked() {
        // Clears the timer first, so a pending timeout cannot navigate again after the cancel.
        subscriptions.clear()
        navigator.navigate(NAVIGATE_CANCEL_SNAPPING)
    }

    override fun onFlashClicked() {
        // flash is created with a default value, so its value is never null here.
        state?.let { it.flash.onNext(!it.flash.value!!) }
    }

    override fun onActivateCameraPermission() {
        navigator.navigate(NAVIGATE_CAMERA_PERMISSION_SETTINGS)
    }

    override fun barcodeDetected(result: FrameHandlerResult<BarcodeScanningResult, SdkLicenseError>, picture: ByteArray?) {
        when (result) {
            is FrameHandlerResult.Failure -> {
                // Stops the timer and permission check before leaving, as cancel does.
                subscriptions.clear()
                navigator.navigate(NAVIGATE_CANCEL_LICENSE_INVALID)
            }
            is FrameHandlerResult.Success -> result.value?.takeIf { it.barcodeItems.isNotEmpty() }?.let { barcodeScanned(it, picture) }
        }
    }

    private fun barcodeScanned(result: BarcodeScanningResult, picture: ByteArray?) {
        // The session receives each result before any image is saved and before navigation.
        barcodeScanningSession.pushNewBarcodeScanningResult(result)
        // The picture is stored only for CAPTURED_IMAGE and the preview frame only for
        // VIDEO_FRAME. With NONE both paths stay null.
        val imagePath = picture?.takeIf { barcodeImageGenerationType == BarcodeImageGenerationType.CAPTURED_IMAGE }
            ?.let { saveBarcodeTakenPictureUseCase.saveTakenPicture(it) }
        val previewFramePath = result.previewImage?.takeIf { barcodeImageGenerationType == BarcodeImageGenerationType.VIDEO_FRAME }
            ?.let { saveBarcodePreviewFrameUseCase.savePreviewFrame(it) }
        navigator.navigate(BarcodeScanned(result, imagePath, previewFramePath))
    }

    /**
     * Read only when the state is first created, so calling this after the first resume has no
     * effect.
     */
    fun setFlashEnabled(flashEnabled: Boolean) {
        flashConfiguration = flashEnabled
    }

    /** @param autoCancelTimeout milliseconds; 0: no timeout */
    fun setAutoCancelTimeout(autoCancelTimeout: Int) {
        // Read on each resume, so a change takes effect from the next resume.
        this.autoCancelTimeout = autoCancelTimeout
    }

    fun setBarcodeImageGenerationType(barcodeImageGenerationType: BarcodeImageGenerationType) {
        // Decides only which image is saved here. The view's own setter decides what is captured.
        this.barcodeImageGenerationType = barcodeImageGenerationType
    }

    companion object {
        const val NAVIGATE_REQUEST_CAMERA_PERMISSION = "NAVIGATE_REQUEST_CAMERA_PERMISSION"
        const val NAVIGATE_CAMERA_PERMISSION_SETTINGS = "NAVIGATE_CAMERA_PERMISSION_SETTINGS"
        const val NAVIGATE_CANCEL_SNAPPING = "NAVIGATE_CANCEL_SNAPPING"
        const val NAVIGATE_SNAPPING_TIMEOUT = "NAVIGATE_SNAPPING_TIMEOUT"
        const val NAVIGATE_CANCEL_LICENSE_INVALID = "NAVIGATE_CANCEL_LICENSE_INVALID"
    }
}
