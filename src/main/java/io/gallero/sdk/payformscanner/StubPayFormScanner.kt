/*
 * PayFormScanner that does no scanning. Every method calls the PayformDetection license check on
 * the optional SapManager, discards its Boolean result, and returns null. With a null manager,
 * each method just returns null. In PayFormScannerFrameHandler, a null preVerifyForm result means
 * no Success is ever sent to handlers.
 */
package io.gallero.sdk.payformscanner

import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.core.payformscanner.DetectionResult
import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult

internal class StubPayFormScanner(private val sapManager: SapManager?) : PayFormScanner {
    override fun preVerifyForm(
        image: ByteArray,
        previewWidth: Int,
        previewHeight: Int,
        orientation: Int
    ): DetectionResult? {
        // Only the call is made; whether the license is valid does not change the null return.
        sapManager?.checkLicenseStatus(SdkFeature.PayformDetection)
        return null
    }

    override fun preVerifyFormBGR(
        image: ByteArray,
        previewWidth: Int,
        previewHeight: Int,
        orientation: Int
    ): DetectionResult? {
        sapManager?.checkLicenseStatus(SdkFeature.PayformDetection)
        return null
    }

    override fun recognizeForm(
        nv21: ByteArray, width: Int, height: Int, orientation: Int
    ): PayFormRecognitionResult? {
        sapManager?.checkLicenseStatus(SdkFeature.PayformDetection)
        return null
    }

    override fun recognizeFormBGR(
        bgr: ByteArray, width: Int, height: Int, orientation: Int
    ): PayFormRecognitionResult? {
        sapManager?.checkLicenseStatus(SdkFeature.PayformDetection)
        return null
    }

    override fun recognizeFormJPEG(
        jpeg: ByteArray, width: Int, height: Int, orientation: Int
    ): PayFormRecognitionResult? {
        sapManager?.checkLicenseStatus(SdkFeature.PayformDetection)
        return null
    }
}
