package io.gallero.sdk.docprocessing.compose

import io.gallero.sdk.process.PDFPageSize

/**
 * By default each PDF page takes the size of its image.
 */
data class ComposerConfig(val pageSize: PDFPageSize = PDFPageSize.FROM_IMAGE)
