package io.gallero.sdk.ui.view.multiple_objects.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import java.io.Serializable

/**
 * Each setter writes one entry into cameraConfiguration under its parameter key. Calling a setter
 * again replaces the earlier value, and keys never set are absent.
 */
class MultipleObjectsDetectorConfiguration() : Parcelable {

    /**
     * Configures parameters for the camera used by the detector
     */
    val cameraConfiguration: MutableMap<String, Serializable> = HashMap()

    /**
     * Enables or disables the flash.
     */
    fun setFlashEnabled(flashEnabled: Boolean) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.FLASH_ENABLED.key, flashEnabled)
    }

    /**
     * Enables or disables the batch (multi-page scanning) mode.
     */
    fun setBatchModeEnabled(batchModeEnabled: Boolean) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.BATCH_ENABLED.key, batchModeEnabled)
    }

    /**
     * Maximum number of objects to detect.
     */
    fun setMaxNumberOfPages(maxNumberOfPages: Int) {
        // Stored under the MAX_NUMBER_OF_OBJECTS key. The value is not range-checked, so zero or
        // negative counts are kept as given.
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.MAX_NUMBER_OF_OBJECTS.key, maxNumberOfPages)
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.CAMERA_PREVIEW_MODE.key, cameraPreviewMode)
    }

    /**
     * Lock the screen orientation
     */
    fun setOrientationLockMode(cameraOrientationMode: CameraOrientationMode) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.ORIENTATION_LOCK_MODE.key, cameraOrientationMode)
    }

    /**
     * Color of the outer ring of the shutter button.
     */
    fun setShutterButtonOuterColor(shutterButtonOuterColor: Int) {
        // Colors are plain Int values, stored without any validation.
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.SHUTTER_BUTTON_OUTER_COLOR.key, shutterButtonOuterColor)
    }

    /**
     * Color of the inner (full size) circle of the shutter button.
     */
    fun setShutterButtonInnerColor(shutterButtonInnerColor: Int) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.SHUTTER_BUTTON_INNER_COLOR.key, shutterButtonInnerColor)
    }

    /**
     * Enable or disable the shutter sound.
     */
    fun setShutterSoundEnabled(shutterSoundEnabled: Boolean) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.SHUTTER_SOUND_ENABLED.key, shutterSoundEnabled)
    }

    /**
     * Background color of the top action bar.
     */
    fun setTopBarBackgroundColor(topBarBackgroundColor: Int) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.TOP_BAR_BACKGROUND_COLOR.key, topBarBackgroundColor)
    }

    /**
     * Icon color of the top action bar if a feature is active
     */
    fun setTopBarButtonsActiveColor(topBarButtonsActiveColor: Int) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_ACTIVE_COLOR.key, topBarButtonsActiveColor)
    }

    /**
     * Icon color of the top action bar if a feature is inactive
     */
    fun setTopBarButtonsInactiveColor(topBarButtonsInactiveColor: Int) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key, topBarButtonsInactiveColor)
    }

    /**
     * Background color of the bottom action bar
     */
    fun setBottomBarBackgroundColor(bottomBarBackgroundColor: Int) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.BOTTOM_BAR_BACKGROUND_COLOR.key, bottomBarBackgroundColor)
    }

    /**
     * Icon color of the bottom action bar
     */
    fun setBottomBarButtonsColor(bottomBarButtonsColor: Int) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.BOTTOM_BAR_BUTTONS_COLOR.key, bottomBarButtonsColor)
    }

    /**
     * Background color of the camera view
     */
    fun setCameraBackgroundColor(cameraBackgroundColor: Int) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.CAMERA_BACKGROUND_COLOR.key, cameraBackgroundColor)
    }

    /**
     * Visibility of the multi-page (batch) button
     */
    fun setBatchButtonHidden(batchButtonHidden: Boolean) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.BATCH_BUTTON_HIDDEN.key, batchButtonHidden)
    }

    /**
     * Visibility of the flash button
     */
    fun setFlashButtonHidden(flashButtonHidden: Boolean) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.FLASH_BUTTON_HIDDEN.key, flashButtonHidden)
    }

    /**
     * Text on the cancel button
     */
    fun setCancelButtonTitle(cancelButtonTitle: String) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.CANCEL_BUTTON_TITLE.key, cancelButtonTitle)
    }

    /**
     * The title pattern used for the counter button.
     */
    fun setPageCounterButtonTitle(pageCounterButtonTitle: String) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.PAGE_COUNTER_BUTTON_TITLE_FORMAT.key, pageCounterButtonTitle)
    }

    /**
     * Text on the batch (multi page) button
     */
    fun setBatchButtonTitle(batchButtonTitle: String) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.BATCH_BUTTON_TITLE.key, batchButtonTitle)
    }

    /**
     * Text on the flash button
     */
    fun setFlashButtonTitle(flashButtonTitle: String) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.FLASH_BUTTON_TITLE.key, flashButtonTitle)
    }

    /**
     * Text on the explanation label
     */
    fun setEnableCameraExplanationText(enableCameraExplanationText: String) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT.key, enableCameraExplanationText)
    }

    /**
     * Text on the enable camera button
     */
    fun setEnableCameraButtonTitle(enableCameraButtonTitle: String) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE.key, enableCameraButtonTitle)
    }

    /**
     * Set the range of acceptable aspect ratios for detected objects.
     */
    fun setAspectRatioRange(aspectRatioRange: AspectRatioRange) {
        // The range object is stored as given; nothing here checks that the minimum does not
        // exceed the maximum.
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.DETECT_OBJECT_ASPECT_RATIO_RANGE.key, aspectRatioRange)
    }

    /**
     * Set whether use all-caps in buttons texts.
     */
    fun setUseButtonsAllCaps(allCaps: Boolean) {
        cameraConfiguration.put(MultipleObjectsDetectorConfigurationParams.USE_BUTTONS_ALL_CAPS.key, allCaps)
    }

    /**
     * Writes a non-zero marker before the map. createFromParcel reads it first and returns null on
     * zero, so both sides must keep this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        // Each value is written by its runtime type. Values with no dedicated Parcel form, such as
        // AspectRatioRange, go through Java serialization.
        parcel.writeMap(cameraConfiguration)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds the static CREATOR field that the
     * companion produces.
     */
    companion object CREATOR : Parcelable.Creator<MultipleObjectsDetectorConfiguration> {
        override fun createFromParcel(parcel: Parcel): MultipleObjectsDetectorConfiguration? {
            // writeToParcel always writes 1, so the null branch is only reached for parcels this
            // class did not write.
            return if (parcel.readInt() != 0) {
                MultipleObjectsDetectorConfiguration().apply {
                    // Fills the new instance's map. This class's loader is passed so that
                    // serialized values such as AspectRatioRange can be resolved.
                    parcel.readMap(cameraConfiguration, MultipleObjectsDetectorConfiguration::class.java.classLoader)
                }
            } else {
                null
            }
        }

        override fun newArray(size: Int): Array<MultipleObjectsDetectorConfiguration?> {
            // Required by Parcelable.Creator; every slot starts as null.
            return arrayOfNulls(size)
        }
    }

    /**
     * Allowed range of aspect ratios for detecting different kinds of objects like receipts, tickets or business cards.
     */
    data class AspectRatioRange(
        val minimumAspectRatio: Float,
        val maximumAspectRatio: Float
    ) : Serializable
}
