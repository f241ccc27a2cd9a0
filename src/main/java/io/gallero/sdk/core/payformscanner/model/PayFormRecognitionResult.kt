package io.gallero.sdk.core.payformscanner.model

/**
 * The fields read from a payment form, by field name.
 */
class PayFormRecognitionResult(val fields: Map<String, String>)
