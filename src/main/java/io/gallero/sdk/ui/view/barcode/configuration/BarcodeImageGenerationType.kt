package io.gallero.sdk.ui.view.barcode.configuration

/**
 * Which image of a scanned barcode the scanner stores and returns with it.
 */
enum class BarcodeImageGenerationType {
    /** No image. */
    NONE,
    /** The camera preview frame the barcode was found in. */
    VIDEO_FRAME,
    /** A picture the camera takes once a barcode is found. */
    CAPTURED_IMAGE
}
