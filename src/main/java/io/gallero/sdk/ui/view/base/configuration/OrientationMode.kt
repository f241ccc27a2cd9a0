package io.gallero.sdk.ui.view.base.configuration

/** The orientation a screen locks the device to. */
enum class OrientationMode {
    /**
     * This is distinct from CameraOrientationMode, which the document camera's
     * ORIENTATION_LOCK_MODE expects.
     */
    PORTRAIT,
    LANDSCAPE
}
