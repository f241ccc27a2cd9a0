package io.gallero.sdk.ui.view.barcode.configuration

/**
 * key is the string stored in the configuration map. Batch entries reuse these strings, so
 * renaming one changes the key for both scanners.
 */
enum class BarcodeScannerConfigurationParams(val key: String) {

    BARCODE_FORMATS_FILTER("barcodeFormatsFilter"),
    BARCODE_IMAGE_GENERATION_TYPE("barcodeImageGenerationType"),
    DELAY_AFTER_FOCUS_COMPLETE_MS("delayAfterFocusCompleteMs"),
    FLASH_ENABLED("flashEnabled"),
    SUCCESS_BEEP_ENABLED("successBeepEnabled"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),
    TOP_BAR_BUTTONS_INACTIVE_COLOR("topBarButtonsInactiveColor"),
    CAMERA_OVERLAY_COLOR("cameraOverlayColor"),
    FINDER_LINE_COLOR("finderLineColor"),
    FINDER_TEXT_HINT_COLOR("finderTextHintColor"),
    FINDER_ASPECT_RATIO("finderAspectRatio"),
    FINDER_LINE_WIDTH("finderLineWidth"),
    CANCEL_BUTTON_TITLE("cancelButtonTitle"),
    FINDER_TEXT_HINT("finderTextHint"),
    ENABLE_CAMERA_EXPLANATION_TEXT("enableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("enableCameraButtonTitle"),
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps"),
    /** Milliseconds after which the scanner gives up (RESULT_CANCELED with CANCELLATION_REASON_TIMEOUT); 0: never. */
    AUTO_CANCEL_TIMEOUT("autoCancelTimeout"),
}
