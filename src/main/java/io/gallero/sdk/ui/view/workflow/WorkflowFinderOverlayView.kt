/*
 * Overlay view that exposes a workflow result handler, which feeds every successful detection into
 * the adaptive overlay's handleDetectionResult. The handler passes the required aspect ratios
 * converted to finder ratios, the detection result, the frame size, the orientation and the
 * polygon. Failures are ignored, and the handler returns false whatever it receives.
 */
package io.gallero.sdk.ui.view.workflow

import android.content.Context
import android.util.AttributeSet
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView
import io.gallero.sdk.ui.camera.toFinderAspectRatios
import io.gallero.sdk.ui.view.workflow.camera.WorkflowFrameHandler

open class WorkflowFinderOverlayView(context: Context, attr: AttributeSet?) : AdaptiveFinderOverlayView(context, attr) {

    val workflowResultHandler = object : WorkflowFrameHandler.ResultHandler {
        override fun handle(result: FrameHandlerResult<WorkflowFrameHandler.DetectedFrameData, SdkLicenseError>): Boolean {
            when (result) {
                is FrameHandlerResult.Success -> {
                    // A null success value returns before the overlay is updated, so it keeps its
                    // previous state.
                    val frameData = result.value ?: return false
                    handleDetectionResult(
                        frameData.requiredAspectRatios.toFinderAspectRatios(),
                        frameData.detectionResult,
                        frameData.frameWidth,
                        frameData.frameHeight,
                        frameData.frameOrientation,
                        frameData.polygon
                    )
                }
                is FrameHandlerResult.Failure -> {}
            }
            return false
        }
    }
}
