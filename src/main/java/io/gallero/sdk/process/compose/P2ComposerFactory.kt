package io.gallero.sdk.process.compose

import io.gallero.sdk.docprocessing.compose.Composer
import io.gallero.sdk.docprocessing.compose.ComposerFactory
import io.gallero.sdk.docprocessing.compose.JpegComposer
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.entity.Document
import io.gallero.sdk.ocr.process.compose.OcrComposer
import io.gallero.sdk.util.device.DeviceUtils
import javax.inject.Inject

/**
 * The composers of a licence with OCR: PDF documents get a text layer from the [OcrComposer], except on
 * low-memory devices.
 */
internal class P2ComposerFactory @Inject constructor(
    private val deviceUtils: DeviceUtils,
    private val ocrComposer: OcrComposer,
    private val simpleComposer: SimpleComposer,
    private val jpegComposer: JpegComposer
) : ComposerFactory {
    /**
     * Order matters: a JPEG document gets the JPEG composer even on a low-RAM device. Only other
     * documents reach the memory check.
     */
    override fun composerFor(document: Document): Composer = when {
        JpegComposer.isJpeg(document) -> jpegComposer
        // The low-RAM check comes before OCR, so those devices never get the text layer.
        deviceUtils.isLowRamDevice() -> simpleComposer
        else -> ocrComposer
    }
}
