/*
 * Connects an IdCardScannerFrameHandler to the base auto-snapping logic. Building a controller
 * registers a result handler, and each successful frame result becomes a Param holding its
 * recognition status. That Param is passed to trySnap, but only while the controller is resumed.
 * runPredicates runs the base predicates only for Success or SuccessFound and resets them for any
 * other status. detach removes the result handler, and for controllers made by attach it also
 * removes the frame handler from the camera view.
 */
package io.gallero.sdk.idcardscanner

import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.camera.autosnapping.BaseAutoSnappingController
import io.gallero.sdk.ui.camera.IGalleroCameraView

class IdCardAutoSnappingController @JvmOverloads constructor(
  private val cameraView: IGalleroCameraView,
  private val idCardScannerFrameHandler: IdCardScannerFrameHandler,
  private val needDetachFromView: Boolean = false
) : BaseAutoSnappingController<IdCardAutoSnappingController.Param>(cameraView) {

  data class Param(val status: IdScanResult.RecognitionStatus)

  companion object {
    @JvmStatic
    fun attach(cameraView: IGalleroCameraView, idCardScanner: IdCardScanner): IdCardAutoSnappingController {
      // Reuses a frame handler already attached to the view, or else creates one with
      // shouldRecognize false. In both cases the controller gets needDetachFromView true, so
      // detach also removes that frame handler from the view.
      var frameHandler =
        cameraView.getAttachedFrameHandler(IdCardScannerFrameHandler::class.java)
      if (frameHandler == null) {
        frameHandler = IdCardScannerFrameHandler(idCardScanner, false)
      }
      cameraView.addFrameHandler(frameHandler)
      return IdCardAutoSnappingController(cameraView, frameHandler, true)
    }
    @JvmStatic
    fun attach(cameraView: IGalleroCameraView, frameHandler: IdCardScannerFrameHandler): IdCardAutoSnappingController {
      cameraView.addFrameHandler(frameHandler)
      return IdCardAutoSnappingController(cameraView, frameHandler, true)
    }
  }

  /**
   * Kept as one field so that detach can remove the same object that init added.
   */
  private val resultHandler = object : IdCardScannerFrameHandler.ResultHandler {
    override fun handle(result: FrameHandlerResult<IdScanResult, SdkLicenseError>): Boolean {
      return handleFrameResult(result)
    }
  }

  init {
    setShakeDetectionEnabled(false)
    setSensitivity(1f)
    setForceAutofocusBeforeSnap(true)

    // Registration comes last in init, after the snapping settings are applied.
    idCardScannerFrameHandler.addResultHandler(resultHandler)
  }

  override fun detach() {
    idCardScannerFrameHandler.removeResultHandler(resultHandler)
    if (needDetachFromView) {
      cameraView.removeFrameHandler(idCardScannerFrameHandler)
    }
  }

  private fun handleFrameResult(result: FrameHandlerResult<IdScanResult, SdkLicenseError>): Boolean {
    when (result) {
      is FrameHandlerResult.Success -> {
        val recognitionResult = result.value as IdScanResult
        // Successful frames that arrive while not resumed are dropped without a snap attempt.
        if (isResumed.get()) {
          trySnap(Param(recognitionResult.status))
        }
      }
      is FrameHandlerResult.Failure -> {
        // do nothing
      }
    }
    // Always false, so this handler never marks a result as handled for the frame handler.
    return false
  }

  override fun runPredicates(param: Param): Boolean {
    val idScanResult = param.status
    // For example, a status of ErrorTooBlurry resets the predicates and returns false, so the base
    // predicates start over on the next good frame.
    if (listOf(IdScanResult.RecognitionStatus.SuccessFound, IdScanResult.RecognitionStatus.Success).contains(idScanResult)) {
      return super.runPredicates(param)
    }
    resetPredicates()
    return false
  }
}
