package io.gallero.sdk.process

import android.os.Parcel
import android.os.Parcelable

data class TuneOperation(val tuneType: ImageFilterTuneType, val value: Float) : Operation(OperationType.TUNE) {

    override fun describeContents(): Int = 0

    /**
     * Keep in step with createFromParcel: the type's name first, then the value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tuneType.name)
        parcel.writeFloat(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TuneOperation> {
            // valueOf throws for a name that is not in the enum.
            override fun createFromParcel(parcel: Parcel): TuneOperation =
                TuneOperation(ImageFilterTuneType.valueOf(parcel.readString()!!), parcel.readFloat())

            override fun newArray(size: Int): Array<TuneOperation?> = arrayOfNulls(size)
        }
    }
}
