/*
 * Camera frame handler that runs pay-form pre-verification on preview frames and passes outcomes
 * to registered result handlers. handleFrame is synchronized on the instance. It skips frames
 * while disabled and reports a license failure to the handlers. Otherwise it wraps a non-null
 * preVerifyForm result in Success. The handler set has its own lock, so handlers can be added or
 * removed while frames are processed. attach reuses a handler of this class already on the camera
 * view.
 */
package io.gallero.sdk.payformscanner

import android.content.Context

import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.BaseResultHandler
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.core.payformscanner.DetectionResult
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

class PayFormScannerFrameHandler(
    private val payFormScanner: PayFormScanner
) : FrameHandler {
    /**
     * Being a set, the same handler added twice is stored and notified once. Every access locks on
     * this set.
     */
    private val resultHandlers: MutableSet<ResultHandler> = mutableSetOf()
    /**
     * When false, handleFrame returns false at once, before any license check or scan.
     */
    var isEnabled: Boolean = true
    private val sapManager: SapManager = SapSingleton.getInstance()
    private val logger: Logger = LoggerProvider.getLogger()

    @Deprecated(
        "Context not needed anymore, use other constructor without it",
        ReplaceWith("PayFormScannerFrameHandler(payFormScanner)")
    )
    constructor(context: Context, payFormScanner: PayFormScanner) : this(payFormScanner)

    fun interface ResultHandler : BaseResultHandler<DetectionResult, SdkLicenseError>

    abstract class PayFormScannerResultHandler : ResultHandler

    private fun notifyResultHandlers(result: FrameHandlerResult<DetectionResult, SdkLicenseError>): Boolean {
        var processed = false
        synchronized(resultHandlers) {
            resultHandlers.forEach {
                // The non-short-circuit `or` lets every handler see the result even after one
                // returns true. The method returns true if any handler did.
                processed = processed or it.handle(result)
            }
        }
        return processed
    }

    fun addResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) {
            resultHandlers.add(handler)
        }
    }

    /**
     * Remove previously added ResultHandler from SDK
     */
    fun removeResultHandler(handler: ResultHandler) {
        synchronized(resultHandlers) {
            resultHandlers.remove(handler)
        }
    }

    @Synchronized
    override fun handleFrame(previewFrame: FrameHandler.Frame): Boolean {
        logger.logMethod()
        if (!isEnabled) {
            return false
        }

        if (!sapManager.checkLicenseStatus(SdkFeature.PayformDetection)) {
            // Handlers learn of the license failure, but the frame is always reported as
            // unprocessed.
            notifyResultHandlers(FrameHandlerResult.Failure(SdkLicenseError()))
            return false
        }

        val result =
            payFormScanner.preVerifyForm(
                previewFrame.frame,
                previewFrame.width,
                previewFrame.height,
                previewFrame.frameOrientation
            )
        // A null scan result notifies no one and returns false. Otherwise the return is true only
        // if some handler reported handling it.
        return result?.let { notifyResultHandlers(FrameHandlerResult.Success(it)) } ?: false
    }

    companion object {
        /**
         * Helper method which attaches or gets a new instance of the [PayFormScannerFrameHandler]
         * to the given [IGalleroCameraView].
         */
        @JvmStatic
        fun attach(cameraView: IGalleroCameraView, payFormScanner: PayFormScanner): PayFormScannerFrameHandler {
            // If a handler is already attached, it is returned and the payFormScanner passed here
            // is ignored.
            val handler = cameraView.getAttachedFrameHandler(PayFormScannerFrameHandler::class.java)
                ?: PayFormScannerFrameHandler(payFormScanner)
            // addFrameHandler is called even for a reused handler; what a repeat add does is up to
            // the camera view.
            cameraView.addFrameHandler(handler)
            return handler
        }
    }
}
