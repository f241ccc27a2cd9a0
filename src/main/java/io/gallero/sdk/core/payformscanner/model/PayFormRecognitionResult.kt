package io.gallero.sdk.core.payformscanner.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The fields read from a payment form, by field name.
 */
@Parcelize
class PayFormRecognitionResult(val fields: Map<String, String>) : Parcelable
