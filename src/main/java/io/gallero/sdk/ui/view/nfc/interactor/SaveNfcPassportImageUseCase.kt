/*
 * Saves an NFC passport photo as a JPEG file and returns its file Uri through a Single. Each call
 * creates a new UUID-named folder under the passport images directory and writes photo.jpg inside
 * it, so each save gets its own folder.
 */
package io.gallero.sdk.ui.view.nfc.interactor

import android.graphics.Bitmap
import android.net.Uri

import io.reactivex.Single
import io.gallero.sdk.persistance.NfcPassportFileStorage
import io.gallero.sdk.util.log.LoggerProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

import javax.inject.Inject

internal class SaveNfcPassportImageUseCase @Inject constructor(
    private val nfcPassportFileStorage: NfcPassportFileStorage
) {
    fun saveNfcPassportImage(bitmap: Bitmap) : Single<Uri> = Single.create {source->
        try {
            val filesPath = File(nfcPassportFileStorage.getNfcPassportImagesDirectory().path)
            val nfcDir = filesPath.resolve(UUID.randomUUID().toString())

            // exists() is checked first so that mkdirs() returning false for a folder that is
            // already there is not treated as a failure.
            if (nfcDir.exists() || nfcDir.mkdirs()) {
                val compressedUri = compressImage(nfcDir, bitmap)

                source.onSuccess(compressedUri)
            } else {
                source.onError(IOException("Can't create dir ${nfcDir.absolutePath}"))
            }
        } catch (e: IOException) {
            // Failures from opening the file stream are logged and then passed to the subscriber.
            LoggerProvider.logger.logException(e)
            source.onError(e)
        }
    }


    private fun compressImage(nfcPassportDir: File, bitmap: Bitmap): Uri {
        val nfcPhotoPath = nfcPassportDir.resolve(PHOTO_FILE_NAME)
        val stream = FileOutputStream(nfcPhotoPath)

        stream.use {
            // Quality 100 keeps the JPEG at maximum quality; use closes the stream even though the
            // Uri is returned from inside the block.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            return Uri.fromFile(nfcPhotoPath)
        }
    }

    companion object {
        const val PHOTO_FILE_NAME = "photo.jpg"
    }
}
