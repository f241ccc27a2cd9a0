package io.gallero.sdk.ui.view.barcode.batch.configuration

import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams

/**
 * The batch scanner's configuration keys: those of its camera, which are the barcode scanner's, and those of its list.
 */
enum class BatchBarcodeScannerConfigurationParams(val key: String, private val barcodeParam: BarcodeScannerConfigurationParams?) {

    /**
     * Camera entries take the key of their BarcodeScannerConfigurationParams, so one string means
     * the same thing in both configurations. BARCODE_IMAGE_GENERATION_TYPE has no entry here.
     */
    BARCODE_FORMATS_FILTER(BarcodeScannerConfigurationParams.BARCODE_FORMATS_FILTER),
    DELAY_AFTER_FOCUS_COMPLETE_MS(BarcodeScannerConfigurationParams.DELAY_AFTER_FOCUS_COMPLETE_MS),
    FLASH_ENABLED(BarcodeScannerConfigurationParams.FLASH_ENABLED),
    SUCCESS_BEEP_ENABLED(BarcodeScannerConfigurationParams.SUCCESS_BEEP_ENABLED),
    ORIENTATION_LOCK_MODE(BarcodeScannerConfigurationParams.ORIENTATION_LOCK_MODE),
    TOP_BAR_BACKGROUND_COLOR(BarcodeScannerConfigurationParams.TOP_BAR_BACKGROUND_COLOR),
    TOP_BAR_BUTTONS_COLOR(BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR),
    TOP_BAR_BUTTONS_INACTIVE_COLOR(BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR),
    CAMERA_OVERLAY_COLOR(BarcodeScannerConfigurationParams.CAMERA_OVERLAY_COLOR),
    FINDER_LINE_COLOR(BarcodeScannerConfigurationParams.FINDER_LINE_COLOR),
    FINDER_TEXT_HINT_COLOR(BarcodeScannerConfigurationParams.FINDER_TEXT_HINT_COLOR),
    FINDER_ASPECT_RATIO(BarcodeScannerConfigurationParams.FINDER_ASPECT_RATIO),
    FINDER_LINE_WIDTH(BarcodeScannerConfigurationParams.FINDER_LINE_WIDTH),
    CANCEL_BUTTON_TITLE(BarcodeScannerConfigurationParams.CANCEL_BUTTON_TITLE),
    FINDER_TEXT_HINT(BarcodeScannerConfigurationParams.FINDER_TEXT_HINT),
    ENABLE_CAMERA_EXPLANATION_TEXT(BarcodeScannerConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT),
    ENABLE_CAMERA_BUTTON_TITLE(BarcodeScannerConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE),
    USE_BUTTONS_ALL_CAPS(BarcodeScannerConfigurationParams.USE_BUTTONS_ALL_CAPS),
    AUTO_CANCEL_TIMEOUT(BarcodeScannerConfigurationParams.AUTO_CANCEL_TIMEOUT),

    /**
     * List entries have their own keys and no barcode param, so isBarcodeParam is false for them.
     */
    CLEAR_BUTTON_TITLE("clearButtonTitle"),
    SUBMIT_BUTTON_TITLE("submitButtonTitle"),
    NO_BARCODE_TITLE("noBarcodeTitle"),
    DETAILS_BACKGROUND_COLOR("detailsBackgroundColor"),
    DETAILS_PRIMARY_COLOR("detailsPrimaryColor"),
    DETAILS_ACTION_COLOR("detailsActionColor"),
    BARCODES_COUNT_TEXT("barcodesCountText"),
    BARCODES_COUNT_TEXT_COLOR("barcodesCountTextColor"),
    FETCHING_STATE_TEXT("fetchingStateText");

    /**
     * This constructor is for list entries, which have no barcode param.
     */
    constructor(key: String) : this(key, null)

    /**
     * This constructor is for camera entries, which reuse the barcode param's key string.
     */
    constructor(barcodeParam: BarcodeScannerConfigurationParams) : this(barcodeParam.key, barcodeParam)

    /** Whether the barcode camera applies it. */
    val isBarcodeParam: Boolean
        get() = barcodeParam != null

    /**
     * Call this only where isBarcodeParam is true. On a list entry the !! throws
     * NullPointerException.
     */
    fun toBarcodeParam(): BarcodeScannerConfigurationParams = barcodeParam!!
}
