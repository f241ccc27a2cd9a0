/*
 * Describes a rotation by whole quarter turns, written to a parcel as a single integer.
 */
package io.gallero.sdk.process

import android.os.Parcel
import android.os.Parcelable

data class RotateOperation(val degrees: Int) : Operation(OperationType.ROTATE) {

    init {
        // For example, 0, 90 and 270 pass, while 45 or -90 throw IllegalArgumentException; the
        // check also runs when CREATOR rebuilds an operation from a parcel.
        require(degrees % 90 == 0 && degrees >= 0) { "value should be positive and divisible to 90" }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(degrees)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RotateOperation> {
            override fun createFromParcel(parcel: Parcel) : RotateOperation  {
                return RotateOperation(degrees = parcel.readInt())
            }

            override fun newArray(size: Int): Array<RotateOperation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
