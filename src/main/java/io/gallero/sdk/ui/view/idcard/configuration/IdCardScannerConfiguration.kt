/*
 * Gathers the ID card scanner's settings as key/value pairs in one mutable map, where each setter
 * stores its argument under the key string of one IdCardScannerConfigurationParams constant.
 * Values are Booleans, Ints, Strings or a CameraOrientationMode, all held as Serializable so the
 * whole map can go through a Parcel. writeToParcel writes an int marker and then the map, and the
 * nested Creator reads them back in that same order into a fresh instance, so the two must change
 * together. Setters may be called in any order, and repeating one keeps only its last value.
 */
package io.gallero.sdk.ui.view.idcard.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

import java.io.Serializable

/**
 * Starts with an empty map, so an option that was never set has no entry at all rather than a
 * default value.
 */
class IdCardScannerConfiguration() : Parcelable {

    /**
     * Public and mutable, so callers can also put or remove entries directly, bypassing the
     * setters; createFromParcel fills this same map through readMap.
     */
    val idCardCameraConfiguration: MutableMap<String, Serializable> = HashMap()

    /**
     * Every setter below follows this shape: it writes one entry under its constant's key and
     * replaces any earlier value for that key, with no range or format check on the value.
     */
    fun setFlashEnabled(flashEnabled: Boolean) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FLASH_ENABLED.key] = flashEnabled
    }

    fun setOrientationLockMode(cameraOrientationMode: CameraOrientationMode) {
        // The enum is stored as itself, so when parcelled it goes through Java serialization
        // rather than a primitive type tag, and reading it back needs a class loader that can see
        // CameraOrientationMode.
        idCardCameraConfiguration[IdCardScannerConfigurationParams.ORIENTATION_LOCK_MODE.key] = cameraOrientationMode
    }

    fun setTopBarBackgroundColor(topBarBackgroundColor: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.TOP_BAR_BACKGROUND_COLOR.key] = topBarBackgroundColor
    }

    fun setTopBarButtonsColor(topBarButtonsColor: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] = topBarButtonsColor
    }

    fun setTopBarButtonsInactiveColor(topBarButtonsInactiveColor: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] = topBarButtonsInactiveColor
    }

    fun setCameraOverlayColor(cameraOverlayColor: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.CAMERA_OVERLAY_COLOR.key] = cameraOverlayColor
    }

    fun setFinderLineWidth(finderLineWidth: Int) {
        // The width is kept as the Int passed in, with no unit conversion applied here.
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FINDER_LINE_WIDTH.key] = finderLineWidth
    }

    fun setFinderLineColor(finderLineColor: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FINDER_LINE_COLOR.key] = finderLineColor
    }

    fun setCancelButtonTitle(cancelButtonTitle: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.CANCEL_BUTTON_TITLE.key] = cancelButtonTitle
    }

    /**
     * Despite the setEnable prefix, the argument is the explanation text as a String, not an
     * on/off switch.
     */
    fun setEnableCameraExplanationText(enableCameraExplanationText: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT.key] = enableCameraExplanationText
    }

    fun setEnableCameraButtonTitle(enableCameraButtonTitle: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE.key] = enableCameraButtonTitle
    }

    fun setClearButtonTitle(clearButtonTitle: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.CLEAR_BUTTON_TITLE.key] = clearButtonTitle
    }

    fun setSubmitButtonTitle(submitButtonTitle: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.SUBMIT_BUTTON_TITLE.key] = submitButtonTitle
    }

    fun setDetailsBackgroundColor(color: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.DETAILS_BACKGROUND_COLOR.key] = color
    }
    fun setDetailsPrimaryColor(color: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.DETAILS_PRIMARY_COLOR.key] = color
    }

    fun setDetailsActionColor(color: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.DETAILS_ACTION_COLOR.key] = color
    }

    fun setFieldsCountTextColor(color: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELDS_COUNT_TEXT_COLOR.key] = color
    }

    fun setFieldConfidenceHighColor(color: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_CONFIDENCE_HIGH_COLOR.key] = color
    }

    fun setFieldConfidenceModerateColor(color: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_CONFIDENCE_MODERATE_COLOR.key] = color
    }

    fun setFieldConfidenceLowColor(color: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_CONFIDENCE_LOW_COLOR.key] = color
    }

    fun setFieldConfidenceTextColor(color: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_CONFIDENCE_TEXT_COLOR.key] = color
    }

    fun setTipTextColor(color: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.TIP_TEXT_COLOR.key] = color
    }

    fun setTipBackgroundColor(color: Int) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.TIP_BACKGROUND_COLOR.key] = color
    }

    // Text Title values configurations
    fun setFieldsCountText(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELDS_COUNT_TEXT.key] = text
    }

    /**
     * Stores a String, not a number, under the confidence value key.
     */
    fun setConfidenceValue(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.CONFIDENCE_VALUE.key] = text
    }

    fun setScanBackSideTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.SCAN_BACK_SIDE_TITLE.key] = text
    }

    fun setScanFrontSideTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.SCAN_FRONT_SIDE_TITLE.key] = text
    }

    fun setStartScanningTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.START_SCANNING_TITLE.key] = text
    }

    fun setScannedEverythingTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.SCANNED_EVERYTHING_TITLE.key] = text
    }

    fun setImageTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.IMAGE_TITLE.key] = text
    }

    fun setNoDataTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.NO_DATA_TITLE.key] = text
    }

    fun setFieldIssueDateTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_ISSUE_DATE_TITLE.key] = text
    }

    fun setFieldHeightTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_HEIGHT_TITLE.key] = text
    }

    fun setFieldEyeColorTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_EYE_COLOR_TITLE.key] = text
    }

    fun setFieldPINTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_PIN_TITLE.key] = text
    }

    fun setFieldExpiryDateTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_EXPIRY_DATE_TITLE.key] = text
    }

    fun setFieldBirthPlaceTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_BIRTH_PLACE_TITLE.key] = text
    }

    fun setFieldNationalityTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_NATIONALITY_TITLE.key] = text
    }

    fun setFieldBirthDateTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_BIRTH_DATE_TITLE.key] = text
    }

    fun setFieldMaidenNameTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_MAIDEN_NAME_TITLE.key] = text
    }

    fun setFieldGivenNamesTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_GIVEN_NAMES_TITLE.key] = text
    }

    fun setFieldSurnameTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_SURNAME_TITLE.key] = text
    }

    fun setFieldIDTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_ID_TITLE.key] = text
    }

    fun setFieldIssuingAuthorityTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_ISSUING_AUTHORITY_TITLE.key] = text
    }

    fun setFieldAddressTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_ADDRESS_TITLE.key] = text
    }

    fun setFieldPseudonymTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_PSEUDONYM_TITLE.key] = text
    }

    fun setFieldMRZTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_MRZ_TITLE.key] = text
    }

    fun setFieldSignatureTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_SIGNATURE_TITLE.key] = text
    }

    fun setFieldPhotoTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_PHOTO_TITLE.key] = text
    }

    fun setFieldGenderTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_GENDER_TITLE.key] = text
    }

    /**
     * The method name drops the Field prefix, but the key it writes is FIELD_COUNTRY_CODE_TITLE;
     * setPassportTypeTitle below does the same with FIELD_PASSPORT_TYPE_TITLE.
     */
    fun setCountryCodeTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_COUNTRY_CODE_TITLE.key] = text
    }

    fun setPassportTypeTitle(text: String) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.FIELD_PASSPORT_TYPE_TITLE.key] = text
    }

    /**
     * The two storage flags are Booleans, and until set they have no entry in the map.
     */
    fun setShouldSavePhotoImageInStorage(shouldSave: Boolean) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.SHOULD_SAVE_PHOTO_IMAGE_IN_STORAGE.key] = shouldSave
    }

    fun setShouldSaveSignatureImageInStorage(shouldSave: Boolean) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.SHOULD_SAVE_SIGNATURE_IMAGE_IN_STORAGE.key] = shouldSave
    }

    fun setUseButtonsAllCaps(allCaps: Boolean) {
        idCardCameraConfiguration[IdCardScannerConfigurationParams.USE_BUTTONS_ALL_CAPS.key] = allCaps
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    // A presence marker is written, followed by the configuration map.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Any nonzero marker makes createFromParcel read the map that follows; a 0 here would make
        // it return null and leave the map bytes unread.
        parcel.writeInt(1)
        // writeMap writes the entry count and then each key and value with Parcel's generic value
        // encoding: Strings, Ints and Booleans get their own type tags, while the orientation enum
        // falls back to Java serialization.
        parcel.writeMap(idCardCameraConfiguration)
    }

    /**
     * Rebuilds instances from a Parcel, and is typed for nullable results because a zero marker
     * yields null instead of an object.
     */
    class Creator : Parcelable.Creator<IdCardScannerConfiguration?> {
        override fun createFromParcel(parcel: Parcel): IdCardScannerConfiguration? {
            // The marker must be read before the map, mirroring writeToParcel; apply hands the new
            // instance back once its map is filled.
            return if (parcel.readInt() != 0) IdCardScannerConfiguration().apply {
                // Entries are added into the new instance's empty map, and this class's loader is
                // used to resolve serialized values such as the orientation enum.
                parcel.readMap(idCardCameraConfiguration, IdCardScannerConfiguration::class.java.classLoader)
            } else null
        }

        /**
         * Returns an array of nulls of the requested length for the framework to fill.
         */
        override fun newArray(size: Int): Array<IdCardScannerConfiguration?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IdCardScannerConfiguration?> = Creator()
    }
}
