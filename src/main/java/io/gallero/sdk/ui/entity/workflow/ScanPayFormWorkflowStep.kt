/*
 * Describes a pay-form scan step and moves it through Android Parcels. writeToParcel writes the
 * title, the message, the aspect-ratio count and each ratio, the captured-page flag as 1 or 0, and
 * the validation handler. Creator.createFromParcel reads these back in that order into the
 * constructor. wantsVideoFrames is fixed to false, so it is never written.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.core.contourdetector.PageAspectRatio

/**
 * A pay-form scan workflow step.
 */
data class ScanPayFormWorkflowStep(
    override val title: String = "",
    override val message: String = "",
    override val requiredAspectRatios: List<PageAspectRatio> = listOf(),
    override val wantsCapturedPage: Boolean = false,
    override val workflowStepValidation: WorkflowStepValidationHandler<PayFormWorkflowStepResult> = WorkflowStepValidationHandler { null }
) : WorkflowStep(
    title,
    message,
    requiredAspectRatios,
    wantsCapturedPage,
    wantsVideoFrames = false,
    workflowStepValidation
) {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(message)
            writeInt(requiredAspectRatios.size)
            requiredAspectRatios.forEach { writeParcelable(it, flags) }
            writeInt(if (wantsCapturedPage) 1 else 0)
            // The handler goes through Java serialization, so a handler lambda that captures an
            // unserializable object makes this write throw.
            writeSerializable(workflowStepValidation)
        }
    }

    class Creator : Parcelable.Creator<ScanPayFormWorkflowStep> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val title = readString()!!
            val message = readString()!!
            val requiredAspectRatios = mutableListOf<PageAspectRatio>().apply {
                // Reads exactly as many ratios as the count written before them; a null entry
                // fails at the !! rather than entering the list.
                repeat(readInt()) {
                    add(readParcelable(ScanPayFormWorkflowStep::class.java.classLoader)!!)
                }
            }
            // Any nonzero int reads as true, matching the 1 or 0 written above.
            val wantsCapturedPage = readInt() != 0
            val wfValidation = readSerializable() as WorkflowStepValidationHandler<PayFormWorkflowStepResult>

            ScanPayFormWorkflowStep(
                title, message, requiredAspectRatios,
                wantsCapturedPage, wfValidation
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ScanPayFormWorkflowStep>(size)
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
