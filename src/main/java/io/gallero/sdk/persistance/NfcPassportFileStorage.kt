/*
 * Finds the 'nfc_passport_scan_results' folder, under the custom SDK files root when the
 * preferences hold one that passes the check, otherwise under the app's 'gallero-sdk' files
 * folder, and can delete everything inside it.
 */
package io.gallero.sdk.persistance

import android.app.Application
import android.preference.PreferenceManager
import io.gallero.sdk.util.log.LoggerProvider
import java.io.File
import org.apache.commons.io.FileUtils

internal class NfcPassportFileStorage(private val application: Application) {

    companion object {
        private const val nfcPassportScanResultsDirName = "nfc_passport_scan_results"
    }

    fun getNfcPassportImagesDirectory(): File {
        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        // getString returns the empty default when the key was never stored, and that value then
        // goes to the check below.
        val filesPath = preferences.getString("CUSTOM_SDK_FILES_PATH", "")
        return if (io.gallero.sdk.util.FileUtils.ensureDirExists(filesPath)) {
            io.gallero.sdk.util.FileUtils.getFilesDirOrShowError(filesPath, nfcPassportScanResultsDirName)
        } else {
            val appFilesDir = io.gallero.sdk.util.FileUtils.getAppFilesDirOrShowError(application, "gallero-sdk")
            io.gallero.sdk.util.FileUtils.getFilesDirOrShowError(appFilesDir.path, nfcPassportScanResultsDirName)
        }
    }

    fun cleanupNfcPassportImagesDirectory() {
        try {
            val files = getNfcPassportImagesDirectory().listFiles()
            // deleteQuietly removes each entry, including folders with their contents, without
            // throwing. The folder itself is kept.
            files.forEach {
                FileUtils.deleteQuietly(it)
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed rather than passed to the caller.
            LoggerProvider.getLogger().logException(e)
        }
    }


}
