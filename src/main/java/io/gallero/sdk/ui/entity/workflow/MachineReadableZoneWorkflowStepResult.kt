/*
 * Holds what a machine-readable-zone workflow step produced (the step, the captured and
 * video-frame pages, and the recognition result) and moves it across a Parcel. writeToParcel
 * writes the four values in a fixed order, and Creator.createFromParcel reads them back in that
 * same order, so both must change together.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.sdk.persistence.Page

data class MachineReadableZoneWorkflowStepResult(
        override val step: WorkflowStep,
        override var capturedPage: Page? = null,
        override var videoFramePage: Page? = null,
        val mrzResult: MRZRecognitionResult? = null
) : BasicWorkflowStepResult(step) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(step, flags)
        dest.writeParcelable(capturedPage, flags)
        dest.writeParcelable(videoFramePage, flags)
        dest.writeParcelable(mrzResult, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MachineReadableZoneWorkflowStepResult> = Creator()
    }

    class Creator : Parcelable.Creator<MachineReadableZoneWorkflowStepResult> {
        override fun createFromParcel(source: Parcel): MachineReadableZoneWorkflowStepResult {
            // Only step is asserted non-null with !!, matching its non-null type; the other three
            // stay nullable, so a null written for any of them reads back as null.
            return MachineReadableZoneWorkflowStepResult(
                    step = source.readParcelable(MachineReadableZoneWorkflowStepResult::class.java.classLoader)!!,
                    capturedPage = source.readParcelable(MachineReadableZoneWorkflowStepResult::class.java.classLoader),
                    videoFramePage = source.readParcelable(MachineReadableZoneWorkflowStepResult::class.java.classLoader),
                    mrzResult = source.readParcelable(MachineReadableZoneWorkflowStepResult::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<MachineReadableZoneWorkflowStepResult?> = arrayOfNulls(size)
    }
}
