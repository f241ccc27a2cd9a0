/*
 * Holds one workflow step's barcode outcome: the step, optional captured and video-frame pages,
 * and the barcode scanning result. It passes through Android parcels by writing four parcelables
 * in a fixed order. createFromParcel reads the values back in the same order and passes them to
 * the constructor by position, so both sides must change together.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel

import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.persistence.Page

data class BarCodeWorkflowStepResult(override val step: WorkflowStep,
                                     override var capturedPage: Page? = null,
                                     override var videoFramePage: Page? = null,
                                     val barcodeResults: BarcodeScanningResult? = null)
    : BasicWorkflowStepResult(step) {
    /**
     * Named CREATOR so the class exposes the static field that the Android framework looks up when
     * unparcelling it.
     */
    companion object CREATOR : android.os.Parcelable.Creator<BarCodeWorkflowStepResult> {
        override fun createFromParcel(parcel: android.os.Parcel) =
                BarCodeWorkflowStepResult(
                        parcel.readParcelable(BarCodeWorkflowStepResult::class.java.classLoader),
                        parcel.readParcelable(BarCodeWorkflowStepResult::class.java.classLoader),
                        parcel.readParcelable(BarCodeWorkflowStepResult::class.java.classLoader),
                        parcel.readParcelable(BarCodeWorkflowStepResult::class.java.classLoader)
                )

        override fun newArray(size: Int): Array<BarCodeWorkflowStepResult?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(step, flags)
        dest.writeParcelable(capturedPage, flags)
        dest.writeParcelable(videoFramePage, flags)
        // Written last, so any field added later must be both written and read after the existing
        // four.
        dest.writeParcelable(barcodeResults, flags)
    }
}
