/*
 * Pairs a page width and height as doubles and makes them Parcelable.
 */
package io.gallero.sdk.core.contourdetector

import android.os.Parcel
import android.os.Parcelable

data class PageAspectRatio(@JvmField val width: Double, @JvmField val height: Double) : Parcelable {
    /**
     * Zero, since the parcel holds only two doubles and no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Width is written before height, and createFromParcel reads them back in the same order,
        // so both sides must change together.
        with(dest) {
            writeDouble(width)
            writeDouble(height)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageAspectRatio?> = object : Parcelable.Creator<PageAspectRatio?> {
            override fun createFromParcel(source: Parcel): PageAspectRatio? {
                return with(source) { PageAspectRatio(readDouble(), readDouble()) }
            }

            override fun newArray(size: Int): Array<PageAspectRatio?> {
                return arrayOfNulls(size)
            }
        }
    }
}
