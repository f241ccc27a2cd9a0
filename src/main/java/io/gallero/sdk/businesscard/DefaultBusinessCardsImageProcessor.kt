package io.gallero.sdk.businesscard

import io.gallero.sdk.docprocessing.PageProcessor
import io.gallero.sdk.ocr.OpticalCharacterRecognizer
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.textorientation.TextOrientationScanner
import javax.inject.Inject

/**
 * Built by injection from its four parts; it adds no members beyond them.
 */
class DefaultBusinessCardsImageProcessor @Inject constructor(
    private val opticalCharacterRecognizer: OpticalCharacterRecognizer,
    private val pageFileStorage: PageFileStorage,
    private val pageProcessor: PageProcessor,
    private val textOrientationScanner: TextOrientationScanner
) : BusinessCardsImageProcessor
