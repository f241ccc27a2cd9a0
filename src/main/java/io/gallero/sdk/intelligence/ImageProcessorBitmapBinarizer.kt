/*
 * Adapts the injected image processor to the renderer's binarizer interface by running one
 * BINARIZED filter over the input bitmap.
 */
package io.gallero.sdk.intelligence

import android.graphics.Bitmap

import io.gallero.sdk.ocr.intelligence.OcrPdfRenderer
import io.gallero.sdk.process.FilterOperation
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.process.ImageProcessor

import javax.inject.Inject

class ImageProcessorBitmapBinarizer @Inject constructor(
    private val imageProcessor: ImageProcessor
) : OcrPdfRenderer.BitmapBinarizer {

    override fun binarizeBitmap(bitmap: Bitmap, recycle: Boolean): Bitmap {
        return imageProcessor.processBitmap(bitmap, listOf(FilterOperation(ImageFilterType.BINARIZED)))
            .also {
                // The source is recycled only after processBitmap has returned, because the filter
                // must read it first; the trailing !! throws if the processor returned null, and
                // by then recycling has already happened.
                if (recycle) {
                    bitmap.recycle()
                }
            }!!
    }
}
