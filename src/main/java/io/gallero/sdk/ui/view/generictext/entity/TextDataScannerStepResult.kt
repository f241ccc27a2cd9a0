/*
 * Carries one scanner step's tag, recognized text and confidence across Android parcels.
 * writeToParcel writes the three fields, and Creator, published through CREATOR, rebuilds the
 * object from them.
 */
package io.gallero.sdk.ui.view.generictext.entity

import android.os.Parcel
import android.os.Parcelable

data class TextDataScannerStepResult(
    val tag: String,
    val text: String,
    val confidence: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(tag)
        dst.writeString(text)
        dst.writeDouble(confidence)
    }

    class Creator : Parcelable.Creator<TextDataScannerStepResult> {
        /**
         * Reads must follow the order used in writeToParcel (tag, text, confidence), or the values
         * land in the wrong fields.
         */
        override fun createFromParcel(src: Parcel): TextDataScannerStepResult {
            return TextDataScannerStepResult(
                tag = src.readString()!!,
                text = src.readString()!!,
                confidence = src.readDouble()
            )
        }

        override fun newArray(size: Int): Array<TextDataScannerStepResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextDataScannerStepResult> = Creator()
    }
}
