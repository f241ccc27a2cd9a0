package io.gallero.sdk.ui.view.interactor

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.YuvImage
import io.reactivex.Flowable
import io.gallero.sdk.core.contourdetector.PageAspectRatio
import io.gallero.sdk.persistence.DraftPagesRepository
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageStorageProcessor
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * Stores a camera preview frame (NV21) as a draft page.
 */
class SaveCameraFrameUseCase @Inject constructor(private val draftPagesRepository: DraftPagesRepository) {

    /**
     * Runs on subscription and emits exactly one page, then completes.
     */
    fun saveCameraFrame(
        frame: ByteArray,
        frameOrientation: Int,
        frameWidth: Int,
        frameHeight: Int,
        imageScale: Float,
        requiredAspectRatios: List<PageAspectRatio>,
        rectOfInterest: RectF,
        documentImageSizeLimit: PageStorageProcessor.Configuration.Size
    ): Flowable<Page> = Flowable.fromCallable {
        // The repository takes encoded picture bytes, so the raw NV21 frame is first turned into a
        // JPEG in memory.
        val jpeg = ByteArrayOutputStream().also {
            // The crop Rect spans the full frame, so nothing is cut at this step.
            YuvImage(frame, ImageFormat.NV21, frameWidth, frameHeight, null).compressToJpeg(Rect(0, 0, frameWidth, frameHeight), JPEG_QUALITY, it)
        }.toByteArray()
        // From here a preview frame is stored exactly as a taken picture would be.
        draftPagesRepository.addTakenPicture(jpeg, frameOrientation, imageScale, requiredAspectRatios, rectOfInterest, documentImageSizeLimit)
    }

    private companion object {
        const val JPEG_QUALITY = 95
    }
}
