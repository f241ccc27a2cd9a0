package io.gallero.sdk.ui.view.interactor

import android.graphics.PointF
import io.reactivex.Single
import io.gallero.multipleobjectsscanner.MultipleObjectsDetector
import io.gallero.sdk.docprocessing.PageProcessor
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.process.ImageProcessor
import io.gallero.sdk.process.RotateOperation
import javax.inject.Inject

/**
 * Detects the separate objects in a taken picture and stores each as a page, its document image cropped to the object.
 */
class DetectSaveMultipleObjectsUseCase @Inject constructor(
    private val pageProcessor: PageProcessor,
    private val pageFileStorage: PageFileStorage,
    private val imageProcessor: ImageProcessor,
    private val multipleObjectsDetector: MultipleObjectsDetector
) {

    /** @param imageOrientation the picture's clockwise rotation in degrees */
    fun detectAndSave(image: ByteArray, imageOrientation: Int): Single<List<Page>> = Single.fromCallable {
        // Rotated before detection, so the polygons are in the rotated picture's coordinates.
        val picture = imageProcessor.processJpeg(image, RotateOperation(imageOrientation))
        multipleObjectsDetector.detectOnBitmap(picture).map { polygon ->
            val corners = polygon.polygonF.toList().chunked(2) { (x, y) -> PointF(x, y) }
            // The whole picture is stored as a new page for each object. Rotation 0 because it is
            // already rotated.
            pageProcessor.cropAndRotate(Page(pageId = pageFileStorage.add(picture)), 0, corners)
        }
    }
}
