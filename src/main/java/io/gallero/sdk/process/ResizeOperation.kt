/*
 * Describes a resize to a maximum size and makes it Parcelable by writing that single integer.
 */
package io.gallero.sdk.process

import android.os.Parcel
import android.os.Parcelable

data class ResizeOperation(val maxSize: Int) : Operation(OperationType.RESIZE) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxSize)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResizeOperation> {
            override fun createFromParcel(parcel: Parcel) : ResizeOperation  {
                // Reading must mirror writeToParcel exactly, since maxSize is the only field
                // written.
                return ResizeOperation(maxSize = parcel.readInt())
            }

            override fun newArray(size: Int): Array<ResizeOperation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
