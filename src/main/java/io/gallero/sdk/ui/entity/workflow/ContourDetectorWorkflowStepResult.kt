/*
 * Records what contour detection produced in a workflow step: the polygon, the detection result,
 * its score and optional pages. All of these are parcelled by hand. The polygon is written as a
 * presence flag, a count and then the points. The reader rebuilds each field in exactly that
 * sequence before calling the constructor.
 */
package io.gallero.sdk.ui.entity.workflow

import android.graphics.PointF

import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.persistence.Page

data class ContourDetectorWorkflowStepResult(override val step: WorkflowStep,
                                             val polygon: List<PointF>? = emptyList(),
                                             val detectionResult: DetectionResult = DetectionResult.ERROR_NOTHING_DETECTED,
                                             val detectionScore: Double = 0.0,
                                             override var capturedPage: Page? = null,
                                             override var videoFramePage: Page? = null)
    : BasicWorkflowStepResult(step) {
    companion object CREATOR : android.os.Parcelable.Creator<ContourDetectorWorkflowStepResult> {
        override fun createFromParcel(parcel: android.os.Parcel): ContourDetectorWorkflowStepResult {
            val step =
                    parcel.readParcelable<WorkflowStep>(ContourDetectorWorkflowStepResult::class.java.classLoader)
            val points: List<PointF>?
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val mList = mutableListOf<PointF>()
                // The loop runs size times and ignores i. For size 3 it reads three points, and
                // for size 0 it reads none.
                for (i in size downTo 1)
                    mList += parcel.readParcelable<PointF>(ContourDetectorWorkflowStepResult::class.java.classLoader)
                points = mList
            } else {
                points = null
            }
            // The enum is stored by its name. A missing name makes the non-null assertion throw,
            // and an unknown name makes valueOf throw, so no default is used.
            val detectionResult = DetectionResult.valueOf(parcel.readString()!!)
            val detectionScore = parcel.readDouble()
            val capturedPage =
                    parcel.readParcelable<Page>(ContourDetectorWorkflowStepResult::class.java.classLoader)
            val videoFramePage =
                    parcel.readParcelable<Page>(ContourDetectorWorkflowStepResult::class.java.classLoader)
            return ContourDetectorWorkflowStepResult(step,
                    points,
                    detectionResult,
                    detectionScore,
                    capturedPage,
                    videoFramePage)
        }

        override fun newArray(size: Int): Array<ContourDetectorWorkflowStepResult?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeParcelable(step, flags)
        // When polygon is null only the 0 flag is written; otherwise the 1 flag, the size and each
        // point are written.
        polygon?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { point -> parcel.writeParcelable(point, flags) }
        } ?: parcel.writeInt(0)
        parcel.writeString(detectionResult.name)
        parcel.writeDouble(detectionScore)
        parcel.writeParcelable(capturedPage, flags)
        parcel.writeParcelable(videoFramePage, flags)
    }
}
