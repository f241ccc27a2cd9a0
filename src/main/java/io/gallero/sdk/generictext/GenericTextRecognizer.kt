package io.gallero.sdk.generictext

import io.gallero.generictext.GenericTextEngine
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.entity.Language

/**
 * Reads the words of a text line in preview frames.
 */
class GenericTextRecognizer(blobManager: BlobManager) {

    private val engine = GenericTextEngine(blobManager.ocrBlobsDirectory.path)

    /** How many of the accumulated frames must read the same text before it is reported as stable. */
    var minimumNumberOfRequiredFramesWithEqualRecognitionResult = 2

    /** How many of the last frames' texts are kept to compare. */
    var maximumNumberOfAccumulatedFrames = 3

    /** The languages the engine reads. */
    var supportedLanguages: Set<Language> = setOf(Language.ENG)

    /** The largest frame side the engine reads at (0: the whole frame). */
    var ocrResolutionLimit = 0

    /**
     * Texts of the last frames, oldest first; shared between calls, hence the synchronized
     * recognize.
     */
    private val accumulatedTexts = ArrayDeque<String>()

    /**
     * Reads one frame only, without touching the accumulated texts.
     */
    fun recognizeNV21(nv21: ByteArray, width: Int, height: Int, orientation: Int): List<GenericTextWordBox> =
        engine.recognizeNV21(nv21, width, height, orientation)

    /** Reads the frame's text line and tells whether enough of the last frames read the same text. */
    @Synchronized
    fun recognize(nv21: ByteArray, width: Int, height: Int, orientation: Int): GenericTextRecognitionResult {
        val words = recognizeNV21(nv21, width, height, orientation)
        val text = words.joinToString(" ") { it.word }
        accumulatedTexts.addLast(text)
        // A lowered maximum takes effect here, trimming several old texts at once.
        while (accumulatedTexts.size > maximumNumberOfAccumulatedFrames) accumulatedTexts.removeFirst()
        // Empty text is never stable; with the defaults, "A", "B", "A" is stable but "A", "B", "C"
        // is not.
        val stable = text.isNotEmpty() && accumulatedTexts.count { it == text } >= minimumNumberOfRequiredFramesWithEqualRecognitionResult
        // The average of no words would be NaN, so 0.0 is used instead.
        return GenericTextRecognitionResult(text, words.map { it.confidenceValue }.average().takeIf { words.isNotEmpty() } ?: 0.0, words, stable, width, height, orientation)
    }

    /** Checks a recognized text further (e.g. its checksum). */
    interface GenericTextValidationCallback {
        fun validate(text: String): Boolean
    }

    /** Cleans the recognized text before it is matched and validated. */
    interface CleanRecognitionResultCallback {
        fun process(rawText: String): String
    }
}
