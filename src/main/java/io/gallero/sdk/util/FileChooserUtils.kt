package io.gallero.sdk.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

object FileChooserUtils {
    /**
     * The file system path of a `file:` URI, or of a content URI's contents copied into the cache directory.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        // A URI without a scheme is treated as a plain file path.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        // Null when the provider opens no stream.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        // Each call creates a new cache file; nothing here deletes it.
        val file = File.createTempFile("gallero_", null, context.cacheDir)
        input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        return file.path
    }
}
