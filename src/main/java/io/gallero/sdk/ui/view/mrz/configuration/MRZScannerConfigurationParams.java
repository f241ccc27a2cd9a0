package io.gallero.sdk.ui.view.mrz.configuration;

/**
 * The settings of the MRZ scanner screen, each under its key in {@link MRZScannerConfiguration}.
 */
public enum MRZScannerConfigurationParams {
    FLASH_ENABLED("flashEnabled"),
    SUCCESS_BEEP_ENABLED("successBeepEnabled"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),
    CAMERA_OVERLAY_COLOR("cameraOverlayColor"),
    FINDER_LINE_COLOR("finderLineColor"),
    FINDER_TEXT_HINT_COLOR("finderTextHintColor"),
    FINDER_LINE_WIDTH("finderLineWidth"),
    FINDER_ASPECT_RATIO("finderAspectRatio"),
    CANCEL_BUTTON_TITLE("cancelButtonTitle"),
    FINDER_TEXT_HINT("finderTextHint"),
    ENABLE_CAMERA_EXPLANATION_TEXT("enableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("enableCameraButtonTitle"),
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps");

    /**
     * The string the setting's value is stored under in the configuration map. Changing it breaks
     * configurations that use the old string.
     */
    private final String key;

    MRZScannerConfigurationParams(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
