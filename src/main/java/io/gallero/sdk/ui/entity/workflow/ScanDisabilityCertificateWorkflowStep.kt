/*
 * Describes a workflow step that captures a disability certificate, with optional required page
 * aspect ratios and an optional captured page, and moves it across Android parcels. The fifth base
 * constructor argument is true only when no aspect ratios are required and no captured page is
 * wanted. writeToParcel and CREATOR.createFromParcel are a pair that must handle fields in the
 * same order: title, message, ratio count, each ratio, captured-page flag, then the serialized
 * validation handler. With no custom handler, every result passes validation.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.core.contourdetector.PageAspectRatio

/**
 * Customizable step, which will scan provided set of [PageAspectRatio] (optional if none are supplied)
 * and the captured disability certificate in format of [CapturedPage]
 */
data class ScanDisabilityCertificateWorkflowStep(
    override val title: String = "",
    override val message: String = "",
    override val requiredAspectRatios: List<PageAspectRatio> = emptyList(),
    override val wantsCapturedPage: Boolean = false,
    override val workflowStepValidation: WorkflowStep.WorkflowStepValidationHandler<DisabilityCertificateWorkflowStepResult> = AlwaysValidDisabilityCertificateHandler
) : WorkflowStep(title, message, requiredAspectRatios, wantsCapturedPage, requiredAspectRatios.isEmpty() && !wantsCapturedPage, workflowStepValidation) {
    /**
     * Parcel reads are positional, so any change to the order or number of writes here needs the
     * same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        // The count prefix tells the reader how many parcelables follow; for example, two ratios
        // write 2 and then two entries.
        parcel.writeInt(requiredAspectRatios.size)
        requiredAspectRatios.forEach { parcel.writeParcelable(it, flags) }
        // The Boolean is stored as an int: true becomes 1 and false becomes 0.
        parcel.writeInt(if (wantsCapturedPage) 1 else 0)
        // The handler is carried by Java serialization, not as a Parcelable.
        parcel.writeSerializable(workflowStepValidation)
    }

    /**
     * Returns 0 because no file descriptors are written, so no special content flags apply.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScanDisabilityCertificateWorkflowStep> {
            override fun createFromParcel(parcel: Parcel): ScanDisabilityCertificateWorkflowStep {
                // Throws if the parcel holds a null string at this position; writeToParcel always
                // writes the non-null properties.
                val title = parcel.readString()!!
                val message = parcel.readString()!!
                val pageAspectRatiosCount = parcel.readInt()
                val requiredAspectRatios = ArrayList<PageAspectRatio?>(pageAspectRatiosCount)
                for (i in 0 until pageAspectRatiosCount) {
                    // Uses this class's loader so the parcel can resolve the PageAspectRatio
                    // class.
                    val pageAspectRatio = parcel.readParcelable<PageAspectRatio>(ScanDisabilityCertificateWorkflowStep::class.java.classLoader)
                    requiredAspectRatios.add(pageAspectRatio)
                }
                // Any non-zero int reads back as true, which matches the 1 or 0 written above.
                val wantsCapturedPage = parcel.readInt() != 0
                @Suppress("UNCHECKED_CAST")
                val workflowStepValidation = parcel.readSerializable() as WorkflowStep.WorkflowStepValidationHandler<DisabilityCertificateWorkflowStepResult>
                // Elements are collected in a nullable-typed list and cast unchecked to the
                // non-null list the constructor takes.
                @Suppress("UNCHECKED_CAST")
                return ScanDisabilityCertificateWorkflowStep(title, message, requiredAspectRatios as List<PageAspectRatio>, wantsCapturedPage, workflowStepValidation)
            }

            override fun newArray(size: Int): Array<ScanDisabilityCertificateWorkflowStep?> = arrayOfNulls(size)
        }
    }
}
