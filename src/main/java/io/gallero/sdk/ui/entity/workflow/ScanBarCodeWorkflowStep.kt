/*
 * Describes a barcode-scanning workflow step, with its title, message, accepted barcode formats,
 * an optional finder size and a validation handler, and passes it through a Parcel. The
 * constructor turns the finder size into the single aspect ratio handed to WorkflowStep, or an
 * empty list when there is none. writeToParcel and Creator.createFromParcel mirror each other: two
 * strings, a count of format names, a flag with the finder size, then the serialised handler.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.core.contourdetector.PageAspectRatio

data class ScanBarCodeWorkflowStep(
        override val title: String = "",
        override val message: String = "",
        val acceptedCodeTypes: List<BarcodeFormat> = listOf(),

        /**
         * Defines the optional size of the rectangular finder scanning area.
         * */
        val finderViewSize: FinderViewSize? = null,

        override val workflowStepValidation: WorkflowStepValidationHandler<BarCodeWorkflowStepResult> = WorkflowStepValidationHandler { null },
) : WorkflowStep(
        title,
        message,
        // set finderViewSize->aspectRatio
        finderViewSize?.let { listOf(PageAspectRatio(it.width, it.height)) } ?: listOf(),
        false,
        false,
        workflowStepValidation) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeInt(acceptedCodeTypes.size)
        // Formats are stored by enum name and rebuilt with valueOf, so a name with no matching
        // BarcodeFormat constant makes reading throw IllegalArgumentException.
        acceptedCodeTypes.forEach { dest.writeString(it.name) }
        finderViewSize?.let {
            dest.writeInt(1)
            // The finder size is written inline rather than via writeParcelable, so the reader
            // calls FinderViewSize.CREATOR directly; it receives flags 0, not the caller's flags.
            finderViewSize.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeSerializable(workflowStepValidation)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanBarCodeWorkflowStep> = Creator()
    }

    class Creator: Parcelable.Creator<ScanBarCodeWorkflowStep> {
        override fun createFromParcel(source: Parcel): ScanBarCodeWorkflowStep {
            val title = source.readString()!!
            val message = source.readString()!!
            var acceptedCodeTypes = listOf<BarcodeFormat>()
            val numAcceptedCodeTypes = source.readInt()
            // A zero count keeps the empty default list.
            if (numAcceptedCodeTypes > 0) {
                acceptedCodeTypes = mutableListOf<BarcodeFormat>().apply {
                    0.until(numAcceptedCodeTypes).forEach { _ ->
                        add(BarcodeFormat.valueOf(source.readString()!!))
                    }
                }
            }
            var finderViewSize: FinderViewSize? = null
            if (source.readInt() != 0) {
                finderViewSize = FinderViewSize.CREATOR.createFromParcel(source)
            }
            // The cast cannot check the BarCodeWorkflowStepResult type argument, which is erased
            // at runtime.
            val workflowStepValidation = source.readSerializable() as WorkflowStepValidationHandler<BarCodeWorkflowStepResult>
            return ScanBarCodeWorkflowStep(title, message, acceptedCodeTypes, finderViewSize, workflowStepValidation)
        }

        override fun newArray(size: Int): Array<out ScanBarCodeWorkflowStep?> = arrayOfNulls(size)

    }
}
