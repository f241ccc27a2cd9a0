package io.gallero.sdk.ui.view.interactor

import io.gallero.sdk.persistence.BarcodeFileStorage
import java.io.File
import java.util.UUID
import javax.inject.Inject

/**
 * Stores the picture taken of a scanned barcode (JPEG) in the barcode images folder.
 */
class SaveBarcodeTakenPictureUseCase @Inject internal constructor(private val barcodeFileStorage: BarcodeFileStorage) {

    /** @return the stored picture's path */
    fun saveTakenPicture(image: ByteArray): String =
        File(barcodeFileStorage.getBarcodeImagesDirectory(), "${UUID.randomUUID()}.jpg").apply { writeBytes(image) }.path
}
