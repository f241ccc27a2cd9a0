package io.gallero.dcscanner.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the disability certificate recognizer read from a certificate.
 */
@Parcelize
class DisabilityCertificateRecognizerResultInfo(val recognitionSuccessful: Boolean) : Parcelable
