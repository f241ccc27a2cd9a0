/*
 * Describes a workflow step that scans a document page against an optional set of required page
 * aspect ratios and moves it across Android parcels. Its fourth and fifth base arguments are fixed
 * at true and false, while the certificate step derives them from its inputs. The parcel layout is
 * title, message, ratio count, each ratio, then the serialized validation handler, with no
 * captured-page flag. createFromParcel reads in that same order, and by default every contour
 * detector result passes validation.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.core.contourdetector.PageAspectRatio

/**
 * Customizable step, which will scan provided set of [PageAspectRatio]
 */
data class ScanDocumentPageWorkflowStep(
    override val title: String = "",
    override val message: String = "",
    override val requiredAspectRatios: List<PageAspectRatio> = emptyList(),
    override val workflowStepValidation: WorkflowStep.WorkflowStepValidationHandler<ContourDetectorWorkflowStepResult> = AlwaysValidContourDetectorHandler
) : WorkflowStep(title, message, requiredAspectRatios, true, false, workflowStepValidation) {
    /**
     * Must stay in step with createFromParcel, because Parcel fields are read back by position and
     * not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        // Writing the size first lets the reader loop exactly that many times; an empty list
        // writes only 0.
        parcel.writeInt(requiredAspectRatios.size)
        requiredAspectRatios.forEach { parcel.writeParcelable(it, flags) }
        // The handler is written last and carried by Java serialization, so the reader pulls it
        // after all ratios.
        parcel.writeSerializable(workflowStepValidation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScanDocumentPageWorkflowStep> {
            override fun createFromParcel(parcel: Parcel): ScanDocumentPageWorkflowStep {
                // Throws if a null string appears here; the writer always stores the non-null
                // title and message.
                val title = parcel.readString()!!
                val message = parcel.readString()!!
                val pageAspectRatiosCount = parcel.readInt()
                val requiredAspectRatios = ArrayList<PageAspectRatio?>(pageAspectRatiosCount)
                for (i in 0 until pageAspectRatiosCount) {
                    // Reads with this class's loader so the PageAspectRatio class can be resolved
                    // during unparceling.
                    val pageAspectRatio = parcel.readParcelable<PageAspectRatio>(ScanDocumentPageWorkflowStep::class.java.classLoader)
                    requiredAspectRatios.add(pageAspectRatio)
                }
                @Suppress("UNCHECKED_CAST")
                val workflowStepValidation = parcel.readSerializable() as WorkflowStep.WorkflowStepValidationHandler<ContourDetectorWorkflowStepResult>
                // Elements are read into a nullable-typed list and cast unchecked to the non-null
                // list the constructor expects.
                @Suppress("UNCHECKED_CAST")
                return ScanDocumentPageWorkflowStep(title, message, requiredAspectRatios as List<PageAspectRatio>, workflowStepValidation)
            }

            // Android uses this to allocate typed arrays of the step, with every slot starting as
            // null.
            override fun newArray(size: Int): Array<ScanDocumentPageWorkflowStep?> = arrayOfNulls(size)
        }
    }
}
