/*
 * Finds or creates directories under the app's internal files, external cache, external files,
 * shared external storage or a given parent path, and checks file names. Each getter joins a base
 * directory with directoryName and creates any missing parents. A missing base or a failed mkdirs
 * becomes an IOException through failExternalDir, so callers get either an existing directory or
 * an exception.
 */
package io.gallero.sdk.util

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import java.io.File
import java.io.IOException
import java.util.regex.Pattern
import kotlin.jvm.Throws

object FileUtils {
    const val GALLERO_SDK_FILES_DIR = "gallero-sdk"

    /**
     * A name longer than this is rejected whatever its characters.
     */
    private const val MAX_NAME_LENGTH = 250
    /**
     * Used with find(), so one listed character anywhere rejects the whole name. For example,
     * "a/b" fails because of the slash.
     */
    private val ILLEGAL_CHARS_PATTERN = Pattern.compile("[\\\\|?*<\\\">+\\[\\]/':]", Pattern.CASE_INSENSITIVE)
    private const val ILLEGAL_CHARS_REGEX = "[\\\\|?*<\\\">+\\[\\]/':]"

    /**
     * The File return type lets callers use it directly in return and elvis expressions, even
     * though it always throws.
     */
    @Throws(IOException::class)
    private fun failExternalDir(): File {
        throw IOException("can't get external directory")
    }

    @JvmStatic
    fun ensureDirExists(directoryPath: String?): Boolean {
        // Create the directory and any missing parents unless it already exists:
        if (TextUtils.isEmpty(directoryPath)) {
            return false
        }
        val dir = File(directoryPath)
        // exists() short-circuits, so mkdirs runs only for a missing directory. The result is
        // false when creation fails.
        return dir.exists() || dir.mkdirs()
    }

    @Throws(IOException::class)
    @JvmStatic
    fun getAppFilesDirOrShowError(context: Context, directoryName: String?): File {
        var filesDir: File? = null
        // A NullPointerException here is treated the same as a null directory and ends in the
        // IOException below.
        try {
            filesDir = context.filesDir
        } catch (ignored: NullPointerException) {
            // handled below
        }

        if (filesDir == null) {
            return failExternalDir()
        }
        val directory = File(filesDir, directoryName)
        // Returns the directory if it already exists or mkdirs creates it. Otherwise it throws.
        return if (!directory.exists() && !directory.mkdirs()) {
            failExternalDir()
        } else directory
    }

    @Throws(IOException::class)
    @JvmStatic
    fun getExternalCacheDirOrShowError(context: Context, directoryName: String?): File {
        val externalCacheDir = context.externalCacheDir ?: return failExternalDir()
        val directory = File(externalCacheDir, directoryName)
        return if (!directory.exists() && !directory.mkdirs()) {
            failExternalDir()
        } else directory
    }

    @Throws(IOException::class)
    @JvmStatic
    fun getExternalFilesDirOrShowError(context: Context, directoryName: String?): File {
        var externalFilesDir: File? = null

        try {
            // The null argument asks for the root of the app's external files area rather than a
            // typed subfolder.
            externalFilesDir = context.getExternalFilesDir(null)
        } catch (ignored: NullPointerException) {
            // ignored
        }

        if (externalFilesDir == null) {
            return failExternalDir()
        }
        val directory = File(externalFilesDir, directoryName)
        return if (!directory.exists() && !directory.mkdirs()) {
            failExternalDir()
        } else directory
    }

    @Throws(IOException::class)
    @JvmStatic
    fun getExternalStorageDirOrShowError(directoryName: String?): File {
        val externalStorageDirectory = Environment.getExternalStorageDirectory() ?: return failExternalDir()
        val directory = File(externalStorageDirectory, directoryName)
        return if (!directory.exists() && !directory.mkdirs()) {
            failExternalDir()
        } else directory
    }

    @Throws(IOException::class)
    @JvmStatic
    fun getFilesDirOrShowError(parentDirPath: String?, directoryName: String?): File {
        // A null parentDirPath makes the File constructor throw NullPointerException, not
        // IOException.
        val parentDir = File(parentDirPath)
        val directory = File(parentDir, directoryName)
        return if (!directory.exists() && !directory.mkdirs()) {
            failExternalDir()
        } else directory
    }

    /**
     * Checks if [name] contains characters to conform to naming convention of file.
     * It also checks maximum allowed length of the file name.
     * @return `true` if [name] is valid file name, or else `false`.
     * @see File
     */
    @JvmStatic
    fun isFileNameSafe(name: CharSequence): Boolean {
        // An empty name or one over 250 characters fails before the pattern is checked. For
        // example, "photo.jpg" passes.
        return if (TextUtils.isEmpty(name) || name.length > MAX_NAME_LENGTH) {
            false
        } else !ILLEGAL_CHARS_PATTERN.matcher(name).find()
    }
}
