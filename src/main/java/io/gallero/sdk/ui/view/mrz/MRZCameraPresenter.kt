package io.gallero.sdk.ui.view.mrz

import io.reactivex.disposables.CompositeDisposable
import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import javax.inject.Inject

/**
 * Presenter of the MRZ camera: hands each successfully recognized machine readable zone to the scanning session and
 * to the screen's navigator; a refused licence cancels the scanning.
 */
class MRZCameraPresenter @Inject constructor(
    private var checkCameraPermissionUseCase: CheckCameraPermissionUseCase,
    private val navigator: Navigator,
    private val mrzScanningSession: MrzScanningSession
) : CrossViewStatePresenter<IMRZCameraView.State, IMRZCameraView>(), IMRZCameraView.Listener {

    data class MRZCodeScanned(val mrzRecognitionResult: MRZRecognitionResult)

    private val subscriptions = CompositeDisposable()

    /**
     * Null means not configured, so the state's default flash is left untouched.
     */
    private var flashEnabled: Boolean? = null

    fun setCheckCameraPermissionUseCase(checkCameraPermissionUseCase: CheckCameraPermissionUseCase) {
        this.checkCameraPermissionUseCase = checkCameraPermissionUseCase
    }

    fun setFlashEnabled(flashEnabled: Boolean) {
        this.flashEnabled = flashEnabled
    }

    override fun resume(view: IMRZCameraView) {
        super.resume(view)
        view.setListener(this)
        // State is built only on the first resume, so the configured flash is applied once. Later
        // resumes keep whatever the user toggled.
        if (state == null) {
            updateState(IMRZCameraView.State.DEFAULT)
            flashEnabled?.let { state!!.flash.onNext(it) }
        }
        val state = state!!
        // Every cameraOpened signal triggers a permission check. A denial asks the navigator to
        // request the permission, and the result is published either way.
        subscriptions.add(state.cameraOpened
            .flatMap { checkCameraPermissionUseCase.checkCameraPermission() }
            .subscribe { granted ->
                if (!granted) navigator.navigate(NAVIGATE_REQUEST_CAMERA_PERMISSION)
                state.cameraPermissionGranted.onNext(granted)
            })
        // Emitted after subscribing so that this resume's own signal reaches the new subscription.
        state.cameraOpened.onNext(Signal.signal())
    }

    override fun pause() {
        state?.cameraClosed?.onNext(Signal.signal())
        // clear disposes the subscriptions but keeps the container usable for the next resume.
        subscriptions.clear()
        super.pause()
    }

    override fun mrzCodeScanned(result: FrameHandlerResult<MRZRecognitionResult, SdkLicenseError>) {
        when (result) {
            is FrameHandlerResult.Success -> result.value?.takeIf { it.recognitionSuccessful }?.let {
                mrzScanningSession.pushNewMrzScanningResult(it)
                navigator.navigate(MRZCodeScanned(it))
            }
            is FrameHandlerResult.Failure -> navigator.navigate(NAVIGATE_CANCEL_LICENSE_INVALID)
        }
    }

    override fun onFlashClicked() {
        // Requires flash to already hold a value; the !! throws otherwise.
        state?.let { it.flash.onNext(!it.flash.value!!) }
    }

    override fun onCancelClicked() {
        navigator.navigate(NAVIGATE_CANCEL_SNAPPING)
    }

    override fun onCameraOpened() {
    }

    override fun onActivateCameraPermission() {
        navigator.navigate(NAVIGATE_CAMERA_PERMISSION_SETTINGS)
    }

    override fun cameraPermissionGranted() {
        state?.cameraPermissionGranted?.onNext(true)
    }

    override fun cameraPermissionDenied() {
        state?.cameraPermissionGranted?.onNext(false)
    }

    companion object {
        const val NAVIGATE_REQUEST_CAMERA_PERMISSION = "NAVIGATE_REQUEST_CAMERA_PERMISSION"
        const val NAVIGATE_CAMERA_PERMISSION_SETTINGS = "NAVIGATE_CAMERA_PERMISSION_SETTINGS"
        const val NAVIGATE_CANCEL_SNAPPING = "NAVIGATE_CANCEL_SNAPPING"
        const val NAVIGATE_CANCEL_LICENSE_INVALID = "NAVIGATE_CANCEL_LICENSE_INVALID"
    }
}
