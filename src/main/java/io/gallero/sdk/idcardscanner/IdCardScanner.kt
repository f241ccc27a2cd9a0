package io.gallero.sdk.idcardscanner

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Scans one image in three input forms. IdCardScannerFrameHandler will not accept a scanner whose
 * acceptedSharpnessScore is exactly 0. When scanNv21 returns null for a frame, that handler
 * notifies no result handler. Orientation is clockwise degrees. The handler picks width or height
 * as the horizontal bound of the finder square when the value is 90 or 270.
 */
interface IdCardScanner {
  /**
   * Specifies which of the analyzed frame qualities is required for this frame to be considered "accepted".
   * Returns significant values only for [scanNv21].
   */
  var acceptedSharpnessScore: Float

  /**
   * Scans a Bitmap and returns a result.
   * By default result includes recognized document data, which may need additional processing time.
   *
   * @param bitmap image to analyze
   * @param shouldRecognize whether to fully recognize document from image,
   *                        or do simple cropping, detection and quality analysis only
   * @param orientation Should be one of { 0, 90, 180, 270} the clock wise degree of rotation
   * of the camera image
   *
   */
  fun scanBitmap(
    bitmap: Bitmap,
    shouldRecognize: Boolean = true,
    orientation: Int = 0
  ): IdScanResult

  /**
   * Scans a JPEG and returns a result.
   * By default result includes recognized document data, which may need additional processing time.
   *
   * @param jpeg image to analyze
   * @param shouldRecognize whether to fully recognize document from image,
   *                        or do simple cropping, detection and quality analysis only
   * @param orientation Should be one of { 0, 90, 180, 270} the clock wise degree of rotation
   * of the camera image
   */
  fun scanJpeg(
    jpeg: ByteArray,
    shouldRecognize: Boolean = true,
    orientation: Int = 0
  ): IdScanResult

  /**
   * Scans an NV21 frame with given width, height & orientation, and optional finderRect,
   * and returns a result. By default `null` will be returned if result's sharpness score is too low.
   *
   * @param nv21 frame to analyze
   * @param width specifies a width of the frame
   * @param height specifies a height of the frame
   * @param orientation Should be one of { 0, 90, 180, 270} the clock wise degree of rotation
   * of the frame
   * @param finderRect specifies a finder rect inside the frame
   * @param shouldRecognize whether to fully recognize document from image,
   *                        or do simple cropping, detection and quality analysis only
   */
  fun scanNv21(
    nv21: ByteArray,
    width: Int,
    height: Int,
    orientation: Int = 0,
    finderRect: Rect? = null,
    shouldRecognize: Boolean = true
  ): IdScanResult?
}
