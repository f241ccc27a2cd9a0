/*
 * Places pages for their whole lifetime in a 'snapping_pages' subfolder of the custom SDK files
 * root stored in the default preferences, with no fallback root.
 */
package io.gallero.sdk.persistence

import android.app.Application
import android.preference.PreferenceManager
import io.gallero.sdk.util.FileUtils
import java.io.File
import java.io.IOException

/**
 * A storage strategy for the whole lifetime of the pages.
 */
internal class CustomPageStorage(
    private val application: Application,
    pageStorageSettings: PageStorageSettings
) : PageStorageBase(pageStorageSettings) {

    private val snappingPagesDirName = "snapping_pages"

    override fun getPagesDirectory(): File {
        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        val filesPath = preferences.getString("CUSTOM_SDK_FILES_PATH", "")
        // Unlike the image file storages, a failed check here throws IOException to the caller
        // instead of falling back to the app files folder.
        if (FileUtils.ensureDirExists(filesPath)) {
            return FileUtils.getFilesDirOrShowError(filesPath, snappingPagesDirName)
        } else {
            throw IOException("Custom SDK files path cannot be empty.")
        }
    }

}
