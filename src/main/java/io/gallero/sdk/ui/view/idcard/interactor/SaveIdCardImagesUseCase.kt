/*
 * Writes the bitmaps of an ID card's photo and signature fields as JPEG files and emits their file
 * URIs through a Single. The files go into a new, randomly named subdirectory of the storage's
 * image directory. The work runs inside Single.create, so it happens on subscription, on whatever
 * scheduler the subscriber chooses. compressImage does the per-file writing, and saveIdCardFields
 * collects the results.
 */
package io.gallero.sdk.ui.view.idcard.interactor

import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.Single
import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.persistance.IdCardFileStorage
import io.gallero.sdk.ui.view.idcard.entity.IdCardImagesResult
import io.gallero.sdk.util.log.LoggerProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import javax.inject.Inject

class SaveIdCardImagesUseCase @Inject internal constructor(
    private val idCardFileStorage: IdCardFileStorage
) {

    fun saveIdCardFields(
        photoField: IdScanResult.Field?,
        signatureField: IdScanResult.Field?
    ): Single<IdCardImagesResult> =
        Single.create { emitter ->
            try {
                val path = File(idCardFileStorage.getIdCardImagesDirectory().path)
                // Check if the directory exists, and create it if not; if nothing goes wrong, we proceed.
                val uniqueDirectory = path.resolve(UUID.randomUUID().toString())
                // Each call gets its own directory, so files from different scans never overwrite
                // each other. If mkdirs fails, the Single errors without writing anything, and
                // that error is not logged.
                if (uniqueDirectory.exists() || uniqueDirectory.mkdirs()) {
                    // A null field leaves its URI null instead of failing. If both fields are
                    // null, the result holds two nulls, but the empty directory has still been
                    // created.
                    val photoUri = photoField?.let {
                        compressImage(uniqueDirectory, it.visualSource, PHOTO_FILE_NAME)
                    }
                    val signatureUri = signatureField?.let {
                        compressImage(uniqueDirectory, it.visualSource, SIGNATURE_FILE_NAME)
                    }
                    emitter.onSuccess(IdCardImagesResult(photoUri, signatureUri))
                } else {
                    emitter.onError(IOException("Can't create dir ${uniqueDirectory.absolutePath}"))
                }
            } catch (e: IOException) {
                LoggerProvider.getLogger().logException(e)
                emitter.onError(e)
            }
        }

    /**
     * Writes the bitmap at JPEG quality 100 to filename inside idCardDir and returns a file Uri
     * for it. The stream is closed by use. A failure to open the file throws, and the caller turns
     * that into onError.
     */
    private fun compressImage(idCardDir: File, bitmap: Bitmap, filename: String): Uri {
        return idCardDir.resolve(filename).run {
            FileOutputStream(this).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            Uri.fromFile(this)
        }
    }

    companion object {
        const val PHOTO_FILE_NAME = "photo.jpg"
        const val SIGNATURE_FILE_NAME = "signature.jpg"
    }
}
