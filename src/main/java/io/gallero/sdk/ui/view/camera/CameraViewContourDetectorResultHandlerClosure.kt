/*
 * Reacts to each contour-detector frame result. A successful result has its detection result shown
 * as user guidance on the UI thread, and a license failure is reported to the view's listener. The
 * handler returns false in every case.
 */
package io.gallero.sdk.ui.view.camera

import android.widget.TextView
import io.gallero.sdk.R
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.contourdetector.ContourDetectorFrameHandler

internal class CameraViewContourDetectorResultHandlerClosure(private val cameraView: CameraView) : ContourDetectorFrameHandler.ResultHandler {
    override fun handle(result: FrameHandlerResult<ContourDetectorFrameHandler.DetectedFrame, SdkLicenseError>): Boolean {
        when (result) {
            is FrameHandlerResult.Success -> {
                // post queues the guidance update on the hint view's UI thread instead of running
                // it in the caller's thread.
                cameraView.findViewById<TextView>(R.id.hint).post {
                    // The !! throws if a Success arrives with a null value.
                    cameraView.showUserGuidance(result.value!!.detectionResult)
                }
            }
            is FrameHandlerResult.Failure -> {
                // No guidance is shown here; the listener decides how to react to the license
                // error.
                cameraView.listener.onLicenseInvalid()
            }
        }
        return false
    }
}
