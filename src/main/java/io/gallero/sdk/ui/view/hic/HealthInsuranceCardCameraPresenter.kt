package io.gallero.sdk.ui.view.hic

import io.reactivex.disposables.CompositeDisposable
import io.gallero.hicscanner.model.HealthInsuranceCardDetectionStatus
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import javax.inject.Inject

/**
 * Presenter of the health insurance card camera: closes the scanner with the first card recognized and validated;
 * a refused licence cancels the scanning.
 */
class HealthInsuranceCardCameraPresenter @Inject constructor(
    private var checkCameraPermissionUseCase: CheckCameraPermissionUseCase,
    private val navigator: Navigator
) : CrossViewStatePresenter<IHealthInsuranceCardCameraView.State, IHealthInsuranceCardCameraView>(),
    IHealthInsuranceCardCameraView.Listener {

    /**
     * The navigation event sent for a card whose status is SUCCESS.
     */
    data class HealthInsuranceCardScanned(val healthInsuranceCardRecognitionResult: HealthInsuranceCardRecognitionResult)

    private val permissionChecks = CompositeDisposable()

    /**
     * Null keeps the default flash. It is applied only when resume creates a new state, so setting
     * it later has no effect.
     */
    private var initialFlash: Boolean? = null

    fun setCheckCameraPermissionUseCase(useCase: CheckCameraPermissionUseCase) {
        checkCameraPermissionUseCase = useCase
    }

    fun setFlashEnabled(enabled: Boolean) {
        initialFlash = enabled
    }

    override fun resume(view: IHealthInsuranceCardCameraView) {
        super.resume(view)
        view.setListener(this)
        // A state is created only on the first resume. Later resumes reuse it.
        val current = state ?: IHealthInsuranceCardCameraView.State.DEFAULT.also { newState ->
            initialFlash?.let { newState.flash.onNext(it) }
            updateState(newState)
        }
        // Subscribed before the signal below is emitted, so the check runs for this resume. pause
        // clears it, and every resume subscribes again.
        permissionChecks.add(current.cameraOpened.flatMap { checkCameraPermissionUseCase.checkCameraPermission() }.subscribe { granted ->
            current.cameraPermissionGranted.onNext(granted)
            if (!granted) navigator.navigate("NAVIGATE_REQUEST_CAMERA_PERMISSION")
        })
        current.cameraOpened.onNext(Signal.signal())
    }

    override fun pause() {
        // The view is told to close before the permission checks are dropped.
        state?.cameraClosed?.onNext(Signal.signal())
        permissionChecks.clear()
        super.pause()
    }

    override fun healthInsuranceCardScanned(result: FrameHandlerResult<HealthInsuranceCardRecognitionResult, SdkLicenseError>) {
        if (result is FrameHandlerResult.Failure) {
            navigator.navigate("NAVIGATE_CANCEL_LICENSE_INVALID")
        } else if (result is FrameHandlerResult.Success && result.value?.status == HealthInsuranceCardDetectionStatus.SUCCESS) {
            navigator.navigate(HealthInsuranceCardScanned(result.value!!))
        }
    }

    override fun onCancelClicked() = navigator.navigate("NAVIGATE_CANCEL_SNAPPING")

    override fun onActivateCameraPermission() = navigator.navigate("NAVIGATE_CAMERA_PERMISSION_SETTINGS")

    override fun onFlashClicked() {
        // No value or false turns the flash on.
        state?.flash?.let { it.onNext(it.value != true) }
    }

    override fun onCameraOpened() {
    }

    override fun cameraPermissionGranted() {
        state?.cameraPermissionGranted?.onNext(true)
    }

    override fun cameraPermissionDenied() {
        state?.cameraPermissionGranted?.onNext(false)
    }
}
