package io.gallero.sdk.persistence

import android.app.Application
import io.gallero.sdk.util.FileUtils
import java.io.File

/**
 * A storage strategy for the pages as long as the pages are in the snapping UI of the Page Scanner.
 */
internal class InternalDraftPageStorage(application: Application, pageStorageSettings: PageStorageSettings) :
    DraftPageStorage(application, pageStorageSettings) {

    /**
     * This is always under the app's 'gallero-sdk' files directory. The custom SDK files path
     * preference is never read here.
     */
    override fun getPagesDirectory(): File {
        val appFilesDir = FileUtils.getAppFilesDirOrShowError(application, "gallero-sdk")
        return FileUtils.getFilesDirOrShowError(appFilesDir.path, draftSdkPagesFolderName)
    }
}
