/*
 * Provides an MRZ scanner whose every method returns null without reading its input. Each call
 * still runs a license status check for MRZ recognition through the optional license manager. The
 * result of that check is discarded, and with a null manager nothing is checked.
 */
package io.gallero.sdk.mrzscanner

import android.graphics.Bitmap
import android.graphics.Rect

import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature

internal class StubMRZScanner(private var sapManager: SapManager?) : MRZScanner {
    override fun recognizeMRZ(
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): MRZRecognitionResult? = null.also {
        // null.also runs the check as a side effect and returns null whether or not the license is
        // valid. MRZScannerFrameHandler therefore gets null from both of its attempts and returns
        // true without notifying handlers.
        sapManager?.checkLicenseStatus(SdkFeature.MRZRecognition)
    }

    override fun recognizeMRZJPEG(
        image: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): MRZRecognitionResult? = null.also {
        sapManager?.checkLicenseStatus(SdkFeature.MRZRecognition)
    }

    override fun recognizeMRZBGR(
        bgr: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): MRZRecognitionResult? = null.also {
        sapManager?.checkLicenseStatus(SdkFeature.MRZRecognition)
    }

    override fun recognizeMRZBitmap(
        bitmap: Bitmap,
        orientation: Int
    ): MRZRecognitionResult? = null.also {
        sapManager?.checkLicenseStatus(SdkFeature.MRZRecognition)
    }

    /**
     * Unlike the default scanner, this parseString never parses, so even well-formed MRZ text
     * yields null.
     */
    override fun parseString(mrzString: String): MRZRecognitionResult? = null.also {
        sapManager?.checkLicenseStatus(SdkFeature.MRZRecognition)
    }

    override fun recognizeMRZWithFinderOverlay(
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        finderRect: Rect,
        detectMRZ: Boolean
    ): MRZRecognitionResult? = null.also {
        sapManager?.checkLicenseStatus(SdkFeature.MRZRecognition)
    }

    override fun recognizeMRZJPEGWithFinderOverlay(
        image: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        finderRect: Rect,
        detectMRZ: Boolean
    ): MRZRecognitionResult? = null.also {
        sapManager?.checkLicenseStatus(SdkFeature.MRZRecognition)
    }
}
