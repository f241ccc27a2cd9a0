/*
 * Runs each camera preview frame through an IdCardScanner and forwards the outcome to a set of
 * registered result handlers. handleFrame checks isEnabled, then checks the ID card scanning
 * license; if the license check fails, it sends a Failure and stops. Otherwise it widens the
 * finder rect to a square and calls scanNv21 with the configured shouldRecognize. Handlers are
 * added, removed, cleared and notified while holding a lock on the handler set. This lets
 * registration calls from other threads interleave safely with notifications.
 */
package io.gallero.sdk.idcardscanner

import android.graphics.Rect
import io.gallero.sap.SdkFeature
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.BaseResultHandler
import io.gallero.sdk.camera.FrameHandler
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.LoggerProvider
import kotlin.math.max
import kotlin.math.min

class IdCardScannerFrameHandler(
  private val idCardScanner: IdCardScanner,
  private val shouldRecognize: Boolean = true
) : FrameHandler {

  abstract class IdCardScannerResultHandler : ResultHandler

  interface ResultHandler : BaseResultHandler<IdScanResult, SdkLicenseError>

  companion object {
    @JvmStatic
    fun attach(
      cameraView: IGalleroCameraView,
      idCardScanner: IdCardScanner,
      shouldRecognize: Boolean = true
    ): IdCardScannerFrameHandler {
      var frameHandler =
        cameraView.getAttachedFrameHandler(IdCardScannerFrameHandler::class.java)
      if (frameHandler == null) {
        frameHandler = IdCardScannerFrameHandler(idCardScanner, shouldRecognize)
      }
      cameraView.addFrameHandler(frameHandler)
      return frameHandler
    }
  }

  private val resultHandlers: MutableSet<ResultHandler> = mutableSetOf()
  private val sapManager = SapSingleton.getInstance()
  private val logger = LoggerProvider.getLogger()
  var isEnabled: Boolean = true

  /**
   * Throws IllegalArgumentException when the score is exactly zero; any other value, including a
   * negative one, passes.
   */
  init {
    require(idCardScanner.acceptedSharpnessScore != 0.0f) {
      "To use an IdCardScannerFrameHandler it is required to set the idCardScanner.acceptedSharpnessScore > 0. Recommended value is 80"
    }
  }

  /**
   * Centers a square of side min(width, height) on the finder rect and clamps it to the frame.
   * Example: a 1280x720 frame with the finder centered at (640, 360) gives side 720 and half 360,
   * so the result is (280, 0, 1000, 720). Near an edge, each side is clamped on its own, so the
   * result can be narrower than a square. When changeOrientation is true, right is capped by
   * frameHeight and bottom by frameWidth.
   */
  private fun computeSquareRect(frameWidth: Int, frameHeight: Int, changeOrientation: Boolean, origRect: Rect): Rect {
    val squareSide = min(frameWidth, frameHeight)

    val rectSquareX = origRect.centerX()
    val rectSquareY = origRect.centerY()

    val left = max(rectSquareX - squareSide / 2, 0)
    val top = max(rectSquareY - squareSide / 2, 0)
    val right = min(rectSquareX + squareSide / 2, if (changeOrientation) frameHeight else frameWidth)
    val bottom = min(rectSquareY + squareSide / 2, if (changeOrientation) frameWidth else frameHeight)
    return Rect(
      left, top, right, bottom
    )
  }

  fun addResultHandler(resultHandler: ResultHandler) {
    synchronized(resultHandlers) {
      resultHandlers.add(resultHandler)
    }
  }

  fun clearResultHandlers() {
    synchronized(resultHandlers) {
      resultHandlers.clear()
    }
  }

  @Synchronized
  override fun handleFrame(previewFrame: FrameHandler.Frame): Boolean {
    logger.logMethod()
    // A disabled handler returns false at once, without checking the license or scanning.
    if (!isEnabled) {
      return false
    }

    if (!sapManager.checkLicenseStatus(SdkFeature.IdCardScanning)) {
      // Handlers get the license error, but their replies are ignored and the frame is reported as
      // unhandled.
      notifyResultHandlers(FrameHandlerResult.Failure(SdkLicenseError()))
      return false
    }

    // Only 90 and 270 swap the clamping bounds; without a finder rect, null goes to the scanner.
    val squareRect = previewFrame.finderRect?.let {
      computeSquareRect(
        previewFrame.width,
        previewFrame.height,
        listOf(90, 270).contains(previewFrame.frameOrientation),
        it
      )
    }
    val data = idCardScanner.scanNv21(
      previewFrame.frame,
      previewFrame.width,
      previewFrame.height,
      previewFrame.frameOrientation,
      squareRect,
      shouldRecognize
    )

    // A null scan result returns true with no notification; otherwise the result is whatever
    // notifyResultHandlers reports.
    return data?.let { notifyResultHandlers(FrameHandlerResult.Success(it)) } ?: true
  }

  fun removeResultHandler(resultHandler: ResultHandler) {
    synchronized(resultHandlers) {
      resultHandlers.remove(resultHandler)
    }
  }

  private fun notifyResultHandlers(result: FrameHandlerResult<IdScanResult, SdkLicenseError>): Boolean {
    var handled = false

    synchronized(resultHandlers) {
      for (resultHandler in resultHandlers) {
        // The non-short-circuit or calls every handler even after one has returned true.
        handled = handled or resultHandler.handle(result)
      }
    }

    return handled
  }
}
