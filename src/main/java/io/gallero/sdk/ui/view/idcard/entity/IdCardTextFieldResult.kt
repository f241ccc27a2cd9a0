/*
 * Pairs a recognized text with its confidence and makes the pair Parcelable by writing and reading
 * both values by hand.
 */
package io.gallero.sdk.ui.view.idcard.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * DTO, which holds a text value and its confidence.
 */
data class IdCardTextFieldResult(
    val text: String,
    val confidence: Float
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes text, then confidence; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeFloat(confidence)
    }

    companion object CREATOR : Parcelable.Creator<IdCardTextFieldResult> {
        /**
         * A null string in the parcel where the text belongs throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): IdCardTextFieldResult {
            return with(parcel) {
                IdCardTextFieldResult(
                    readString()!!,
                    readFloat()
                )
            }
        }

        override fun newArray(size: Int): Array<IdCardTextFieldResult?> {
            return arrayOfNulls(size)
        }
    }
}
