/*
 * Wraps a scanner implemented through JNI. The init block passes the model directory and tessdata
 * paths to the external ctor, and each public method forwards to a matching external function that
 * returns an IdScanResult. Every public method is @Synchronized on the instance, so one scanner
 * handles only one call at a time across threads.
 */
package io.gallero.idcardscanner

import android.graphics.Bitmap
import android.graphics.Rect

class NativeIdCardScanner(
    idCardModelDirectoryPath: String,
    tessDataPath: String
) {

    @Synchronized
    fun scanBitmap(bitmap: Bitmap, shouldRecognize: Boolean, orientation: Int): IdScanResult {
        return jniScanBitmap(bitmap, shouldRecognize, orientation)
    }

    @Synchronized
    fun scanJpeg(jpeg: ByteArray, shouldRecognize: Boolean, orientation: Int): IdScanResult {
        return jniScanJpeg(jpeg, shouldRecognize, orientation)
    }

    /**
     * Because shouldRecognize comes after parameters with defaults, callers that skip orientation
     * or finderRect must pass it by name.
     */
    @Synchronized
    fun scanNv21(nv21: ByteArray, width: Int, height: Int,
                 orientation: Int = 0,
                 finderRect: Rect? = null,
                 shouldRecognize: Boolean): IdScanResult {
        return jniScanNv21(nv21, width, height, orientation, finderRect, shouldRecognize)
    }

    @Synchronized
    fun setAcceptedSharpnessScore(acceptedSharpnessScore: Float) {
        setAcceptedSharpnessScoreNative(acceptedSharpnessScore)
    }

    private external fun ctor(modelPath: String, tessDataPath : String)
    private external fun jniScanBitmap(bitmap: Bitmap, shouldRecognize: Boolean, orientation: Int): IdScanResult
    private external fun jniScanJpeg(jpeg: ByteArray, shouldRecognize: Boolean, orientation: Int): IdScanResult
    private external fun jniScanNv21(nv21: ByteArray, width: Int, height: Int, orientation: Int, finderRect: Rect?, shouldRecognize: Boolean) : IdScanResult
    private external fun setAcceptedSharpnessScoreNative(acceptedSharpnessScore: Float)

    /**
     * Runs during construction, so the native side gets its paths before any scan method can be
     * called on this instance.
     */
    init {
        ctor(idCardModelDirectoryPath, tessDataPath)
    }
}
