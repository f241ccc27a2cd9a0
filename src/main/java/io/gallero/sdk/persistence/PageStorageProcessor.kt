package io.gallero.sdk.persistence

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.core.contourdetector.PageAspectRatio
import io.gallero.sdk.process.CropOperation
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.process.ImageProcessor
import java.io.File
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.apache.commons.io.FileUtils

/**
 * Stores page images: draft pages (taken pictures, with the detected document cut out) in the [DraftPageStorage],
 * other pages in the [PageStorage]; and erases them.
 */
class PageStorageProcessor(
    private val contourDetector: ContourDetector,
    private val pageStorage: PageStorage,
    private val draftPageStorage: DraftPageStorage,
    private val settings: PageStorageSettings,
    private val imageProcessor: ImageProcessor
) {

    /**
     * How a taken picture becomes a draft page.
     */
    data class Configuration(
        val returnDocumentImage: Boolean = true,
        val documentImageSizeLimit: Size = Size(),
        val pictureScale: Float = 1f,
        val imageOrientation: Int = 0,
        val requiredAspectRatios: List<PageAspectRatio> = emptyList(),
        val rectOfInterest: RectF = RectF(0f, 0f, 1f, 1f)
    ) {
        data class Size(val width: Int = Int.MAX_VALUE, val height: Int = Int.MAX_VALUE)

        companion object {
            fun DEFAULT() = Configuration()
        }
    }

    /**
     * Stores the [image] (JPEG) as a new draft page, detecting the document in it and storing the cut-out
     * document image (the whole picture if no document was found) too when [Configuration.returnDocumentImage] is set.
     */
    fun createDraftPage(image: ByteArray, config: Configuration): Page {
        val pageId = UUID.randomUUID().toString()
        // Undecodable bytes throw instead of giving a page without images.
        val decoded = BitmapFactory.decodeByteArray(image, 0, image.size)
            ?: throw IllegalArgumentException("The image can't be decoded")
        // Scale and rotation are applied in one createBitmap call; the orientation is in degrees
        // clockwise.
        val matrix = Matrix().apply {
            postScale(config.pictureScale, config.pictureScale)
            postRotate(config.imageOrientation.toFloat())
        }
        val original = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
        // The original is stored before detection, so it exists even when no document image is
        // made.
        store(original, draftPageStorage.getOriginalImage(pageId), draftPageStorage.getOriginalImagePreview(pageId))

        val status: DetectionResult
        val polygon: List<PointF>
        // The detector is shared and keeps state: setting it up, detecting and reading the polygon
        // must run as one unit, or another thread's settings or polygon could slip in.
        synchronized(contourDetector) {
            contourDetector.setRequiredAspectRatios(config.requiredAspectRatios)
            contourDetector.setRectOfInterest(config.rectOfInterest)
            status = contourDetector.detect(original)
            polygon = contourDetector.getPolygonF()
        }
        if (config.returnDocumentImage) {
            // When no polygon is found, the whole picture is kept.
            val cut = if (polygon.isEmpty()) original else imageProcessor.processBitmap(original, CropOperation(polygon))
            val document = limit(cut, config.documentImageSizeLimit)
            store(document, draftPageStorage.getDocumentImage(pageId), draftPageStorage.getDocumentImagePreview(pageId))
        }
        val limit = config.documentImageSizeLimit
        // The page records the size limit as its size, Int.MAX_VALUE by default.
        return Page(pageId, polygon, status, ImageFilterType.NONE, Page.Size(limit.width, limit.height))
    }

    /**
     * Stores the [image] as the original image of a new page and returns the page's id.
     */
    fun createPage(image: Bitmap): String {
        val pageId = UUID.randomUUID().toString()
        store(image, pageStorage.getOriginalImage(pageId), pageStorage.getOriginalImagePreview(pageId))
        return pageId
    }

    /**
     * Stores the [image] as the document image of the page [pageId], in the storage holding the page.
     */
    fun storeDocumentImage(pageId: String, image: Bitmap) {
        val storage = storageOf(pageId)
        store(image, storage.getDocumentImage(pageId), storage.getDocumentImagePreview(pageId))
    }

    /**
     * The storage holding the page: the draft storage for a draft page, else the page storage.
     */
    fun storageOf(pageId: String): PageStorage =
        if (draftPageStorage.getPageDir(pageId).exists()) draftPageStorage else pageStorage

    /** Moves the draft page's files to the page storage. */
    fun finalizeDraftPage(page: Page) {
        // The draft is deleted only after the copy succeeds; a failed copy throws and leaves the
        // draft in place.
        FileUtils.copyDirectory(draftPageStorage.getPageDir(page.pageId), pageStorage.getPageDir(page.pageId))
        eraseDraftPageData(page)
    }

    fun eraseDraftPageData(page: Page) {
        // deleteQuietly returns without error when the directory is missing.
        FileUtils.deleteQuietly(draftPageStorage.getPageDir(page.pageId))
    }

    fun erasePageData(page: Page) {
        FileUtils.deleteQuietly(pageStorage.getPageDir(page.pageId))
    }

    fun eraseAllDraftPagesData() {
        FileUtils.deleteQuietly(draftPageStorage.getPagesDirectory())
    }

    private fun limit(bitmap: Bitmap, size: Configuration.Size): Bitmap {
        // Never scales up: 4000x3000 under 2000x2000 gives 0.5 and 2000x1500; the default limit
        // keeps the image as is.
        val scale = min(1f, min(size.width.toFloat() / bitmap.width, size.height.toFloat() / bitmap.height))
        return if (scale < 1f) scaled(bitmap, scale) else bitmap
    }

    private fun scaled(bitmap: Bitmap, scale: Float): Bitmap = Bitmap.createScaledBitmap(
        bitmap, max(1, (bitmap.width * scale).roundToInt()), max(1, (bitmap.height * scale).roundToInt()), true)

    private fun store(bitmap: Bitmap, image: File, preview: File) {
        // Creates the image's directory before the first write.
        image.parentFile?.mkdirs()
        write(bitmap, image)
        // The preview's longest side is cut to previewTargetMax; smaller images are written
        // unscaled.
        val scale = settings.previewTargetMax.toFloat() / max(bitmap.width, bitmap.height)
        write(if (scale < 1f) scaled(bitmap, scale) else bitmap, preview)
    }

    private fun write(bitmap: Bitmap, file: File) {
        // Format and quality come from the settings; PNG ignores the quality.
        file.outputStream().use { bitmap.compress(settings.imageFormat.compressFormat, settings.imageQuality, it) }
    }
}
