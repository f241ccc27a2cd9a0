/*
 * Builds one processor configuration from a captured picture's settings and hands the image to the
 * page storage processor, which returns the resulting draft page.
 */
package io.gallero.sdk.persistence

import android.graphics.RectF
import io.gallero.sdk.core.contourdetector.PageAspectRatio

/**
 * Creates draft pages from taken pictures.
 */
 class DraftPagesRepository(private val pageStorageProcessor: PageStorageProcessor) {

    private fun createDraftPage(image: ByteArray, config: PageStorageProcessor.Configuration): Page {
        return pageStorageProcessor.createDraftPage(image, config)
    }

    /**
     * Creates a draft page from the taken picture, retrying once on OutOfMemoryError.
     */
    fun addTakenPicture(
        image: ByteArray,
        imageOrientation: Int,
        imageScale: Float,
        requiredAspectRatios: List<PageAspectRatio>,
        rectOfInterest: RectF,
        documentImageSizeLimit: PageStorageProcessor.Configuration.Size,
    ): Page {
        // A document image is always requested, limited by documentImageSizeLimit. The same config
        // object serves both attempts.
        val config = PageStorageProcessor.Configuration(
            returnDocumentImage = true,
            documentImageSizeLimit = documentImageSizeLimit,
            pictureScale = imageScale,
            imageOrientation = imageOrientation,
            requiredAspectRatios = requiredAspectRatios,
            rectOfInterest = rectOfInterest,
        )
        // Only OutOfMemoryError is caught. It triggers one retry with the same image and config,
        // and a second failure propagates to the caller.
        return try {
            this.createDraftPage(image, config)
        } catch (e: OutOfMemoryError) {
            this.createDraftPage(image, config)
        }
    }
}
