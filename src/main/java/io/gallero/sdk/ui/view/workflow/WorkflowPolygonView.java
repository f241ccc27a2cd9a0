/*
 * Draws the detected document polygon for workflow camera frames. The public workflowResultHandler
 * receives frame handler results and ignores every result that is not a success. For a success, it
 * passes the detection result, frame orientation and polygon to the inherited updatePolygon
 * through post, so the drawing runs on the view's UI thread instead of the calling thread.
 */
package io.gallero.sdk.ui.view.workflow;

import android.content.Context;
import android.util.AttributeSet;

import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.ui.PolygonView;
import io.gallero.sdk.ui.view.workflow.camera.WorkflowFrameHandler;

public class WorkflowPolygonView extends PolygonView {
  public WorkflowPolygonView(Context context) {
    super(context);
  }

  public WorkflowPolygonView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WorkflowFrameHandler.ResultHandler workflowResultHandler =
      new WorkflowFrameHandler.ResultHandler() {
        @Override
        public boolean handle(
            FrameHandlerResult<? extends WorkflowFrameHandler.DetectedFrameData, ? extends SdkLicenseError> result) {
          if (result instanceof FrameHandlerResult.Success) {
            return handleSuccess((FrameHandlerResult.Success) result);
          }
          return false;
        }
      };

  private boolean handleSuccess(FrameHandlerResult.Success success) {
    // The cast assumes a success always carries DetectedFrameData, as the handler's type bound
    // declares.
    WorkflowFrameHandler.DetectedFrameData detectedFrameData =
        (WorkflowFrameHandler.DetectedFrameData) success.getValue();
    post(
        new Runnable() {
          @Override
          public void run() {
            updatePolygon(
                detectedFrameData.getDetectionResult(),
                detectedFrameData.getFrameOrientation(),
                detectedFrameData.getPolygon());
          }
        });
    // Returns false on this path as well as for failures, so the handler never returns true.
    return false;
  }
}
