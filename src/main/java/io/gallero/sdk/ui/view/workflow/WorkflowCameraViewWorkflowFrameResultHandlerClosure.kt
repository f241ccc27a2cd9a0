/*
 * Handles each frame result from the workflow frame handler. On success with a step result, it
 * shows user guidance when the step wants a captured page and no picture is being processed, then
 * passes the frame data to the listener. On failure, it reports an invalid license. It returns
 * false in every case.
 */
package io.gallero.sdk.ui.view.workflow

import android.widget.TextView
import io.gallero.sdk.R
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui.view.workflow.camera.WorkflowFrameHandler

internal class WorkflowCameraViewWorkflowFrameResultHandlerClosure(private val workflowCameraView: WorkflowCameraView) : WorkflowFrameHandler.ResultHandler {

    override fun handle(result: FrameHandlerResult<WorkflowFrameHandler.DetectedFrameData, SdkLicenseError>): Boolean {
        when (result) {
            is FrameHandlerResult.Success -> {
                // A null value or step result returns early, so the listener gets no detection
                // callback for that frame.
                val frameData = result.value ?: return false
                val detectedResult = frameData.workflowStepResult ?: return false

                if (detectedResult.step.wantsCapturedPage &&
                    !workflowCameraView.state.pictureProcessing.value) {
                    // Posting through the hint view runs the guidance on that view's UI thread.
                    workflowCameraView.findViewById<TextView>(R.id.hint).post {
                        workflowCameraView.showUserGuidance(frameData)
                    }
                }

                workflowCameraView.listener.onNewDetectionResult(frameData)
            }
            is FrameHandlerResult.Failure -> {
                workflowCameraView.listener.onLicenseInvalid()
            }
        }
        return false
    }
}
