package io.gallero.sdk.docprocessing.compose

import io.gallero.sdk.entity.Document

/**
 * JPEG documents get the [JpegComposer], others a PDF from the [SimpleComposer].
 */
class BaseComposerFactory(
    private val simpleComposer: SimpleComposer,
    private val jpegComposer: JpegComposer
) : ComposerFactory {
    /**
     * The choice rests only on the name ending in .jpg, in any case.
     */
    override fun composerFor(document: Document): Composer =
        if (JpegComposer.isJpeg(document)) jpegComposer else simpleComposer
}
