package io.gallero.sdk.ui.view.edit.configuration

/** Intent Extras **/
enum class CroppingConfigurationParams(val key: String) {
    /*** Binary data with a complete [Page] to be edited/cropped.*/
    PAGE("page"),

    /** [Color] int for a color of the cropping polygon. */
    POLYGON_COLOR("polygonColor"),

    /** [Color] int for a color of the cropping magnetic polygon. */
    POLYGON_COLOR_MAGNETIC("polygonColorMagnetic"),

    /** A line width of the cropping polygon.*/
    POLYGON_LINE_WIDTH("polygonLineWidth"),

    /** [Color] int for a color of the top bar background. */
    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),

    /** [Color] int for a color of the top bar buttons. */
    TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),

    /** [Color] int for a color of the bottom bar background. */
    BOTTOM_BAR_BACKGROUND_COLOR("bottomBarBackgroundColor"),

    /** [Color] int for a color of the bottom bar buttons. */
    BOTTOM_BAR_BUTTONS_COLOR("bottomBarButtonsColor"),

    /** [Color] int for a color of active screen background*/
    BACKGROUND_COLOR("backgroundColor"),

    /** [String] title for the cancel button*/
    CANCEL_BUTTON_TITLE("CancelButtonTitle"),

    /** [String] title for the rotate button*/
    ROTATE_BUTTON_TITLE("RotateButtonTitle"),

    /** [String] title for the reset button*/
    RESET_BUTTON_TITLE("ResetButtonTitle"),

    /** [String] title for the detect button*/
    DETECT_BUTTON_TITLE("DetectButtonTitle"),

    /** [true] to hide the rotate button*/
    ROTATE_BUTTON_HIDDEN("rotateButtonHidden"),

    /** [true] to hide the detect and reset buttons*/
    DETECT_RESET_BUTTON_HIDDEN("detectResetButtonHidden"),

    /** [String] title for the done button*/
    DONE_BUTTON_TITLE("DoneButtonTitle"),

    /** [String] title for the hint*/
    HINT_TITLE("hintTitle"),

    /** [Color] int for the hint title color*/
    HINT_TITLE_COLOR("hintTitleColor"),

    /** [Boolean] flag for using all caps in the controls*/
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps"),

    /** Locks the device orientation, defined as the integer of the corresponding ActivityInfo constant.*/
    ORIENTATION_LOCK_MODE(
        "orientationLockMode"
    )
}
