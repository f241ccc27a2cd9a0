package io.gallero.sdk.process

/**
 * Page size of a rendered PDF, in points (1/72 inch); [FROM_IMAGE] takes each page's image size.
 */
enum class PDFPageSize(val width: Int, val height: Int) {
    /**
     * Zero width and height are a marker for this mode, not a page size.
     */
    FROM_IMAGE(0, 0),
    A4(595, 842)
}
