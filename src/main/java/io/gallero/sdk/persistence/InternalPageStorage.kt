/*
 * Keeps pages for their whole lifetime in the 'snapping_pages' subfolder of the app's
 * 'gallero-sdk' files folder, ignoring any custom path preference.
 */
package io.gallero.sdk.persistence

import android.app.Application
import io.gallero.sdk.util.FileUtils
import java.io.File

/**
 * A storage strategy for the whole lifetime of the pages.
 */
internal class InternalPageStorage(private val application: Application,
                                   pageStorageSettings: PageStorageSettings)
    : PageStorageBase(pageStorageSettings) {

    /**
     * This is the same subfolder name that CustomPageStorage uses, but under a different root.
     */
    private val snappingPagesDirName = "snapping_pages"

    override fun getPagesDirectory(): File {
        val appFilesDir = FileUtils.getAppFilesDirOrShowError(application, "gallero-sdk")
        return FileUtils.getFilesDirOrShowError(appFilesDir.path, snappingPagesDirName)
    }

}
