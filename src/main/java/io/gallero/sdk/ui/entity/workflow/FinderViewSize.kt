package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable

/**
 * The size of a step's rectangular finder; its aspect ratio is the step's required one.
 */
data class FinderViewSize(val width: Double, val height: Double) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(width)
        dest.writeDouble(height)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FinderViewSize> {
            // Reads width, then height, in the order writeToParcel wrote them. Changing the order
            // on only one side swaps the two values.
            override fun createFromParcel(source: Parcel) = FinderViewSize(source.readDouble(), source.readDouble())

            override fun newArray(size: Int): Array<FinderViewSize?> = arrayOfNulls(size)
        }
    }
}
