package io.gallero.sdk.ui.view.idcard

import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import javax.inject.Inject

/**
 * Presenter of the ID card camera: hands each recognized card to the scanning session, which fills the
 * field list, and leaves the scanner when the user cancels or the licence is invalid.
 */
class IdCardCameraPresenter @Inject constructor(
    private var checkCameraPermissionUseCase: CheckCameraPermissionUseCase,
    internal val navigator: Navigator,
    private val idCardScanningSession: IdCardScanningSession
) : CrossViewStatePresenter<IIdCardCameraView.State, IIdCardCameraView>(), IIdCardCameraView.Listener {

    private val subscriptions = CompositeDisposable()

    /**
     * Null keeps the default flash. It is applied only when resume creates the state.
     */
    private var flashConfiguration: Boolean? = null

    override fun resume(view: IIdCardCameraView) {
        super.resume(view)

        view.setListener(this)

        // Only the first resume creates the state. Later resumes keep the flash and permission
        // values.
        if (state == null) {
            updateState(IIdCardCameraView.State.DEFAULT)
            flashConfiguration?.let { state!!.flash.onNext(it) }
        }

        // Re-subscribed on every resume and cleared in pause, so only one permission check chain
        // is live at a time.
        state?.let { state ->
            subscriptions.add(
                state.cameraOpened
                    .flatMap { checkCameraPermissionUseCase.checkCameraPermission() }
                    .subscribe { granted ->
                        if (!granted) {
                            // Denied sends a permission request. The state gets the result either
                            // way.
                            navigator.navigate(NAVIGATE_REQUEST_CAMERA_PERMISSION)
                        }
                        state.cameraPermissionGranted.onNext(granted)
                    }
            )
            // Emitted after subscribing, so the check runs for this resume.
            state.cameraOpened.onNext(Signal.signal())
        }
    }

    override fun pause() {
        state?.cameraClosed?.onNext(Signal.signal())
        subscriptions.clear()
        // The session reports not ready until the camera opens again and onCameraOpened sets it
        // back.
        idCardScanningSession.setScanReady(false)
        super.pause()
    }

    fun setCheckCameraPermissionUseCase(checkCameraPermissionUseCase: CheckCameraPermissionUseCase) {
        this.checkCameraPermissionUseCase = checkCameraPermissionUseCase
    }

    fun setFlashEnabled(flashEnabled: Boolean) {
        flashConfiguration = flashEnabled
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

    override fun onCameraOpened() {
        idCardScanningSession.setScanReady(true)
    }

    override fun onFlashClicked() {
        // Expects the flash subject to hold a value. The default or configured state supplies it.
        state?.let { it.flash.onNext(!it.flash.value!!) }
    }

    override fun onCancelClicked() {
        // Cleared before leaving, so no permission result navigates afterwards.
        subscriptions.clear()
        navigator.navigate(NAVIGATE_CANCEL_SNAPPING)
    }

    override fun idCardScanned(result: FrameHandlerResult<IdScanResult, SdkLicenseError>) {
        when (result) {
            is FrameHandlerResult.Success -> result.value?.let { idCardScanningSession.pushNewIdCardScanningResult(it) }
            is FrameHandlerResult.Failure -> {
                // A refused licence stops the permission checks and leaves the scanner.
                subscriptions.clear()
                navigator.navigate(NAVIGATE_CANCEL_LICENSE_INVALID)
            }
        }
    }

    companion object {
        const val NAVIGATE_REQUEST_CAMERA_PERMISSION = "NAVIGATE_REQUEST_CAMERA_PERMISSION"
        const val NAVIGATE_CAMERA_PERMISSION_SETTINGS = "NAVIGATE_CAMERA_PERMISSION_SETTINGS"
        const val NAVIGATE_CANCEL_SNAPPING = "NAVIGATE_CANCEL_SNAPPING"
        const val NAVIGATE_CANCEL_LICENSE_INVALID = "NAVIGATE_CANCEL_LICENSE_INVALID"
    }
}
