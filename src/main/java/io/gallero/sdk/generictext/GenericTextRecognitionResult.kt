package io.gallero.sdk.generictext

/**
 * The text line read in a frame: its words joined by spaces, their mean confidence, whether enough of the last
 * frames read the same text, and the frame's size and orientation that the words' boxes are in.
 */
data class GenericTextRecognitionResult(
    val rawText: String,
    val confidence: Double,
    val wordBoxes: List<GenericTextWordBox>,
    val stable: Boolean,
    val frameWidth: Int,
    val frameHeight: Int,
    val frameOrientation: Int
)
