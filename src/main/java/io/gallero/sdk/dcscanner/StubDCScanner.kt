/*
 * Implements DCScanner so that nothing is ever recognized. Each of the six methods runs the
 * DisabilityCertRecognition license check through the optional SapManager, ignores its outcome and
 * returns null. When no SapManager is given, no check runs at all. Frame-driven callers therefore
 * never dispatch a Success through it.
 */
package io.gallero.sdk.dcscanner

import android.graphics.Bitmap

import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo
import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature

/**
 * Defaults to null; although declared var, nothing in this class reassigns it.
 */
internal class StubDCScanner(
        private var sapManager: SapManager? = null
) : DCScanner {

    override fun recognizeDC(nv21: ByteArray,
                             width: Int,
                             height: Int,
                             orientation: Int,
    ): DisabilityCertificateRecognizerResultInfo? {
        // The ?. call skips the check when sapManager is null, and the returned status is dropped,
        // so a passing and a failing license both end in null.
        sapManager?.checkLicenseStatus(SdkFeature.DisabilityCertRecognition)
        return null
    }

    override fun recognizeDCBGR(bgr: ByteArray,
                                width: Int,
                                height: Int,
                                orientation: Int,
    ): DisabilityCertificateRecognizerResultInfo? {
        sapManager?.checkLicenseStatus(SdkFeature.DisabilityCertRecognition)
        return null
    }

    override fun recognizeDCJPEG(image: ByteArray,
                                 width: Int,
                                 height: Int,
                                 orientation: Int,
    ): DisabilityCertificateRecognizerResultInfo? {
        sapManager?.checkLicenseStatus(SdkFeature.DisabilityCertRecognition)
        return null
    }

    /**
     * Bitmap input is ignored just like the byte-array inputs; only the license check touches
     * shared state.
     */
    override fun recognizeDCBitmap(image: Bitmap, orientation: Int): DisabilityCertificateRecognizerResultInfo? {
        sapManager?.checkLicenseStatus(SdkFeature.DisabilityCertRecognition)
        return null
    }

    override fun detectAndRecognizeDCJPEG(
            image: ByteArray,
            width: Int,
            height: Int,
            orientation: Int
    ): DisabilityCertificateRecognizerResultInfo? {
        sapManager?.checkLicenseStatus(SdkFeature.DisabilityCertRecognition)
        return null
    }

    /**
     * Same pattern as the other five methods: check, discard, return null.
     */
    override fun detectAndRecognizeDCBitmap(image: Bitmap, orientation: Int): DisabilityCertificateRecognizerResultInfo? {
        sapManager?.checkLicenseStatus(SdkFeature.DisabilityCertRecognition)
        return null
    }
}
