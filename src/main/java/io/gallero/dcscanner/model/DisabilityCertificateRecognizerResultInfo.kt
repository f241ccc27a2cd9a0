package io.gallero.dcscanner.model

/**
 * What the disability certificate recognizer read from a certificate.
 */
class DisabilityCertificateRecognizerResultInfo(val recognitionSuccessful: Boolean)
