package io.gallero.sdk.ui.view.interactor

import android.graphics.RectF
import io.reactivex.Single
import io.gallero.sdk.ui.entity.workflow.WorkflowScannersFactory
import io.gallero.sdk.ui.entity.workflow.WorkflowStep
import io.gallero.sdk.ui.entity.workflow.WorkflowStepError
import io.gallero.sdk.ui.entity.workflow.WorkflowStepResult
import javax.inject.Inject

/**
 * Scans a taken picture with the step's scanner and validates the result with the step's validation.
 */
class WorkflowDetectionUseCase @Inject constructor(private val workflowScannersFactory: WorkflowScannersFactory) {

    /** A result that the step's validation did not accept. */
    class InvalidDetectionResult(val workflowStepError: WorkflowStepError) : Exception(workflowStepError.localizedDescription)

    fun detect(step: WorkflowStep, image: ByteArray, imageOrientation: Int, finderRectF: RectF?): Single<WorkflowStepResult> =
        Single.fromCallable {
            /**
             * A scanner is asked from the factory on every detection.
             */
            val result = workflowScannersFactory.scannerForStep(step).scanOnCapturedImage(image, imageOrientation, finderRectF)
            /**
             * The validation returns an error or null. An error fails the Single with
             * InvalidDetectionResult, and null lets the scanner's result through.
             */
            step.workflowStepValidation.invoke(result)?.let { throw InvalidDetectionResult(it) } ?: result
        }
}
