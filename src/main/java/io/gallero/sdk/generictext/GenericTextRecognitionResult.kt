package io.gallero.sdk.generictext

/**
 * The text line read in a frame: its words joined by spaces, their mean confidence, and whether enough of the last
 * frames read the same text.
 */
data class GenericTextRecognitionResult(
    val rawText: String,
    val confidence: Double,
    val wordBoxes: List<GenericTextWordBox>,
    val stable: Boolean
)
