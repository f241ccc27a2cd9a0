package io.gallero.sdk.barcode.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Turns a scanned barcode into the title and subtitle the batch barcode scanner lists it with (it may take its
 * time: it runs in the background). The scanner creates it from its class, which needs a default constructor.
 */
interface FormattedBarcodeDataMapper {
    /**
     * Runs in the background, so it may block but must not touch views.
     */
    fun decodeFormattedData(barcodeItem: BarcodeItem): FormattedBarcodeData
}

/**
 * How a scanned barcode is listed.
 */
@Parcelize
data class FormattedBarcodeData(val title: String, val subtitle: String) : Parcelable
