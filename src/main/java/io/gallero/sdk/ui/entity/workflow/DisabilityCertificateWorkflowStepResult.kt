/*
 * Holds one workflow step's disability certificate outcome: the step, optional captured and
 * video-frame pages, and the recognizer result. It passes through Android parcels.
 * createFromParcel performs four reads in the order writeToParcel writes and passes them to the
 * constructor by position, so any reordering must happen on both sides together.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel

import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo
import io.gallero.sdk.persistence.Page

data class DisabilityCertificateWorkflowStepResult(override val step: WorkflowStep,
                                                   override var capturedPage: Page? = null,
                                                   override var videoFramePage: Page? = null,
                                                   val disabilityCertificateResult: DisabilityCertificateRecognizerResultInfo? = null)
    : BasicWorkflowStepResult(step) {
    /**
     * Named CREATOR so the class exposes the static field that the Android framework looks up when
     * unparcelling it.
     */
    companion object CREATOR : android.os.Parcelable.Creator<DisabilityCertificateWorkflowStepResult> {
        override fun createFromParcel(parcel: android.os.Parcel) =
                DisabilityCertificateWorkflowStepResult(
                        parcel.readParcelable(DisabilityCertificateWorkflowStepResult::class.java.classLoader),
                        parcel.readParcelable(DisabilityCertificateWorkflowStepResult::class.java.classLoader),
                        parcel.readParcelable(DisabilityCertificateWorkflowStepResult::class.java.classLoader),
                        parcel.readParcelable(DisabilityCertificateWorkflowStepResult::class.java.classLoader)
                )

        override fun newArray(size: Int): Array<DisabilityCertificateWorkflowStepResult?> =
                arrayOfNulls(size)
    }

    /**
     * The order here is step, captured page, video frame page, then recognizer result. This
     * matches the constructor's parameter order, which is what lets createFromParcel pass its
     * reads by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(step, flags)
        dest.writeParcelable(capturedPage, flags)
        dest.writeParcelable(videoFramePage, flags)
        dest.writeParcelable(disabilityCertificateResult, flags)
    }
}
