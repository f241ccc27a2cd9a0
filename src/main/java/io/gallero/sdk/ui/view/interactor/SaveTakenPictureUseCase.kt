package io.gallero.sdk.ui.view.interactor

import android.graphics.RectF
import io.reactivex.Single
import io.gallero.sdk.core.contourdetector.PageAspectRatio
import io.gallero.sdk.persistence.DraftPagesRepository
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageStorageProcessor
import javax.inject.Inject

/**
 * Stores a picture taken by the camera as a draft page.
 */
class SaveTakenPictureUseCase @Inject constructor(private val draftPagesRepository: DraftPagesRepository) {

    /**
     * Deferred until subscribed. The image bytes go to the repository unchanged, with every
     * parameter passed through, and the stored draft page is emitted.
     */
    fun saveTakenPicture(
        image: ByteArray,
        imageOrientation: Int,
        imageScale: Float,
        requiredAspectRatios: List<PageAspectRatio>,
        rectOfInterest: RectF,
        documentImageSizeLimit: PageStorageProcessor.Configuration.Size
    ): Single<Page> = Single.fromCallable {
        draftPagesRepository.addTakenPicture(image, imageOrientation, imageScale, requiredAspectRatios, rectOfInterest, documentImageSizeLimit)
    }
}
