/*
 * Runs the scanner for the current workflow step on each camera preview frame and broadcasts the
 * outcome to registered result handlers. Callers attach it to a camera view, then set a scanners
 * factory and a step. For each frame, handleFrame checks the enabled flag, that a step is set, and
 * the license for that step's feature before detect asks the factory's scanner for a result. That
 * result is unpacked into a DetectedFrameData with status, polygon, score and frame geometry, and
 * passed to every handler by notifyHandlers. handleFrame locks the instance, while the handler set
 * has its own lock so handlers can be added or removed from other threads.
 */
package io.gallero.sdk.ui.view.workflow.camera

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import io.gallero.sap.SdkFeature
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.BaseResultHandler
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.core.contourdetector.PageAspectRatio
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui.entity.workflow.ContourDetectorWorkflowStepResult
import io.gallero.sdk.ui.entity.workflow.PayFormWorkflowStepResult
import io.gallero.sdk.ui.entity.workflow.ScanBarCodeWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanDisabilityCertificateWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanMachineReadableZoneWorkflowStep
import io.gallero.sdk.ui.entity.workflow.ScanPayFormWorkflowStep
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.entity.workflow.WorkflowStepResult
import io.gallero.sdk.util.log.LoggerProvider

import java.io.IOException

open class WorkflowFrameHandler(context: Context) : FrameHandler {
    companion object {

        /**
         * Attaches a new WorkflowFrameHandler to [cameraView]. If [cameraView] already has a
         * WorkflowFrameHandler attached, it will return that [WorkflowFrameHandler] instead.
         *
         * @param cameraView Modifiable Camera View
         * @return Attached WorkflowFrameHandler
         */
        fun attach(cameraView: IGalleroCameraView): WorkflowFrameHandler {
            // Looking up an existing handler by class lets repeated attach calls reuse one
            // instance; a new one takes the view's context, so the camera view must also be an
            // Android View or the cast throws.
            var frameHandler = cameraView.getAttachedFrameHandler(WorkflowFrameHandler::class.java)
            if (frameHandler == null) {
                frameHandler = WorkflowFrameHandler((cameraView as View).context)
            }
            cameraView.addFrameHandler(frameHandler)
            return frameHandler
        }
    }

    /**
     * Must be set through setWorkflowScannersFactory before frames arrive once a step is set,
     * because detect reads it without an initialization check.
     */
    private lateinit var workflowScannersFactory: WorkflowScannersFactory
    /**
     * Stays uninitialized until setWorkflowStep is called, and handleFrame returns false for every
     * frame until then.
     */
    private lateinit var workflowStep: WorkflowStep

    // Gallero SDK
    protected val galleroSDK: GalleroSDK = GalleroSDK(context)

    fun interface ResultHandler : BaseResultHandler<DetectedFrameData, SdkLicenseError>

    abstract class WorkflowResultHandler : ResultHandler

    /**
     * A linked set keeps insertion order, so handlers are notified in the order they were added,
     * and adding the same handler twice registers it once.
     */
    private val handlers: LinkedHashSet<ResultHandler> = linkedSetOf()

    private val logger = LoggerProvider.getLogger()

    /**
     * When false, frames are dropped before the license check or any scanning.
     */
    private var isEnabled: Boolean = true

    @Synchronized
    override fun handleFrame(previewFrame: FrameHandler.Frame): Boolean {
        logger.logMethod()

        if (!isEnabled) {
            return false
        }

        if (!::workflowStep.isInitialized) {
            return false
        }

        // Requires the SDK component to exist; the non-null assertion throws otherwise.
        val sdkComponent = galleroSDK.sdkComponent!!
        val sap = sdkComponent.sapManager()
        // A license failure reaches handlers as a Failure result, and the frame is reported as not
        // consumed no matter what the handlers return.
        if (!sap.checkLicenseStatus(getFeatureByWorkflowStep(workflowStep))) {
            notifyHandlers(FrameHandlerResult.Failure(SdkLicenseError()))
            return false
        }

        return workflowStep?.let {
            detect(it, previewFrame)
        } ?: false
    }

    /**
     * Maps each step subclass to the feature its license must cover; any other step type maps to
     * NoSdkFeature.
     */
    private fun getFeatureByWorkflowStep(workflowStep: WorkflowStep): SdkFeature {
        return when(workflowStep) {
            is ScanMachineReadableZoneWorkflowStep -> SdkFeature.MRZRecognition
            is ScanBarCodeWorkflowStep -> SdkFeature.Barcode
            is ScanDisabilityCertificateWorkflowStep -> SdkFeature.DisabilityCertRecognition
            is ScanPayFormWorkflowStep -> SdkFeature.PayformDetection
            else -> SdkFeature.NoSdkFeature
        }
    }

    private fun detect(workflowStep: WorkflowStep, previewFrame: FrameHandler.Frame): Boolean {
        // These defaults survive when the scanner returns null or an unmatched result type, so
        // handlers still get a Success with ERROR_NOTHING_DETECTED, an empty polygon and score
        // 0.0.
        var r: WorkflowStepResult?
        var detectionResult = DetectionResult.ERROR_NOTHING_DETECTED
        var polygon: List<PointF> = emptyList()
        var score = 0.0
        try {
            r = workflowScannersFactory
                    .scannerForStep(workflowStep)
                    .scanOnCameraFrame(previewFrame)
            r?.let { stepResult ->
                when (stepResult) {
                    is PayFormWorkflowStepResult -> {
                        // Pay form results supply only a polygon, so the status stays
                        // ERROR_NOTHING_DETECTED and the score stays 0.0.
                        polygon = stepResult.polygon ?: emptyList()
                    }
                    is ContourDetectorWorkflowStepResult -> {
                        detectionResult = stepResult.detectionResult
                        polygon = stepResult.polygon ?: emptyList()
                        score = stepResult.detectionScore
                    }
                }
            }

            // Raw frame bytes are included only when the step sets wantsVideoFramePage, otherwise
            // an empty array is passed; the return value is whether any handler consumed the
            // result.
            return notifyHandlers(FrameHandlerResult.Success(
                    DetectedFrameData(detectionResult,
                    polygon,
                    frame = if (workflowStep.wantsVideoFramePage) previewFrame.frame else ByteArray(0),
                            frameOrientation = previewFrame.frameOrientation,
                            frameWidth = previewFrame.width,
                            frameHeight = previewFrame.height,
                            detectionScore = score,
                            finderRect = previewFrame.finderRect,
                            rectOfInterest = previewFrame.visibleRect,
                            requiredAspectRatios = workflowStep.requiredAspectRatios,
                            workflowStepResult = r))
            )
        } catch (e: IOException) {
            // Only IOException is caught here: it is logged, handlers are not notified, and the
            // frame counts as unconsumed.
            LoggerProvider.getLogger().logException(e)
            return false
        }
    }

    fun addResultHandler(handler: ResultHandler) {
        // Locking the set keeps additions from overlapping a notifyHandlers loop running on the
        // frame thread.
        synchronized(handlers) {
            this.handlers.add(handler)
        }
    }

    fun removeResultHandler(handler: ResultHandler) {
        // Uses the same lock as notifyHandlers, so a removal waits for any notification in
        // progress.
        synchronized(handlers) {
            this.handlers.remove(handler)
        }
    }

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    fun setWorkflowStep(workflowStep: WorkflowStep) {
        this.workflowStep = workflowStep
    }

    fun setWorkflowScannersFactory(workflowScannersFactory: WorkflowScannersFactory) {
        this.workflowScannersFactory = workflowScannersFactory
    }

    /**
     * @return whether a handler was able to consume the result. If no handler consumed the result, then this method returns false.
     */
    protected fun notifyHandlers(result: FrameHandlerResult<DetectedFrameData, SdkLicenseError>): Boolean {
        var consumed = false
        synchronized(handlers) {
            // every handler receives the result, even after one has consumed it
            for (handler in handlers) {
                // The non-short-circuit or keeps calling the rest; for handlers returning false,
                // true, false, all three run and the result is true.
                consumed = consumed or handler.handle(result)
            }
        }
        return consumed
    }

    /**
     * Defaults describe an empty detection, but workflowStepResult has no default and must always
     * be passed.
     */
    class DetectedFrameData(val detectionResult: DetectionResult = DetectionResult.ERROR_NOTHING_DETECTED,
                            val polygon: List<PointF> = emptyList(),
                            val frame: ByteArray = ByteArray(0),
                            val frameOrientation: Int = 0,
                            val frameWidth: Int = 0,
                            val frameHeight: Int = 0,
                            val detectionScore: Double = 0.0,
                            val finderRect: Rect? = null,
                            val rectOfInterest: RectF? = null,
                            val requiredAspectRatios: List<PageAspectRatio> = emptyList(),
                            val workflowStepResult: WorkflowStepResult?)
}
