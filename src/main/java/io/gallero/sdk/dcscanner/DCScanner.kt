/*
 * Declares how callers ask for a disability certificate to be recognized from one image, given as
 * a Bitmap, an NV21 camera frame, BGR bytes or JPEG bytes, always with an orientation.
 * DCScannerFrameHandler drives recognizeDC with preview frames, and StubDCScanner implements all
 * six methods.
 */
package io.gallero.sdk.dcscanner

import android.graphics.Bitmap

import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo

interface DCScanner {
    /**
     * A null return means no result; the frame handler then reports nothing to its handlers, and
     * the stub returns null from every method.
     */
    fun recognizeDCBitmap(image: Bitmap, orientation: Int): DisabilityCertificateRecognizerResultInfo?
    fun detectAndRecognizeDCBitmap(image: Bitmap, orientation: Int): DisabilityCertificateRecognizerResultInfo?

    fun recognizeDC(
            nv21: ByteArray,
            width: Int,
            height: Int,
            orientation: Int
    ): DisabilityCertificateRecognizerResultInfo?

    fun recognizeDCBGR(
        bgr: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): DisabilityCertificateRecognizerResultInfo?

    fun recognizeDCJPEG(
            image: ByteArray,
            width: Int,
            height: Int,
            orientation: Int
    ): DisabilityCertificateRecognizerResultInfo?

    fun detectAndRecognizeDCJPEG(
            image: ByteArray,
            width: Int,
            height: Int,
            orientation: Int
    ): DisabilityCertificateRecognizerResultInfo?
}
