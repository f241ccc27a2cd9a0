/*
 * Carries the outcome of a payment-form workflow step, adding a recognition result and an optional
 * polygon of points to the step and its pages, and serialises it through a Parcel. writeToParcel
 * and Creator.createFromParcel share one field order: four parcelables, then a flag int, then,
 * only when the flag is 1, a count followed by that many points.
 */
package io.gallero.sdk.ui.entity.workflow

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult
import io.gallero.sdk.persistence.Page

data class PayFormWorkflowStepResult(
        override val step: WorkflowStep,
        override var capturedPage: Page? = null,
        override var videoFramePage: Page? = null,
        val payformResult: PayFormRecognitionResult? = null,
        val polygon: List<PointF>? = null
) : BasicWorkflowStepResult(step) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(step, flags)
        dest.writeParcelable(capturedPage, flags)
        dest.writeParcelable(videoFramePage, flags)
        dest.writeParcelable(payformResult, flags)
        // The 1/0 flag keeps a null polygon distinct from an empty one: null writes only 0, while
        // an empty list writes 1 and then a count of 0, and reads back as an empty list.
        if (polygon != null) {
            dest.writeInt(1)
            dest.writeInt(polygon.size)
            polygon.forEach {
                dest.writeParcelable(it, flags)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayFormWorkflowStepResult> = Creator()
    }

    class Creator : Parcelable.Creator<PayFormWorkflowStepResult> {
        override fun createFromParcel(source: Parcel): PayFormWorkflowStepResult {
            val step = source.readParcelable<WorkflowStep>(PayFormWorkflowStepResult::class.java.classLoader)!!
            val capturedPage = source.readParcelable<Page>(PayFormWorkflowStepResult::class.java.classLoader)
            val videoFramePage = source.readParcelable<Page>(PayFormWorkflowStepResult::class.java.classLoader)
            val payformResult = source.readParcelable<PayFormRecognitionResult>(PayFormWorkflowStepResult::class.java.classLoader)
            // Any non-zero flag counts as present, although the writer only emits 1.
            val hasPolygon = source.readInt() != 0
            val polygon = if (hasPolygon) {
                val polygonSize = source.readInt()
                val polygon = mutableListOf<PointF>()
                0.until(polygonSize).forEach {
                    val pointF = source.readParcelable<PointF>(PayFormWorkflowStepResult::class.java.classLoader)
                    // Each point was written from a non-null list element, so the !! holds for
                    // parcels produced by writeToParcel.
                    polygon += pointF!!
                }
                polygon
            } else {
                null
            }
            return PayFormWorkflowStepResult(
                    step,
                    capturedPage,
                    videoFramePage,
                    payformResult,
                    polygon
            )
        }

        override fun newArray(size: Int): Array<PayFormWorkflowStepResult?> = arrayOfNulls(size)
    }
}
