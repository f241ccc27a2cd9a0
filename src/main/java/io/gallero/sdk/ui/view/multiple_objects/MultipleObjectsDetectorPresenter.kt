/*
 * Drives a multi-object camera screen by wiring view events to shared reactive state and then to
 * navigation. On each resume it binds itself as the view's listener, seeds the state once from the
 * stored configuration, and re-runs a camera permission check. Each snapped image goes through
 * detection on a background scheduler, and the pages it returns are collected in the state. It
 * then either finishes the flow or stays ready for another shot. The configuration setters only
 * take effect if they are called before the first resume creates the state.
 */
package io.gallero.sdk.ui.view.multiple_objects

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.ui.di.BackgroundTaskScheduler
import io.gallero.sdk.ui.di.UiScheduler
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import io.gallero.sdk.ui.view.interactor.DetectSaveMultipleObjectsUseCase
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import javax.inject.Inject

/**
 * Gallero SDK - camera presenter.
 */
class MultipleObjectsDetectorPresenter @Inject constructor(
    var checkCameraPermissionUseCase: CheckCameraPermissionUseCase?,
    private val detectSaveMultipleObjectsUseCase: DetectSaveMultipleObjectsUseCase,
    internal val navigator: Navigator,
    @BackgroundTaskScheduler private val backgroundTaskScheduler: Scheduler,
    @UiScheduler private val uiScheduler: Scheduler
) : CrossViewStatePresenter<IMultipleObjectsDetectorView.State, MultipleObjectsDetectorView>(),
    IMultipleObjectsDetectorView.Listener {
    /**
     * Holds the permission-check subscription; pause, cancel, license-invalid and save clear it,
     * but it never holds the detection subscription below.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Tracks the single in-flight detection; it lives outside subscriptions, so clearing those
     * does not stop a running detection.
     */
    private var saveDetectedObjectsSubscription: Disposable? = null

    internal val logger: Logger = LoggerProvider.getLogger()

    // configuration properties for initial state
    private var flashConfiguration: Boolean? = null
    /**
     * Each null configuration leaves the matching value from State.DEFAULT unchanged.
     */
    private var batchConfiguration: Boolean? = null
    private var shutterSoundEnabledConfiguration: Boolean? = null
    /**
     * Null means no limit; otherwise finishing happens once the collected page count reaches it.
     */
    private var maxNumberOfScannedObjectsConfiguration: Int? = null

    public override fun resume(view: MultipleObjectsDetectorView) {
        super.resume(view)

        view.setListener(this)

        // initialization
        if (getState() == null) {
            // Runs only while no state exists, so configuration set after this point is ignored
            // until the state is null again.
            updateState(IMultipleObjectsDetectorView.State.DEFAULT)
            flashConfiguration?.let { value -> getState()?.flash?.onNext(value)}
            batchConfiguration?.let { value -> getState()?.batch?.onNext(value) }
            shutterSoundEnabledConfiguration?.let {
                value -> getState()?.shutterSoundEnabled?.onNext(value)
            }
        }

        // when cameraOpened -> check camera permission
        getState()?.let { state ->
            subscriptions.add(
                state.cameraOpened
                    .flatMap { checkCameraPermissionUseCase?.checkCameraPermission() }
                    .subscribe { granted ->
                        if (!granted) {
                            // A denial both requests the permission and still publishes false, so
                            // the view sees the current result either way.
                            navigator.navigate(MULTIPLE_DETECTOR_NAVIGATE_REQUEST_CAMERA_PERMISSION)
                        }
                        state.cameraPermissionGranted.onNext(granted)
                    }
            )
            // Emitted after subscribing so the permission check actually runs on this resume;
            // emitting first would be missed by the new subscription.
            state.cameraOpened.onNext(Signal.signal())
        }
    }

    public override fun pause() {
        // Signals closure before clearing, while the state is still reachable.
        getState()?.cameraClosed?.onNext(Signal.signal())
        subscriptions.clear()
        super.pause()
    }

    override fun onCameraOpened() {
        // Resets the processing flag so a camera reopened mid-detection is not left showing as
        // busy.
        getState()?.pictureProcessing?.onNext(false)
    }

    override fun onCancelClicked() {
        subscriptions.clear()
        navigator.navigate(MULTIPLE_DETECTOR_NAVIGATE_CANCEL_SNAPPING)
    }

    override fun onLicenseInvalid() {
        subscriptions.clear()
        navigator.navigate(MULTIPLE_DETECTOR_NAVIGATE_CANCEL_LICENSE_INVALID)
    }

    /**
     * Flips the current batch flag; the result decides whether the next successful detection
     * finishes or continues.
     */
    override fun onBatchModeClicked() {
        getState()?.let { state ->
            state.batch.onNext(!state.batch.value)
        }
    }

    override fun onFlashClicked() {
        getState()?.let { state ->
            state.flash.onNext(!state.flash.value)
        }
    }

    override fun onSaveClicked() {
        // Drops the permission subscription before leaving, then hands over every page collected
        // so far.
        subscriptions.clear()
        getState()?.let { state ->
            navigator.navigate(SaveAndFinishSnapping(state.snappedObjects))
        }
    }

    override fun imageSnapped(image: ByteArray, imageOrientation: Int) {
        getState()?.let { state ->
            state.pictureProcessing.onNext(true)

            // Disposes any earlier unfinished detection so its pages are not added after this
            // newer shot.
            saveDetectedObjectsSubscription?.dispose()
            saveDetectedObjectsSubscription = detectSaveMultipleObjectsUseCase.detectAndSave(image, imageOrientation)
                .subscribeOn(backgroundTaskScheduler)
                .observeOn(uiScheduler)
                .subscribe({ detectedPages: List<Page> -> // success
                    state.snappedObjects.addAll(detectedPages)

                    // single shot or max number of objects are reached --> save and finish
                    val maxScannedObjectsReached = maxNumberOfScannedObjectsConfiguration?.let {
                        // Example: with a limit of 5, three pages collected and two detected, size
                        // becomes 5, so 5 >= 5 finishes; pages beyond the limit are kept, not
                        // trimmed.
                        state.snappedObjects.size >= it
                    } ?: false

                    // With batch off, the first successful detection always finishes, whatever the
                    // count.
                    if (!state.batch.value || maxScannedObjectsReached) {
                        navigator.navigate(
                            SaveAndFinishSnapping(
                                state.snappedObjects
                            )
                        )
                    } else {
                        // Batch continues: unlocks the camera and publishes the new total for
                        // display.
                        state.pictureProcessing.onNext(false)
                        state.snappedObjectsCount.onNext(state.snappedObjects.size)
                    }
                }) { throwable: Throwable? -> // error case
                    state.pictureProcessing.onNext(false)
                    // On failure no pages are added and processing is unlocked, so the user can
                    // snap again.
                    logger.logException(throwable)
                }
        }
    }

    override fun onActivateCameraPermission() {
        navigator.navigate(MULTIPLE_DETECTOR_NAVIGATE_CAMERA_PERMISSION_SETTINGS)
    }

    override fun cameraPermissionGranted() {
        getState()?.cameraPermissionGranted?.onNext(true)
    }

    override fun cameraPermissionDenied() {
        getState()?.cameraPermissionGranted?.onNext(false)
    }

    fun setFlashEnabled(flashEnabled: Boolean) {
        flashConfiguration = flashEnabled
    }

    fun setBatchEnabled(batchEnabled: Boolean) {
        batchConfiguration = batchEnabled
    }

    fun setShutterSoundEnabled(shutterSoundEnabled: Boolean) {
        shutterSoundEnabledConfiguration = shutterSoundEnabled
    }

    /**
     * Not validated; a value of 0 or less makes any successful detection finish, since the size is
     * never negative.
     */
    fun setMaxScannedObjects(maxScannedObjects: Int) {
        maxNumberOfScannedObjectsConfiguration = maxScannedObjects
    }

    companion object {
        const val MULTIPLE_DETECTOR_NAVIGATE_CANCEL_SNAPPING: String = "MULTIPLE_DETECTOR_NAVIGATE_CANCEL_SNAPPING"
        const val MULTIPLE_DETECTOR_NAVIGATE_CANCEL_LICENSE_INVALID: String = "MULTIPLE_DETECTOR_NAVIGATE_CANCEL_LICENSE_INVALID"
        const val MULTIPLE_DETECTOR_NAVIGATE_REQUEST_CAMERA_PERMISSION: String = "MULTIPLE_DETECTOR_NAVIGATE_REQUEST_CAMERA_PERMISSION"
        const val MULTIPLE_DETECTOR_NAVIGATE_CAMERA_PERMISSION_SETTINGS: String = "MULTIPLE_DETECTOR_NAVIGATE_CAMERA_PERMISSION_SETTINGS"

        /**
         * Carries the collected pages to the navigator; the default is an empty list.
         */
        data class SaveAndFinishSnapping(val snappedObjects: List<Page> = emptyList())
    }
}
