package io.gallero.sdk.mrzscanner

import android.graphics.Bitmap
import android.graphics.Rect

import io.gallero.mrzscanner.model.MRZRecognitionResult

/**
 * Every recognition method returns null, rather than a partial result, when nothing is found or
 * the input cannot be read. Callers must handle null on each call. The orientation value is
 * forwarded as a rotation. The finder overlay variants limit the search to finderRect. With
 * detectMRZ false, that area is only cropped. StubMRZScanner returns null from every method, so
 * null may also mean the stub is in use. DefaultMRZScanner reports parsed strings with confidence
 * 1.0 for every field and line.
 */
interface MRZScanner {

    /**
     * @param nv21 the byte array containing valid NV21 image.
     * @param width the width of the image.
     * @param height the height of the image.
     * @param orientation how the image is oriented.
     * @return MRZRecognitionResult if found, returns null if the image is damaged or there were no MRZ field found.
     */
    fun recognizeMRZ(
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
    ): MRZRecognitionResult?

    /**
     * @param bgr the byte array containing valid image frame in BGR format.
     * @param width the width of the image.
     * @param height the height of the image.
     * @param orientation how the image is oriented.
     * @return MRZRecognitionResult if found, returns null if the image is damaged or there were no MRZ field found.
     */
    fun recognizeMRZBGR(
        bgr: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
    ): MRZRecognitionResult?

    /**
     * @param bitmap a Bitmap object
     * @param orientation how the image is oriented.
     * @return MRZRecognitionResult if found, returns null if the image is damaged or there were no MRZ field found.
     */
    fun recognizeMRZBitmap(
        bitmap: Bitmap,
        orientation: Int,
    ): MRZRecognitionResult?

    /**
     * @param image the byte array containing valid JPEG image.
     * @param width the width of the image.
     * @param height the height of the image.
     * @param orientation how the image is oriented.
     * @return MRZRecognitionResult if found, returns null if the image is damaged or there were no MRZ field found.
     */
    fun recognizeMRZJPEG(
        image: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
    ): MRZRecognitionResult?

    /**
     * @param mrzString single-line or multi-line MRZ string.
     * @return MRZRecognitionResult if found or parsed, returns null if the MRZ string was damaged or on parse error.
     */
    fun parseString(mrzString: String): MRZRecognitionResult?


    /**
     * Method assumes that the provided [image] is of JPEG type.
     * @param image the byte array containing valid JPEG image.
     * @param width the width of the image.
     * @param height the height of the image.
     * @param orientation how the image is oriented.
     * @param finderRect the target area to search for MRZ in screen coordinates
     * @param detectMRZ it is a flag to detect MRZ block to crop an image. If [detectMRZ] is false, [finderRect] is just cropped
     * @return MRZRecognitionResult if found, returns null if the image is damaged or there were no MRZ field found.
     * */
    fun recognizeMRZJPEGWithFinderOverlay(
        image: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        finderRect: Rect,
        detectMRZ: Boolean
    ): MRZRecognitionResult?

    /**
     * Method assumes that the provided [nv21] is of NV21 type.
     * @param nv21 the byte array containing valid NV21 image.
     * @param width the width of the image.
     * @param height the height of the image.
     * @param orientation how the image is oriented.
     * @param finderRect the target area to search for MRZ in screen coordinates
     * @param detectMRZ it is a flag to detect MRZ block to crop an image. If [detectMRZ] is false, [finderRect] is just cropped
     * @return MRZRecognitionResult if found, returns null if the image is damaged or there were no MRZ field found.
     * */
    fun recognizeMRZWithFinderOverlay(
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        finderRect: Rect,
        detectMRZ: Boolean
    ): MRZRecognitionResult?

}
