/*
 * Holds one recognized word with its confidence value and its bounding rectangle in frame pixels,
 * and implements Parcelable so a word box can be written to and rebuilt from a Parcel.
 */
package io.gallero.sdk.generictext

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class GenericTextWordBox(
        public val word: String,
        public val confidenceValue: Double,
        public val boundingRect: Rect
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(word)
        parcel.writeDouble(confidenceValue)
        // The field order here (word, confidence, rectangle) is the order createFromParcel reads
        // back, so both methods must change together.
        boundingRect.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<GenericTextWordBox> {
        override fun createFromParcel(parcel: Parcel): GenericTextWordBox {
            // The non-null assertion throws if the Parcel holds a null string where the word
            // should be.
            return GenericTextWordBox(parcel.readString()!!, parcel.readDouble(), Rect.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GenericTextWordBox?> {
            return arrayOfNulls(size)
        }
    }
}
