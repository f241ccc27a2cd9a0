package io.gallero.sdk.persistence

import android.app.Application
import android.preference.PreferenceManager
import io.gallero.sdk.util.FileUtils
import java.io.File
import java.io.IOException

/**
 * A storage strategy for the pages as long as the pages are in the snapping UI of the Page Scanner.
 */
internal class CustomDraftPageStorage(
    application: Application,
    pageStorageSettings: PageStorageSettings
) : DraftPageStorage(application, pageStorageSettings) {

    override fun getPagesDirectory(): File {
        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        val filesPath = preferences.getString("CUSTOM_SDK_FILES_PATH", "")
        // There is no fallback to app storage. When ensureDirExists returns false, callers get an
        // IOException, which Kotlin does not force them to handle.
        if (FileUtils.ensureDirExists(filesPath)) {
            return FileUtils.getFilesDirOrShowError(filesPath, draftSdkPagesFolderName)
        } else {
            throw IOException("Custom SDK files path cannot be empty.")
        }
    }
}
