package io.gallero.sdk.ui.view.camera

import android.graphics.RectF
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageStorageProcessor
import io.gallero.sdk.ui.di.BackgroundTaskScheduler
import io.gallero.sdk.ui.di.UiScheduler
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import io.gallero.sdk.ui.view.interactor.SaveTakenPictureUseCase
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import javax.inject.Inject

/**
 * Presenter of the document scanner's camera: stores each taken picture as a page and closes the
 * scanner with the snapped pages, after one page or, in multi-page mode, when the user saves them.
 */
class CameraPresenter @Inject constructor(
    var checkCameraPermissionUseCase: CheckCameraPermissionUseCase?,
    private val saveTakenPictureUseCase: SaveTakenPictureUseCase,
    internal val navigator: Navigator,
    @BackgroundTaskScheduler private val backgroundTaskScheduler: Scheduler,
    @UiScheduler private val uiScheduler: Scheduler
) : CrossViewStatePresenter<ICameraView.State, ICameraView>(), ICameraView.Listener {

    /**
     * The pages are listed in the order they were stored.
     */
    data class CloseSnapping(val snappedPages: List<Page>)

    private val subscriptions = CompositeDisposable()
    /**
     * This is kept apart so a new picture disposes the previous save still running; only the
     * latest picture is stored. Because it is outside subscriptions, pause() and cancel do not
     * stop it.
     */
    private var saveTakenPictureSubscription: Disposable? = null

    internal val logger: Logger = LoggerProvider.logger

    // configuration for the initial state
    private var flashConfiguration: Boolean? = null
    private var autoSnappingConfiguration: Boolean? = null
    private var multiPageConfiguration: Boolean? = null
    private var shutterSoundEnabledConfiguration: Boolean? = null
    /**
     * Null means no page limit. Unlike the flags above, it is read at every stored page, so it can
     * change at any time.
     */
    private var maxNumberOfPages: Int? = null
    /**
     * This is read at every save, so it applies to pictures taken after it is set.
     */
    private var imageScale = 1.0f

    override fun resume(view: ICameraView) {
        super.resume(view)

        view.setListener(this)

        // Only configured flags overwrite DEFAULT. Later resumes keep whatever the user toggled.
        if (state == null) {
            updateState(ICameraView.State.DEFAULT)
            state!!.let { state ->
                flashConfiguration?.let { state.flash.onNext(it) }
                autoSnappingConfiguration?.let { state.autoSnapping.onNext(it) }
                multiPageConfiguration?.let { state.multiPage.onNext(it) }
                shutterSoundEnabledConfiguration?.let { state.shutterSoundEnabled.onNext(it) }
            }
        }

        // The subscription is made before the signal below, so that signal triggers the check. A
        // later cameraOpened signal checks again.
        state?.let { state ->
            subscriptions.add(
                state.cameraOpened
                    .flatMap { checkCameraPermissionUseCase?.checkCameraPermission() }
                    .subscribe { granted ->
                        if (!granted) {
                            // The navigation happens before false is published, so the request
                            // node runs first.
                            navigator.navigate(NAVIGATE_REQUEST_CAMERA_PERMISSION)
                        }
                        state.cameraPermissionGranted.onNext(granted)
                    }
            )
            state.cameraOpened.onNext(Signal.signal())
        }
    }

    override fun pause() {
        // The view state is told before the subscriptions go; resume subscribes again.
        state?.cameraClosed?.onNext(Signal.signal())
        subscriptions.clear()
        super.pause()
    }

    override fun cameraPermissionDenied() {
        state?.cameraPermissionGranted?.onNext(false)
    }

    override fun cameraPermissionGranted() {
        state?.cameraPermissionGranted?.onNext(true)
    }

    override fun onActivateCameraPermission() {
        navigator.navigate(NAVIGATE_CAMERA_PERMISSION_SETTINGS)
    }

    override fun onFlashClicked() {
        state?.let { it.flash.onNext(!it.flash.value!!) }
    }

    override fun onCancelClicked() {
        // The permission subscription is dropped first, so a late permission result cannot
        // navigate after cancelling.
        subscriptions.clear()
        navigator.navigate(NAVIGATE_CANCEL_SNAPPING)
    }

    override fun onLicenseInvalid() {
        // The permission subscription is dropped first, so a late permission result cannot
        // navigate after the license cancel.
        subscriptions.clear()
        navigator.navigate(NAVIGATE_CANCEL_LICENSE_INVALID)
    }

    override fun onAutoSnappingClicked() {
        state?.let { it.autoSnapping.onNext(!it.autoSnapping.value!!) }
    }

    override fun onCameraOpened() {
        state?.pictureProcessing?.onNext(false)
    }

    override fun onSavePagesClicked() {
        // This closes with the pages stored so far, which may be none.
        state?.let { navigator.navigate(CloseSnapping(it.snappedPages)) }
    }

    override fun onMultiPageClicked() {
        state?.let { it.multiPage.onNext(!it.multiPage.value!!) }
    }

    override fun pageSnapped(image: ByteArray, imageOrientation: Int) {
        storePageInDraftRepository(image, imageOrientation)
    }

    private fun storePageInDraftRepository(image: ByteArray, imageOrientation: Int) {
        state?.let { state ->
            state.pictureProcessing.onNext(true)

            saveTakenPictureSubscription?.dispose()
            saveTakenPictureSubscription = saveTakenPictureUseCase.saveTakenPicture(
                image,
                imageOrientation,
                imageScale,
                emptyList(),
                RectF(0f, 0f, 1f, 1f),
                PageStorageProcessor.Configuration.Size()
            )
                .subscribeOn(backgroundTaskScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                    { page -> pageStored(state, page) },
                    CameraPresenterStorePageInDraftRepositoryInlinedLetLambda3<Page>(state, this, image, imageOrientation)
                )
        }
    }

    private fun pageStored(state: ICameraView.State, page: Page) {
        // The list is appended to in place, so the state keeps every stored page.
        val snappedPages = state.snappedPages as MutableList<Page>
        snappedPages.add(page)
        // Example: with maxNumberOfPages 3, the third page gives 3 >= 3 and the scanner closes
        // even in multi-page mode. With 0 or less, the first page closes it; with null, the count
        // never closes it.
        val maxPagesReached = maxNumberOfPages?.let { snappedPages.size >= it } ?: false
        // In single-page mode the first stored page closes the scanner.
        if (!state.multiPage.value!! || maxPagesReached) {
            // toList passes a copy, so later appends don't show in the result.
            navigator.navigate(CloseSnapping(snappedPages.toList()))
        } else {
            state.pictureProcessing.onNext(false)
            state.snappedPagesCount.onNext(snappedPages.size)
        }
    }

    fun setFlashEnabled(flashEnabled: Boolean) {
        // This only takes effect if set before the first resume, which seeds the initial state.
        flashConfiguration = flashEnabled
    }

    fun setAutoSnappingEnabled(autoSnappingEnabled: Boolean) {
        autoSnappingConfiguration = autoSnappingEnabled
    }

    fun setMultiPageEnabled(multiPageEnabled: Boolean) {
        multiPageConfiguration = multiPageEnabled
    }

    fun setShutterSoundEnabled(shutterSoundEnabled: Boolean) {
        shutterSoundEnabledConfiguration = shutterSoundEnabled
    }

    fun setMaxNumberOfPages(maxNumberOfPages: Int) {
        this.maxNumberOfPages = maxNumberOfPages
    }

    fun setImageScale(imageScale: Float) {
        this.imageScale = imageScale
    }

    companion object {
        const val NAVIGATE_REQUEST_CAMERA_PERMISSION = "NAVIGATE_REQUEST_CAMERA_PERMISSION"
        const val NAVIGATE_CAMERA_PERMISSION_SETTINGS = "NAVIGATE_CAMERA_PERMISSION_SETTINGS"
        const val NAVIGATE_CANCEL_SNAPPING = "NAVIGATE_CANCEL_SNAPPING"
        const val NAVIGATE_CANCEL_LICENSE_INVALID = "NAVIGATE_CANCEL_LICENSE_INVALID"
    }
}
