package io.gallero.sdk.docprocessing

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.process.CropOperation
import io.gallero.sdk.process.ImageProcessor
import io.gallero.sdk.process.RotateOperation

/**
 * Processes the images of stored pages.
 */
class PageProcessor(
    private val context: Context,
    private val pageFileStorage: PageFileStorage,
    private val contourDetector: ContourDetector,
    private val imageProcessor: ImageProcessor
) {

    /**
     * Crops the page's original image to [polygon] (relative to the image), turns it by [rotation] quarter turns
     * counterclockwise and stores the result as the page's document image.
     *
     * @return the page with its new polygon
     */
    fun cropAndRotate(page: Page, rotation: Int, polygon: List<PointF>): Page {
        val original = BitmapFactory.decodeFile(pageFileStorage.getImageURI(page.pageId, PageFileStorage.PageFileType.ORIGINAL).path)
        // Counterclockwise quarter turns become clockwise degrees in 0..359: rotation 1 gives 270,
        // -1 gives 90, 4 gives 0.
        val clockwiseDegrees = Math.floorMod(-rotation * 90, 360)
        // The crop runs before the rotation, so the polygon stays relative to the unrotated
        // original.
        val document = imageProcessor.processBitmap(original, listOf(CropOperation(polygon), RotateOperation(clockwiseDegrees)))
        pageFileStorage.setDocumentImage(page.pageId, document)
        // Only the polygon changes in the returned page.
        return page.copy(polygon = polygon)
    }
}
