/*
 * Runs a multi-step camera scanning workflow. It takes callbacks from the view, decides for each
 * step whether a detected frame or a snapped picture completes it, and caches results and draft
 * pages per step. It moves through workflow.steps until it finalizes the pages and navigates with
 * the results. Validated frames go through frameDataFlow on the background scheduler and back to
 * the UI scheduler, and beeps go through beepFlow. resume must run before frames arrive, because
 * it builds the subscriptions that pause, cancel and finalization clear. stepsCache.currentStep is
 * the shared cursor for all step logic.
 */
package io.gallero.sdk.ui.view.workflow

import android.graphics.Rect
import android.graphics.RectF
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageStorageProcessor
import io.gallero.sdk.ui.di.BackgroundTaskScheduler
import io.gallero.sdk.ui.di.UiScheduler
import io.gallero.sdk.ui.entity.workflow.ScanBarCodeWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanDisabilityCertificateWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanDocumentPageWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanMachineReadableZoneWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanPayFormWorkflowStep
import io.gallero.sdk.ui.entity.workflow.Workflow
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.entity.workflow.WorkflowStepResult
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import io.gallero.sdk.ui.view.interactor.FinalizePagesUseCase
import io.gallero.sdk.ui.view.interactor.RemoveDraftPageUseCase
import io.gallero.sdk.ui.view.interactor.SaveCameraFrameUseCase
import io.gallero.sdk.ui.view.interactor.SaveTakenPictureUseCase
import io.gallero.sdk.ui.view.interactor.WorkflowDetectionUseCase
import io.gallero.sdk.ui.view.workflow.camera.WorkflowFrameHandler.DetectedFrameData
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts both as the presenter of the view state and as the listener for the view's callbacks. pause
 * sets checkCameraPermissionUseCase to null, which is why the field is a nullable var.
 */
class WorkflowCameraPresenter @Inject constructor(
    var checkCameraPermissionUseCase: CheckCameraPermissionUseCase?,
    private val saveTakenPictureUseCase: SaveTakenPictureUseCase,
    private val saveCameraFrameUseCase: SaveCameraFrameUseCase,
    private val workflowDetectionUseCase: WorkflowDetectionUseCase,
    private val removeDraftPageUseCase: RemoveDraftPageUseCase,
    private val finalizePagesUseCase: FinalizePagesUseCase,
    internal val navigator: Navigator,
    @BackgroundTaskScheduler private val backgroundTaskScheduler: Scheduler,
    @UiScheduler private val uiScheduler: Scheduler

) : CrossViewStatePresenter<IWorkflowCameraView.State, IWorkflowCameraView>(),
    IWorkflowCameraView.Listener {

    /**
     * Holds the subscriptions made in resume plus the error-delay timer. pause, cancel, an invalid
     * license and finalization all clear it.
     */
    private val subscriptions = CompositeDisposable()
    internal var workflow = Workflow()
    /**
     * Results and frame geometry are kept per WorkflowStep. currentStep is the step the view is
     * showing, and most methods here read or move it.
     */
    internal val stepsCache = WorkflowStepsCache()
    /**
     * Kept outside subscriptions so that a new snap can dispose the previous save. Clearing
     * subscriptions does not cancel it.
     */
    private var saveTakenPictureSubscription: Disposable? = null
    /**
     * Frames that passed validateStepResult go here. Because of the drop strategy downstream,
     * frames that arrive while one is still being processed are discarded, not queued.
     */
    private val frameDataFlow = PublishProcessor.create<DetectedFrameData>()
    private val beepFlow = PublishProcessor.create<Signal>()
    /**
     * Passed to both the camera-frame save and the snapped-picture save.
     */
    internal var imageScale : Float = 1.0f
    internal var cleanupOnCancel: Boolean = true

    internal var documentImageSizeLimit: PageStorageProcessor.Configuration.Size =
        PageStorageProcessor.Configuration.DEFAULT().documentImageSizeLimit

    /**
     * Null means never configured. These values are applied only when resume creates the state, so
     * setting them after the first resume has no effect on the existing state.
     */
    private var flashConfiguration: Boolean? = null
    private var shutterSoundEnabledConfiguration: Boolean? = null

    internal val logger: Logger = LoggerProvider.getLogger()

    override fun resume(view: IWorkflowCameraView) {
        super.resume(view)

        view.setListener(this)

        // The state is null only on the first resume. Later resumes keep the existing state, so
        // the step and flash settings survive pause/resume.
        if (this.state == null) {
            updateState(IWorkflowCameraView.State.DEFAULT)
            flashConfiguration?.let {
                state!!.flash.onNext(it)
            }
            shutterSoundEnabledConfiguration?.let {
                state!!.shutterSoundEnabled.onNext(it)
            }
        }

        // The subscriptions are rebuilt on every resume because pause clears them all.
        this.state?.let { state ->
            subscriptions.add(
                state.cameraOpened
                    .flatMap { this.checkCameraPermissionUseCase?.checkCameraPermission() }
                    .subscribe(WorkflowCameraPresenterResumeInlinedLetLambda2(state, this))
            )

            subscriptions.add(
                state.cameraPermissionGranted
                    .filter(WorkflowCameraPresenterResumeClosure3x3)
                    .subscribe(WorkflowCameraPresenterResumeInlinedLetLambda3(state, this))
            )

            // concatMap handles one frame at a time, and onBackpressureDrop discards frames while
            // it is busy. On an error, doOnError restarts the current step and logs the error.
            // retry then resubscribes, so a single failure does not end frame processing.
            subscriptions.add(
                frameDataFlow
                    .onBackpressureDrop()
                    .concatMap (WorkflowCameraPresenterResumeInlinedLetLambda4(this))
                    .subscribeOn(backgroundTaskScheduler)
                    .observeOn(uiScheduler)
                    .doOnError { e ->
                        restartCurrentStep()
                        logger.logException(e)
                    }
                    .retry()
                    .subscribe(WorkflowCameraPresenterResumeClosure3x6)
            )

            // Beep requests are dropped if they come faster than they are consumed, and they reach
            // the navigator on the UI scheduler.
            subscriptions.add(
                beepFlow
                    .onBackpressureDrop()
                    .subscribeOn(backgroundTaskScheduler)
                    .observeOn(uiScheduler)
                    .subscribe { _ -> navigator.navigate(NAVIGATE_PLAY_BEEP) }
            )

            // Emitted only after the subscriptions above exist, so the permission check subscribed
            // to cameraOpened receives this signal.
            state.cameraOpened.onNext(Signal.signal())
        }
    }

    override fun pause() {
        super.pause()

        // Signalled before the subscriptions are cleared, while the state still has its observers.
        state?.cameraClosed?.onNext(Signal.signal())

        subscriptions.clear()
        checkCameraPermissionUseCase = null
    }

    override fun onCameraOpened() {
        state?.pictureProcessing?.onNext(false)
    }

    override fun onActivateCameraPermission() {
        navigator.navigate(NAVIGATE_CAMERA_PERMISSION_SETTINGS)
    }

    override fun onCancelClicked() {
        // When cleanupOnCancel is set, the draft pages from every cached step are deleted before
        // leaving.
        if (cleanupOnCancel) {
            removeCachedPages()
        }

        subscriptions.clear()
        navigator.navigate(NAVIGATE_CANCEL_SNAPPING)
    }

    /**
     * Gathers both the captured page and the video-frame page of every cached result and removes
     * them as drafts in one call. A failure is only logged, and the cache itself is left
     * unchanged.
     */
    private fun removeCachedPages() {
        val pages = mutableListOf<Page>()

        for (entry in stepsCache.stepResults.entries) {
            entry.value.capturedPage?.let { pages.add(it) }
            entry.value.videoFramePage?.let { pages.add(it) }
        }

        removeDraftPageUseCase.removeDraftPages(pages)
            .subscribeOn(backgroundTaskScheduler)
            .observeOn(uiScheduler)
            .subscribe(WorkflowCameraPresenterRemoveCachedPagesClosure2, Consumer { e -> logger.logException(e) })
    }

    override fun onLicenseInvalid() {
        subscriptions.clear()
        navigator.navigate(NAVIGATE_CANCEL_LICENSE_INVALID)
    }

    override fun onFlashClicked() {
        // Reads the current flash value and emits its negation.
        state?.let { state ->
            state.flash.onNext(!state.flash.value)
        }
    }

    override fun onNewDetectionResult(detectedFrameData: DetectedFrameData) {
        val detectedFrameStep = detectedFrameData.workflowStepResult!!.step
        val detectionResultStep = stepsCache.currentStep

        // Drops frames detected for a step other than the current one. An example is a late frame
        // from the previous step that arrives after the workflow has advanced.
        detectionResultStep
            ?.takeIf { it == detectedFrameStep }
            ?: return

        validateStepResult(detectedFrameData)
    }

    override fun onErrorDialogClosed() {
        state?.errorProcessing?.onNext(false)
    }

    /**
     * Returns a Flowable that emits one Signal and then completes. It records the frame geometry,
     * stores or merges the step result, and attaches the optional frame page. It advances the
     * workflow only for steps that do not want a captured page.
     */
    internal fun saveDetectionResult(detectedFrameStep: WorkflowStep, detectedFrameData: DetectedFrameData,
                            framePage: Page? = null): Flowable<Signal> {
        return Flowable.create (
            { subscriber ->

                stepsCache.stepFrameData.put(detectedFrameStep, StepFrameData(detectedFrameData))

                val storedStepResult = stepsCache.stepResults[detectedFrameStep]

                // The beep fires only the first time a result is stored for a beepable step. Later
                // frames for the same step stay silent.
                if (storedStepResult == null && isBeepableStep(detectedFrameStep)) {
                    beepFlow.onNext(Signal.signal())
                }

                // When a result already exists, its captured and video-frame pages are copied onto
                // the new result. Replacing the entry therefore keeps the references to draft
                // pages already saved, so they can still be finalized or removed.
                stepsCache.stepResults[detectedFrameStep] =
                    storedStepResult?.let {
                        detectedFrameData.workflowStepResult!!.capturedPage = it.capturedPage
                        detectedFrameData.workflowStepResult!!.videoFramePage = it.videoFramePage
                        detectedFrameData.workflowStepResult
                    } ?: detectedFrameData.workflowStepResult!!

                // A newly saved frame page replaces any video-frame page carried over by the merge
                // above.
                framePage?.let { stepsCache.stepResults[detectedFrameStep]!!.videoFramePage = it }

                // Steps that want a captured page stay current until pageSnapped stores the
                // picture.
                if(!detectedFrameStep.wantsCapturedPage){
                    goToNextStepOrShowResult()
                }

                subscriber.onNext(Signal.signal())
                subscriber.onComplete()
            }, BackpressureStrategy.DROP)
    }

    /**
     * True only for machine-readable-zone, pay-form, disability-certificate and barcode steps, and
     * only when they do not want a captured page.
     */
    private fun isBeepableStep(detectedFrameStep: WorkflowStep): Boolean {
        return !detectedFrameStep.wantsCapturedPage && (
            detectedFrameStep is ScanMachineReadableZoneWorkflowStep
            || detectedFrameStep is ScanPayFormWorkflowStep
            || detectedFrameStep is ScanDisabilityCertificateWorkflowStep
            || detectedFrameStep is ScanBarCodeWorkflowStep)
    }

    /**
     * Saves the preview frame for the step. When there is no rect of interest, it uses the full
     * frame in normalized coordinates, RectF(0, 0, 1, 1).
     */
    internal fun saveCameraFrame(detectedFrameData: DetectedFrameData): Flowable<Page> {
        return saveCameraFrameUseCase.saveCameraFrame(
            detectedFrameData.frame,
            detectedFrameData.frameOrientation,
            detectedFrameData.frameWidth,
            detectedFrameData.frameHeight,
            imageScale,
            detectedFrameData.workflowStepResult!!.step.requiredAspectRatios,
            detectedFrameData.rectOfInterest ?: RectF(0f, 0f, 1f, 1f),
            documentImageSizeLimit
        )
    }

    /**
     * Document-page steps and steps that want a captured page accept only frames whose detection
     * result is OK. All other steps run the step's own validation. A non-null return rejects the
     * frame, and a missing validator or a null return lets it through.
     */
    private fun validateStepResult(detectedFrameData: DetectedFrameData) {
        when {
            detectedFrameData.workflowStepResult!!.step is ScanDocumentPageWorkflowStep -> {
                if (detectedFrameData.detectionResult == DetectionResult.OK) {
                    frameDataFlow.onNext(detectedFrameData)
                }
            }

            detectedFrameData.workflowStepResult!!.step.wantsCapturedPage -> {
                if(detectedFrameData.detectionResult == DetectionResult.OK){
                    frameDataFlow.onNext(detectedFrameData)
                }
            }

            !detectedFrameData.workflowStepResult!!.step.wantsCapturedPage -> {
                // A validation error means the frame is skipped
                detectedFrameData.workflowStepResult?.step?.workflowStepValidation?.invoke(detectedFrameData.workflowStepResult!!)?.let {
                } ?: run {
                    frameDataFlow.onNext(detectedFrameData)
                }
            }
        }
    }


    /**
     * If the current step wants a captured page, the picture is stored. Otherwise, and also when
     * there is no current step, the workflow simply advances.
     */
    override fun pageSnapped(image: ByteArray, imageOrientation: Int) {
        stepsCache.currentStep?.takeIf { it.wantsCapturedPage }
            ?.let {
                storePageInDraftRepository(image, imageOrientation)
            }
            ?: goToNextStepOrShowResult()
    }

    override fun cameraPermissionGranted() {
        state?.cameraPermissionGranted?.onNext(true)
    }

    override fun cameraPermissionDenied() {
        state?.cameraPermissionGranted?.onNext(false)
    }

    /**
     * Marks the picture as processing and cancels any earlier save still in flight. It then
     * detects on the snapped image, merges the result into the cache, and saves the picture as a
     * draft page.
     */
    private fun storePageInDraftRepository(image: ByteArray, imageOrientation: Int) {
        state?.let { state ->

            state.pictureProcessing.onNext(true)

            saveTakenPictureSubscription?.dispose()

            saveTakenPictureSubscription = detectOrSkip(image, imageOrientation)
                .flatMap { stepResult ->
                    stepsCache.currentStepResult()?.let {
                        stepResult.capturedPage = it.capturedPage
                        stepResult.videoFramePage = it.videoFramePage
                        stepsCache.stepResults[stepsCache.currentStep!!] = stepResult
                    } ?: run {
                        stepsCache.stepResults[stepsCache.currentStep!!] = stepResult
                    }

                    saveTakenPictureUseCase.saveTakenPicture(
                        image,
                        imageOrientation,
                        imageScale,
                        stepsCache.currentStep!!.requiredAspectRatios,
                        stepsCache.currentStepFrameData()?.rectOfInterest ?: RectF(0f, 0f, 1f, 1f),
                        documentImageSizeLimit)
                }
                .subscribeOn(backgroundTaskScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                    WorkflowCameraPresenterStorePageInDraftRepositoryInlinedLetLambda2(state, this, image, imageOrientation),
                    WorkflowCameraPresenterStorePageInDraftRepositoryInlinedLetLambda3(state, this, image, imageOrientation)
                )
        }
    }

    /**
     * Clears errorProcessing after ERROR_PROCESSING_DELAY_IN_SECONDS. The timer is tied to
     * subscriptions, so a pause before then cancels it and errorProcessing stays set.
     */
    internal fun disableErrorProcessingWithDelay() {
        subscriptions.add(
            Flowable
                .timer(ERROR_PROCESSING_DELAY_IN_SECONDS, TimeUnit.SECONDS)
                .subscribe { state?.errorProcessing?.onNext(false) }
        )
    }

    /**
     * Steps that want a captured page run detection on the snapped image inside the normalized
     * finder rect. Other steps reuse the cached result, so that branch requires a result already
     * stored for the current step.
     */
    private fun detectOrSkip(image: ByteArray, imageOrientation: Int): Single<out WorkflowStepResult> {
        return  if (stepsCache.currentStep!!.wantsCapturedPage) {
                workflowDetectionUseCase.detect(stepsCache.currentStep!!, image, imageOrientation, calculateFinderRectF())
            } else {
                Single.just(stepsCache.currentStepResult()!!)
            }
    }

    /**
     * Removes the step's draft pages in the background, logging any failure. It drops the cached
     * result and frame data and re-emits the same step so the view starts it over. It requires a
     * current step.
     */
    internal fun restartCurrentStep(){
        state?.pictureProcessing?.onNext(false)

        stepsCache.currentStepResult()?.let { stepResult ->
            stepResult.videoFramePage?.let {
                removeDraftPageUseCase.removeDraftPage(it)
                    .subscribeOn(backgroundTaskScheduler)
                    .observeOn(uiScheduler)
                    .subscribe(WorkflowCameraPresenterRestartCurrentStepClosure1x1x1, Consumer { e -> logger.logException(e) })
            }
            stepResult.capturedPage?.let {
                removeDraftPageUseCase.removeDraftPage(it)
                    .subscribeOn(backgroundTaskScheduler)
                    .observeOn(uiScheduler)
                    .subscribe(WorkflowCameraPresenterRestartCurrentStepClosure1x2x1, Consumer { e -> logger.logException(e) })
            }
        }

        stepsCache.stepResults.remove(stepsCache.currentStep!!)
        stepsCache.stepFrameData.remove(stepsCache.currentStep!!)

        state?.currentStep?.onNext(stepsCache.currentStep)
    }

    /**
     * Converts the finder rect from pixels to fractions of the frame, and returns null without
     * frame data or a finder rect. For a 1920x1080 frame at orientation 90, width and height swap
     * to 1080x1920, so a left edge of 108 becomes 0.1 and a top edge of 192 becomes 0.1.
     */
    private fun calculateFinderRectF(): RectF? {
        return stepsCache.currentStepFrameData()?.finderRect?.let {
            var frameWidth = stepsCache.currentStepFrameData()!!.frameWidth
            var frameHeight = stepsCache.currentStepFrameData()!!.frameHeight

            if (stepsCache.currentStepFrameData()!!.frameOrientation % 180 != 0) {
                // Swaps the two values: also runs after the old height has been read as the new
                // width.
                frameWidth = frameHeight.also { frameHeight = frameWidth }
            }

            RectF(it.left / frameWidth.toFloat(),
                it.top / frameHeight.toFloat(),
                it.right / frameWidth.toFloat(),
                it.bottom / frameHeight.toFloat()
            )
        }
    }

    internal fun goToNextStepOrShowResult() {
        // indexOf returns -1 when currentStep is null or not in the list. With three steps this
        // moves to step 0. With an empty list, lastIndex is also -1, so the workflow finalizes at
        // once.
        val indexOfCurrentStep = workflow.steps.indexOf(stepsCache.currentStep)

        if (indexOfCurrentStep != workflow.steps.lastIndex) {
            stepsCache.currentStep = workflow.steps[indexOfCurrentStep + 1]
            state?.currentStep?.onNext(stepsCache.currentStep)
        } else {
            finalizePagesAndShowResult()
        }
    }

    /**
     * Clears subscriptions first so that no more frames or beeps are processed. It then finalizes
     * the pages of every step in workflow order, skipping steps without a result.
     */
    private fun finalizePagesAndShowResult() {
        subscriptions.clear()

        val pages = mutableListOf<Page>()

        workflow.steps
            .mapNotNull { stepsCache.stepResults[it] }
            .forEach {
                it.capturedPage?.let { page -> pages.add(page) }
                it.videoFramePage?.let { page -> pages.add(page) }
            }

        finalizePagesUseCase.finalizePages(pages)
            .subscribe(
                Action {
                    // Results are listed in step order, and steps that never stored a result are
                    // left out.
                    navigator.navigate(
                        FinishWorkflow(
                            workflow,
                            workflow.steps.mapNotNull { stepsCache.stepResults[it] })
                    )
                },
                Consumer { e ->
                    logger.logException(e)
                    if (cleanupOnCancel) {
                        removeCachedPages()
                    }
                    navigator.navigate(NAVIGATE_CANCEL_SNAPPING)
                }
            )
    }

    /**
     * Stored only, and applied when resume first creates the state.
     */
    fun setFlashEnabled(flashEnabled: Boolean) {
        flashConfiguration = flashEnabled
    }

    fun setShutterSoundEnabled(shutterSoundEnabled: Boolean) {
        shutterSoundEnabledConfiguration = shutterSoundEnabled
    }

    /**
     * Used by later frame and picture saves. Saves already running keep the earlier value.
     */
    fun setImageScale(imageScale: Float) {
        this.imageScale = imageScale
    }

    fun setDocumentImageSizeLimit(documentImageSizeLimit: PageStorageProcessor.Configuration.Size) {
        this.documentImageSizeLimit = documentImageSizeLimit
    }

    /**
     * Decides whether the draft pages are deleted on cancel and on a failed finalization.
     */
    fun setCleanupOnCancel(cleanupOnCancel: Boolean) {
        this.cleanupOnCancel = cleanupOnCancel
    }

    companion object {

        /**
         * Seconds the error state stays on before disableErrorProcessingWithDelay resets it.
         */
        const val ERROR_PROCESSING_DELAY_IN_SECONDS = 2L

        const val NAVIGATE_REQUEST_CAMERA_PERMISSION =
            "NAVIGATE_REQUEST_CAMERA_PERMISSION"
        const val NAVIGATE_CAMERA_PERMISSION_SETTINGS =
            "NAVIGATE_CAMERA_PERMISSION_SETTINGS"
        const val NAVIGATE_CANCEL_SNAPPING =
            "NAVIGATE_CANCEL_SNAPPING"
        const val NAVIGATE_CLOSE_SNAPPING =
            "NAVIGATE_CLOSE_SNAPPING"
        const val NAVIGATE_CANCEL_LICENSE_INVALID =
            "NAVIGATE_CANCEL_LICENSE_INVALID"
        const val NAVIGATE_PLAY_BEEP =
            "NAVIGATE_PLAY_BEEP"
    }

    /**
     * Passed to the navigator when the workflow ends successfully.
     */
    data class FinishWorkflow(val workflow: Workflow, val workflowResults: List<WorkflowStepResult>)

    /**
     * Both maps use WorkflowStep as the key, so they depend on the step's equals and hashCode.
     */
    internal data class WorkflowStepsCache(
        var currentStep: WorkflowStep? = null,
        val stepResults: HashMap<WorkflowStep, WorkflowStepResult> = HashMap(),
        val stepFrameData : HashMap<WorkflowStep, StepFrameData> = HashMap()
    ){
        /**
         * Returns null when currentStep is null, because entries are only stored under non-null
         * steps.
         */
        fun currentStepResult() = stepResults[currentStep]

        fun currentStepFrameData() = stepFrameData[currentStep]
    }

    /**
     * A copy of the frame geometry from the last accepted frame of a step. Snapped pictures are
     * later mapped with it for the finder rect and the rect of interest.
     */
    internal data class StepFrameData(
        val frameOrientation: Int = 0,
        val frameWidth: Int = 0,
        val frameHeight: Int = 0,
        val finderRect: Rect? = null,
        val rectOfInterest: RectF? = null
    ){
        constructor(detectedFrameData: DetectedFrameData) :
                this(
                    detectedFrameData.frameOrientation,
                    detectedFrameData.frameWidth,
                    detectedFrameData.frameHeight,
                    detectedFrameData.finderRect,
                    detectedFrameData.rectOfInterest
                )
    }
}
