/*
 * Describes a machine-readable-zone scan step and moves it through Android Parcels. writeToParcel
 * writes the title, the message, the aspect-ratio count followed by each ratio, the captured-page
 * flag as 1 or 0, and the validation handler. Creator.createFromParcel reads the same fields in
 * the same order and rebuilds the step through the constructor. CREATOR exposes that Creator as
 * the static field that Parcelable requires.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.core.contourdetector.PageAspectRatio

/**
 * wantsVideoFrames is computed, not passed in: it is true only when requiredAspectRatios is empty
 * and wantsCapturedPage is false. So the defaults give true, while one required ratio or a wanted
 * page gives false.
 */
data class ScanMachineReadableZoneWorkflowStep(
    override val title: String = "",
    override val message: String = "",
    override val requiredAspectRatios: List<PageAspectRatio> = listOf(),
    override val wantsCapturedPage: Boolean = false,
    override var workflowStepValidation: WorkflowStepValidationHandler<MachineReadableZoneWorkflowStepResult> = WorkflowStepValidationHandler { null }
) : WorkflowStep(
    title,
    message,
    requiredAspectRatios,
    wantsCapturedPage,
    wantsVideoFrames = requiredAspectRatios.isEmpty() && !wantsCapturedPage,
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
            writeSerializable(workflowStepValidation)
        }
    }

    class Creator : Parcelable.Creator<ScanMachineReadableZoneWorkflowStep> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val title = readString()!!
            val message = readString()!!
            val requiredAspectRatios = mutableListOf<PageAspectRatio>().apply {
                // The count comes first, mirroring writeToParcel, so any change to the write order
                // must be repeated here or every later field reads the wrong bytes.
                repeat(readInt()) {
                    add(readParcelable(ScanMachineReadableZoneWorkflowStep::class.java.classLoader)!!)
                }
            }
            val wantsCapturedPage = readInt() != 0
            // wantsVideoFrames is not read back because the constructor derives it again.
            val wfValidation = readSerializable() as WorkflowStepValidationHandler<MachineReadableZoneWorkflowStepResult>

            ScanMachineReadableZoneWorkflowStep(
                title, message, requiredAspectRatios,
                wantsCapturedPage, wfValidation
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ScanMachineReadableZoneWorkflowStep>(size)
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
