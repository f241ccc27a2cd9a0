package io.gallero.sdk.ui.entity.workflow

import android.os.Parcelable
import io.gallero.sdk.persistence.Page

/**
 * What a [WorkflowStep] scanned: its recognized data (in the subclasses) and the pages it stored.
 */
abstract class WorkflowStepResult(open val step: WorkflowStep) : Parcelable {
    /**
     * Both are nullable and mutable, so a result can exist without pages and get them later.
     */
    abstract var capturedPage: Page?
    abstract var videoFramePage: Page?
}
