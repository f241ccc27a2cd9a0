package io.gallero.sdk.ui.view.generictext

import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.generictext.GenericTextRecognitionResult
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.generictext.entity.TextDataScannerStep
import io.gallero.sdk.ui.view.generictext.entity.TextDataScannerStepResult
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import javax.inject.Inject

/**
 * Presenter of the text data scanner: a stable text that passes the step's cleaning, allowed symbols, pattern and
 * validation ends the scanner with the step's result.
 */
class TextDataScannerPresenter @Inject constructor(
    var checkCameraPermissionUseCase: CheckCameraPermissionUseCase?,
    internal val navigator: Navigator
) : CrossViewStatePresenter<ITextDataScannerView.State, ITextDataScannerView>(), ITextDataScannerView.Listener {

    data class TextDataScanned(val result: TextDataScannerStepResult)

    private val subscriptions = CompositeDisposable()

    /**
     * While this is null, recognized text is ignored.
     */
    private var step: TextDataScannerStep? = null

    /**
     * This is read only when the state is first created. Later changes don't reach an existing
     * state.
     */
    var isFlashEnabled = false

    /**
     * If the state exists, the step is published now; otherwise resume publishes it when creating
     * the state.
     */
    fun setStep(step: TextDataScannerStep) {
        this.step = step
        state?.currentStep?.onNext(step)
    }

    override fun resume(view: ITextDataScannerView) {
        super.resume(view)

        view.setListener(this)

        // State is created once. Later resumes keep the current flash value and step.
        if (state == null) {
            updateState(ITextDataScannerView.State.DEFAULT)
            state!!.flash.onNext(isFlashEnabled)
            step?.let { state!!.currentStep.onNext(it) }
        }

        // The subscription is made before the signal below, so that signal triggers the permission
        // check.
        state?.let { state ->
            subscriptions.add(
                state.cameraOpened
                    .flatMap { checkCameraPermissionUseCase?.checkCameraPermission() }
                    .subscribe { granted ->
                        if (!granted) {
                            navigator.navigate(NAVIGATE_REQUEST_CAMERA_PERMISSION)
                        }
                        state.cameraPermissionGranted.onNext(granted)
                    }
            )
            state.cameraOpened.onNext(Signal.signal())
        }
    }

    override fun pause() {
        state?.cameraClosed?.onNext(Signal.signal())
        subscriptions.clear()
        super.pause()
    }

    override fun genericTextScanned(result: FrameHandlerResult<GenericTextRecognitionResult, SdkLicenseError>) {
        // Only stable results are used; null or unstable values are skipped. Every qualifying
        // frame navigates.
        when (result) {
            is FrameHandlerResult.Success -> result.value?.takeIf { it.stable }?.let { recognized ->
                step?.let { step ->
                    step.extract(recognized.rawText)?.let { text ->
                        navigator.navigate(TextDataScanned(TextDataScannerStepResult(step.stepTag, text, recognized.confidence)))
                    }
                }
            }
            is FrameHandlerResult.Failure -> {
                // Subscriptions are dropped before navigating, so a late permission result can't
                // navigate after the cancel.
                subscriptions.clear()
                navigator.navigate(NAVIGATE_CANCEL_LICENSE_INVALID)
            }
        }
    }

    /** The step's text in [rawText]: cleaned, of the allowed symbols, matching the pattern and valid; null if none. */
    private fun TextDataScannerStep.extract(rawText: String): String? {
        // The cleaning callback runs before the symbol filter. An empty allowedSymbols keeps every
        // character. Example: raw "AB-12 3" with allowed A, B, 1, 2, 3 gives "AB123".
        val cleaned = (cleanRecognitionResultCallback?.process(rawText) ?: rawText)
            .filter { allowedSymbols.isEmpty() || it in allowedSymbols }
        // In substring mode the first match is taken; otherwise the whole cleaned text must match.
        // Example: pattern \d+ on "AB123" gives "123" in substring mode, else null. The regex is
        // compiled for every frame.
        val text = if (pattern == null) cleaned else Regex(pattern).let { regex ->
            if (shouldMatchSubstring) regex.find(cleaned)?.value else cleaned.takeIf { regex.matches(it) }
        }
        // Empty text is rejected. A missing validation callback passes; only an explicit false
        // rejects.
        return text?.takeIf { it.isNotEmpty() && validationCallback?.validate(it) != false }
    }

    override fun onCancelClicked() {
        // The permission subscription is dropped first, so it can't navigate after the cancel.
        subscriptions.clear()
        navigator.navigate(NAVIGATE_CANCEL_SNAPPING)
    }

    override fun onFlashClicked() {
        state?.let { it.flash.onNext(!it.flash.value!!) }
    }

    override fun cameraPermissionGranted() {
        state?.cameraPermissionGranted?.onNext(true)
    }

    override fun cameraPermissionDenied() {
        state?.cameraPermissionGranted?.onNext(false)
    }

    override fun onActivateCameraPermission() {
        navigator.navigate(NAVIGATE_CAMERA_PERMISSION_SETTINGS)
    }

    companion object {
        const val NAVIGATE_REQUEST_CAMERA_PERMISSION = "NAVIGATE_REQUEST_CAMERA_PERMISSION"
        const val NAVIGATE_CAMERA_PERMISSION_SETTINGS = "NAVIGATE_CAMERA_PERMISSION_SETTINGS"
        const val NAVIGATE_CANCEL_SNAPPING = "NAVIGATE_CANCEL_SNAPPING"
        const val NAVIGATE_CANCEL_LICENSE_INVALID = "NAVIGATE_CANCEL_LICENSE_INVALID"
    }
}
