package io.gallero.barcodescanner.model

import android.os.Parcelable

/**
 * The parsed content of a barcode whose text follows a known document format.
 */
abstract class BarCodeFormattedResult(val documentFormat: String) : Parcelable {
    /**
     * Zero: subclasses declare no file descriptors among their parceled contents.
     */
    override fun describeContents(): Int = 0
}
