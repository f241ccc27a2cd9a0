package io.gallero.sdk.persistence

import android.app.Application
import android.content.SharedPreferences
import io.gallero.sdk.blob.BlobType
import io.gallero.sdk.util.FileUtils
import java.io.File

/**
 * Resolves the directories and files where the SDK binary blobs are stored.
 */
class BlobStoreStrategy(
    private val application: Application,
    private val preferences: SharedPreferences
) {

    private companion object {

        const val BINARIES_DIR_NAME = "binaries"

    }

    /**
     * OCR blobs live in the 'tessdata' subfolder of the binaries directory. Every other blob sits
     * directly in the binaries directory under its filename.
     */
    fun getLocalFileFor(blobType: BlobType): File {
        if (blobType.isOcrBlob) {
            return org.apache.commons.io.FileUtils.getFile(getOcrDataDirectory(), blobType.filename)
        }
        return org.apache.commons.io.FileUtils.getFile(getBinariesDirectory(), blobType.filename)
    }

    /**
     * Directory used to store the SDK binary resources. By default it is the 'binaries' subfolder of the
     * app's 'gallero-sdk' files directory. When a non-empty custom SDK files path is stored in the
     * preferences, the 'binaries' subfolder of that path is used instead.
     *
     * @return path to the binaries directory.
     */
    fun getBinariesDirectory(): File {
        val filesPath = preferences.getString("CUSTOM_SDK_FILES_PATH", "")
        // Only emptiness is checked here, not ensureDirExists as in the other storages. A null or
        // empty value selects the default, and any other string is used as given.
        return if (filesPath != null && filesPath.isNotEmpty()) {
            FileUtils.getFilesDirOrShowError(filesPath, BINARIES_DIR_NAME)
        } else {
            val appFilesDir = FileUtils.getAppFilesDirOrShowError(application, "gallero-sdk")
            FileUtils.getFilesDirOrShowError(appFilesDir.path, BINARIES_DIR_NAME)
        }
    }

    /**
     * @return the 'tessdata' subfolder of the binaries directory, where the OCR data is stored
     */
    fun getOcrDataDirectory(): File {
        return  org.apache.commons.io.FileUtils.getFile(getBinariesDirectory(), "tessdata")
    }

}
