/*
 * Returns the image unchanged and drops the Signal, so pairing a bitmap with a signal yields only
 * the bitmap.
 */
package io.gallero.sdk.ui.view.edit

import android.graphics.Bitmap
import io.reactivex.functions.BiFunction
import io.gallero.sdk.ui.utils.events.Signal

internal object EditPolygonViewSubscribeViewsClosure8x1 : BiFunction<Bitmap, Signal, Bitmap> {
    override fun apply(image: Bitmap, signal: Signal): Bitmap {
        return image
    }
}
