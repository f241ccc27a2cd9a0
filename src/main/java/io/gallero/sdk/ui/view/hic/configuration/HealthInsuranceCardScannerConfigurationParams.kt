package io.gallero.sdk.ui.view.hic.configuration

/**
 * The settings of the health insurance card scanner screen, each under its key in
 * [HealthInsuranceCardScannerConfiguration].
 */
enum class HealthInsuranceCardScannerConfigurationParams(val key: String) {
    /**
     * The configuration map is looked up by these key strings. Changing one means maps built with
     * the old string no longer match.
     */
    VALIDATION_TYPE("validationType"),
    FLASH_ENABLED("flashEnabled"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),
    CAMERA_OVERLAY_COLOR("cameraOverlayColor"),
    FINDER_LINE_COLOR("finderLineColor"),
    FINDER_TEXT_HINT_COLOR("finderTextHintColor"),
    FINDER_LINE_WIDTH("finderLineWidth"),
    FINDER_TEXT_HINT("finderTextHint"),
    DETECTION_STATUS_FAILED_DETECTION_TEXT("detectionStatusFailedDetectionText"),
    DETECTION_STATUS_FAILED_VALIDATION_TEXT("detectionStatusFailedValidationText"),
    DETECTION_STATUS_SUCCESS_TEXT("detectionStatusSuccessText"),
    CANCEL_BUTTON_TITLE("cancelButtonTitle"),
    ENABLE_CAMERA_EXPLANATION_TEXT("enableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("enableCameraButtonTitle"),
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps")
}
