/*
 * Carries the saved photo and signature image URIs; either may be null.
 */
package io.gallero.sdk.ui.view.idcard.entity

import android.net.Uri

data class IdCardImagesResult(
    val photoUri: Uri?,
    val signatureUri: Uri?
)
