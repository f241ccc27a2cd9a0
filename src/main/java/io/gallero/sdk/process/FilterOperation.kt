/*
 * Wraps a chosen ImageFilterType as a FILTER Operation and parcels it by the name of its enum
 * constant.
 */
package io.gallero.sdk.process

import android.os.Parcel
import android.os.Parcelable

data class FilterOperation(val filterType: ImageFilterType) : Operation(OperationType.FILTER) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(filterType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterOperation> {
            override fun createFromParcel(parcel: Parcel): FilterOperation {
                // valueOf expects the constant name, such as COLOR_ENHANCED, not the lowercase
                // filterName, and throws IllegalArgumentException for a name it does not know.
                return FilterOperation(ImageFilterType.valueOf(parcel.readString()))
            }

            override fun newArray(size: Int): Array<FilterOperation?> = arrayOfNulls(size)
        }
    }
}
