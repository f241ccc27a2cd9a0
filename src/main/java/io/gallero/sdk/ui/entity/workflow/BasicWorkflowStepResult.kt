/*
 * Base parcelable result for a workflow step, holding the step and two optional pages. The
 * barcode, contour and certificate results extend it and override writeToParcel with their own
 * layouts.
 */
package io.gallero.sdk.ui.entity.workflow

import io.gallero.sdk.persistence.Page

open class BasicWorkflowStepResult(override val step: WorkflowStep, override var capturedPage: Page? = null, override var videoFramePage: Page? = null)
    : WorkflowStepResult(step) {
    companion object CREATOR : android.os.Parcelable.Creator<BasicWorkflowStepResult> {
        /**
         * Reads the three values in the order writeToParcel wrote them. A page written as null
         * comes back as null.
         */
        override fun createFromParcel(parcel: android.os.Parcel) =
                BasicWorkflowStepResult(
                        parcel.readParcelable(BasicWorkflowStepResult::class.java.classLoader),
                        parcel.readParcelable(BasicWorkflowStepResult::class.java.classLoader),
                        parcel.readParcelable(BasicWorkflowStepResult::class.java.classLoader)
                )

        override fun newArray(size: Int): Array<BasicWorkflowStepResult?> = arrayOfNulls(size)
    }
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeParcelable(step, flags)
        parcel.writeParcelable(capturedPage, flags)
        parcel.writeParcelable(videoFramePage, flags)
    }
    /**
     * Also used by every subclass shown, so none of them flags special parcel contents such as
     * file descriptors.
     */
    override fun describeContents() = 0
}
