package io.gallero.sdk.ui.entity.workflow

import android.os.Parcelable
import io.gallero.sdk.core.contourdetector.PageAspectRatio
import java.io.Serializable

/**
 * A step of a [Workflow]: what the camera screen shows and scans.
 *
 * @param wantsCapturedPage the step takes a picture, stored as the step result's captured page
 * @param wantsVideoFrames the step stores the camera frame it recognized as the step result's video frame page
 * @param workflowStepValidation checks the step's result; an error keeps the workflow on the step
 */
abstract class WorkflowStep(
    open val title: String,
    open val message: String,
    open val requiredAspectRatios: List<PageAspectRatio>,
    open val wantsCapturedPage: Boolean,
    wantsVideoFrames: Boolean,
    open val workflowStepValidation: WorkflowStepValidationHandler<WorkflowStepResult>
) : Parcelable {

    /**
     * Unlike the other properties this one is not open, so subclasses cannot override it.
     */
    val wantsVideoFramePage: Boolean = wantsVideoFrames

    /** Returns the error of a step result that is not accepted, or null. */
    fun interface WorkflowStepValidationHandler<out T : WorkflowStepResult> : Serializable {
        fun invoke(result: @UnsafeVariance T): WorkflowStepError?
    }
}
