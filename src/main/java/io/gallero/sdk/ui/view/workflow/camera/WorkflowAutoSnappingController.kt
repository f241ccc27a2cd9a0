/*
 * Drives auto-snapping for a workflow step from frame analysis results. Construction registers the
 * WorkflowFrameHandler with the camera view and subscribes a result handler to it; detach removes
 * only that result handler. A snap is attempted only when the current step wants a captured page.
 */
package io.gallero.sdk.ui.view.workflow.camera

import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.autosnapping.BaseContourAutoSnappingController
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui.camera.IGalleroCameraView

class WorkflowAutoSnappingController(
    cameraView: IGalleroCameraView,
    private val workflowFrameHandler: WorkflowFrameHandler
) : BaseContourAutoSnappingController(cameraView) {

    /**
     * Kept in a field so that detach can remove this same instance.
     */
    private val resultHandler =
        WorkflowFrameHandler.ResultHandler { handleResult(it) }

    init {
        cameraView.addFrameHandler(workflowFrameHandler)
        workflowFrameHandler.addResultHandler(resultHandler)
    }

    companion object {
        fun attach(
            cameraView: IGalleroCameraView,
            workflowFrameHandler: WorkflowFrameHandler
        ) = WorkflowAutoSnappingController(cameraView, workflowFrameHandler)
    }

    override fun detach() = workflowFrameHandler.removeResultHandler(resultHandler)

    /**
     * Always returns false. Failed results, results that arrive while not resumed, a null value
     * and a missing step result are all ignored; otherwise trySnap receives the detection status
     * and polygon.
     */
    private fun handleResult(result: FrameHandlerResult<WorkflowFrameHandler.DetectedFrameData, SdkLicenseError>): Boolean {
        if (result is FrameHandlerResult.Success)
            if (isResumed.get())
                result.value?.run {
                    if (workflowStepResult == null) return false
                    val wantsCapturedPage = workflowStepResult.step.wantsCapturedPage
                    if (wantsCapturedPage)
                        trySnap(
                            Param(
                                status = detectionResult,
                                polygon = polygon
                            )
                        )
                }
        return false
    }

}
