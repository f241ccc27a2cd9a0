/*
 * Implements the MRZ scanner by forwarding every call to one MRZRecognizer, built at construction
 * from two blob paths supplied by the blob manager. The image-format methods pass their arguments
 * through unchanged, renaming orientation to rotation, and return the recognizer's nullable result
 * as is. Only string parsing alters the result, setting every confidence to 1.0.
 */
package io.gallero.sdk.mrzscanner

import android.graphics.Bitmap
import android.graphics.Rect

import io.gallero.mrzscanner.MRZRecognizer
import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.mrzscanner.model.MRZTextRecognitionResult
import io.gallero.sdk.blob.BlobManager

import java.io.IOException

internal class DefaultMRZScanner(blobManager: BlobManager) : MRZScanner {

    private val recognizer: MRZRecognizer

    /**
     * Construction fails fast: an IOException from either blob lookup becomes a RuntimeException,
     * so no instance exists without a recognizer. Only the message, which names the blob that
     * failed, is kept.
     */
    init {
        val blobsDirectoryAbsolutePath = try {
            blobManager.getOcrBlobsDirectory().path
        } catch (e: IOException) {
            throw RuntimeException("MRZ blob is not available.")
        }
        val cascadeFileAbsolutePath = try {
            blobManager.getMrzCascadeFile().path
        } catch (e: IOException) {
            throw RuntimeException("MRZ cascade file blob is not available.")
        }

        recognizer = MRZRecognizer(blobsDirectoryAbsolutePath, cascadeFileAbsolutePath)
    }

    override fun recognizeMRZ(
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): MRZRecognitionResult? =
        recognizer.recognizeMRZ(
            nv21 = nv21,
            width = width,
            height = height,
            rotation = orientation,
        )

    override fun recognizeMRZJPEG(
        image: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): MRZRecognitionResult? =
        recognizer.recognizeMRZJPEG(
            image = image,
            width = width,
            height = height,
            rotation = orientation,
        )

    override fun recognizeMRZBGR(
        bgr: ByteArray,
        width: Int,
        height: Int,
        orientation: Int
    ): MRZRecognitionResult? =
        recognizer.recognizeMRZBGR(
            bgr = bgr,
            width = width,
            height = height,
            rotation = orientation,
        )

    override fun recognizeMRZBitmap(
        bitmap: Bitmap,
        orientation: Int
    ): MRZRecognitionResult? = recognizer.recognizeMRZBitmap(bitmap, orientation)

    /**
     * Parsed text has no image recognition step, so each field is copied with confidence 1.0 and
     * each recognized line is rebuilt from its recognizedString alone with confidence 1.0. A null
     * from the parser stays null.
     */
    override fun parseString(mrzString: String): MRZRecognitionResult? {
        val result = recognizer.parseMRZString(mrzString)
        return result?.copy(
            fields = result.fields.map {
                it.copy(confidence = 1.0)
            },
            recognizedMRZLines = result.recognizedMRZLines.map {
                MRZTextRecognitionResult(recognizedString = it.recognizedString, confidence = 1.0)
            }
        )
    }

    override fun recognizeMRZWithFinderOverlay(
        nv21: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        finderRect: Rect,
        detectMRZ: Boolean
    ): MRZRecognitionResult? {
        // The NV21 and JPEG finder variants call differently named recognizer methods,
        // recognizeInAreaNV21 and recognizeMRZInAreaJPEG. Both forward finderRect and detectMRZ
        // without checking them.
        return recognizer.recognizeInAreaNV21(
            nv21 = nv21,
            width = width,
            height = height,
            rotation = orientation,
            finderRect = finderRect,
            detectMRZ = detectMRZ
        )
    }

    override fun recognizeMRZJPEGWithFinderOverlay(
        image: ByteArray,
        width: Int,
        height: Int,
        orientation: Int,
        finderRect: Rect,
        detectMRZ: Boolean
    ): MRZRecognitionResult? {
        return recognizer.recognizeMRZInAreaJPEG(
            image = image,
            width = width,
            height = height,
            rotation = orientation,
            finderRect = finderRect,
            detectMRZ = detectMRZ
        )
    }
}
