package io.gallero.sdk.ui.view.generictext.entity

import io.gallero.sdk.generictext.GenericTextRecognizer
import io.gallero.sdk.ui.camera.FinderAspectRatio

/**
 * A step in the Text Data Scanner UI that can be configured.
 *
 * @param stepTag a tag to be used to distinguish the resulting [TextDataScannerStepResult] object.
 * @param title a title string that will be shown to the user in the UI.
 * @param guidanceText a guidance text string that will be shown to the user in the UI.
 * @param pattern if provided, will further filter down the recognized text based on regex pattern.
 * @param shouldMatchSubstring the recognized text should match the substring of the pattern or the entire pattern. By default, match entire pattern.
 * @param validationCallback allows you to provide a way to apply further validation on the recognition result, beyond the initial cleaning and regex pattern filtering. For example you could run some kind of checksum on the result.
 * @param cleanRecognitionResultCallback will be used to clean the recognized text before applying the pattern and validation callback.
 * @param preferredZoom the camera will be zoomed to this level as default.
 * @param aspectRatio the preferred aspect ratio for the finder: width / height.
 * @param unzoomedFinderHeight the preferred height of the finder.
 * @param allowedSymbols if provided, will only keep the symbols listed in this set from the recognized text.
 */
data class TextDataScannerStep(
    val stepTag: String,
    val title: String,
    val guidanceText: String,
    val pattern: String? = null,
    val shouldMatchSubstring: Boolean = false,
    val validationCallback: GenericTextRecognizer.GenericTextValidationCallback? = null,
    val cleanRecognitionResultCallback: GenericTextRecognizer.CleanRecognitionResultCallback? = null,
    val preferredZoom: Float = 1.4f,
    val aspectRatio: FinderAspectRatio = FinderAspectRatio(4.0, 1.0),
    val unzoomedFinderHeight: Float = 40.0f,
    val allowedSymbols: Set<Char> = emptySet()
)
