package io.gallero.sdk.docprocessing.compose

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import java.io.File

/**
 * The image a document shows for a page: its document image if it has one, else its original image.
 */
internal fun PageFileStorage.pageImageFile(page: Page): File {
    // getImageURI builds file URIs with Uri.fromFile, which always carry a path.
    val document = File(getImageURI(page.pageId, PageFileStorage.PageFileType.DOCUMENT).path!!)
    // Pages never cut out have no document image and fall back to the original.
    return if (document.exists()) document else File(getImageURI(page.pageId, PageFileStorage.PageFileType.ORIGINAL).path!!)
}

/**
 * Null when the file is missing or can't be decoded.
 */
internal fun PageFileStorage.pageImage(page: Page): Bitmap? = BitmapFactory.decodeFile(pageImageFile(page).path)
