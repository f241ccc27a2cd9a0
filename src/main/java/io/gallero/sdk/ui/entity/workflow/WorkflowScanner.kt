/*
 * Base for scanners bound to one workflow step: a preview frame may yield a result or null, while
 * a captured image must always yield one.
 */
package io.gallero.sdk.ui.entity.workflow

import android.content.Context
import android.graphics.RectF
import io.gallero.sdk.camera.FrameHandler

abstract class WorkflowScanner(val context: Context, val step: WorkflowStep) {

    abstract fun scanOnCameraFrame(previewFrame: FrameHandler.Frame): WorkflowStepResult?
    abstract fun scanOnCapturedImage(image: ByteArray, imageOrientation: Int, finderRectF: RectF?): WorkflowStepResult

}
