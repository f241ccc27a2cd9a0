package io.gallero.sdk.ui.view.interactor

import android.graphics.Bitmap
import io.gallero.sdk.persistence.BarcodeFileStorage
import java.io.File
import java.util.UUID
import javax.inject.Inject

/**
 * Stores the camera preview frame a barcode was scanned in, as JPEG, in the barcode images folder.
 */
class SaveBarcodePreviewFrameUseCase @Inject internal constructor(private val barcodeFileStorage: BarcodeFileStorage) {

    /** @return the stored frame's path */
    fun savePreviewFrame(previewFrame: Bitmap): String =
        File(barcodeFileStorage.getBarcodeImagesDirectory(), "${UUID.randomUUID()}.jpg").apply {
            // use closes the file stream even if compress throws. The random UUID name keeps each
            // frame in its own file.
            outputStream().use { previewFrame.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        }.path

    companion object {
        /**
         * Quality on Bitmap.compress's 0 to 100 scale.
         */
        private const val JPEG_QUALITY = 90
    }
}
