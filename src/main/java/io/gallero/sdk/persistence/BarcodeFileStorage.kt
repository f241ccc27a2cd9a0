/*
 * Finds the 'barcode_images' folder, under the custom SDK files root when the preferences hold a
 * usable one, otherwise under the app's 'gallero-sdk' files folder, and deletes its contents on
 * request.
 */
package io.gallero.sdk.persistence

import android.app.Application
import android.preference.PreferenceManager
import io.gallero.sdk.util.log.LoggerProvider
import java.io.File
import org.apache.commons.io.FileUtils

internal class BarcodeFileStorage(val application: Application) {

    /**
     * This is an instance field rather than a constant, but its value is fixed. Both branches
     * below append it to whichever root is chosen.
     */
    private val barcodeImagesDirName = "barcode_images"

    fun getBarcodeImagesDirectory(): File {
        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        val filesPath = preferences.getString("CUSTOM_SDK_FILES_PATH", "")
        return if (io.gallero.sdk.util.FileUtils.ensureDirExists(filesPath)) {
            io.gallero.sdk.util.FileUtils.getFilesDirOrShowError(filesPath, barcodeImagesDirName)
        } else {
            val appFilesDir = io.gallero.sdk.util.FileUtils.getAppFilesDirOrShowError(application, "gallero-sdk")
            io.gallero.sdk.util.FileUtils.getFilesDirOrShowError(appFilesDir.path, barcodeImagesDirName)
        }
    }

    fun cleanupBarcodeImagesDirectory() {
        try {
            // The folder is looked up again here, so a changed preference takes effect for cleanup
            // too.
            val files = getBarcodeImagesDirectory().listFiles()
            files.forEach {
                FileUtils.deleteQuietly(it)
            }
        } catch (e: Exception) {
            LoggerProvider.getLogger().logException(e)
        }
    }

}
