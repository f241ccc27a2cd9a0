/*
 * Wraps a crop polygon as a CROP Operation and makes it Parcelable. writeToParcel writes the point
 * count and then each PointF. CREATOR reads the count back and then reads that many points, so
 * both sides must keep this exact order.
 */
package io.gallero.sdk.process

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

data class CropOperation(val polygon: List<PointF>) : Operation(OperationType.CROP) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(polygon.size)
            for (point in polygon) {
                writeParcelable(point, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CropOperation> {
            override fun createFromParcel(parcel: Parcel): CropOperation {
                val polygon = mutableListOf<PointF>()
                var polygonSize = parcel.readInt()
                while (polygonSize != 0) {
                    // Each point is read with this class's loader, which pairs with the
                    // writeParcelable call above.
                    polygon.add(parcel.readParcelable(CropOperation::class.java.classLoader))
                    polygonSize--
                }
                return CropOperation(polygon)
            }

            override fun newArray(size: Int): Array<CropOperation?> = arrayOfNulls(size)
        }
    }
}
