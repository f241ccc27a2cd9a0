/*
 * Pushes the values of a string-keyed configuration map into the ID card camera screen, the
 * scanned-field list screen and their presenters, one configuration parameter per call.
 * setConfiguration stores the map. applyConfigurationValue then looks up the parameter's key,
 * casts the stored value to the type that branch expects, and hands it to a widget, a presenter
 * setter or the field list view's configuration object. Most branches do nothing when the key is
 * missing. The top-bar button colors and the three details colors instead fall back to resource or
 * theme colors. The map is read when each apply call runs, so setConfiguration has to come first
 * for its values to take effect.
 */
package io.gallero.sdk.ui.view.idcard.configuration

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import io.gallero.sdk.idcardscanner.IdScanResult
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView
import io.gallero.sdk.ui.idcard.R
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.idcard.IdCardCameraPresenter
import io.gallero.sdk.ui.view.idcard.IdCardCameraView
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView

/**
 * Keeps one configuration map and translates each known parameter into calls on views and
 * presenters that the caller passes in for every apply call.
 */
class IdCardConfigurationHelper {
    /**
     * Starts empty. Until setConfiguration runs, only the branches with fallbacks (top-bar button
     * colors and details colors) change anything; every presence-checked branch is skipped.
     */
    private var idCardCameraConfiguration: Map<String, Any> = hashMapOf()

    /**
     * Replaces the whole map rather than merging into it, so keys missing from the new map count
     * as unset for all later apply calls.
     */
    fun setConfiguration(map: Map<String, Any>) {
        this.idCardCameraConfiguration = map
    }

    /**
     * Handles exactly one parameter per call, so a caller wanting the full configuration applied
     * must call this once per parameter. Every cast is unchecked against the map's contents: a
     * value of the wrong type throws ClassCastException, and a key mapped to null throws when cast
     * to a non-null type. Views are found by id on each call, so the layouts must already be
     * inflated.
     */
    internal fun applyConfigurationValue(
        value: IdCardScannerConfigurationParams,
        idCardCameraPresenter: IdCardCameraPresenter,
        idCardFieldListPresenter: IdCardFieldListPresenter,
        idCardCameraView: IdCardCameraView,
        idCardFieldListView: IdCardFieldListView,
        context: Context) {
        // Parameters with no branch fall through to the empty else and are ignored.
        when (value) {
            IdCardScannerConfigurationParams.FLASH_ENABLED -> checkIfValuePresented(value) {
                idCardCameraPresenter.setFlashEnabled(idCardCameraConfiguration.get(value.key) as Boolean)
            }
            IdCardScannerConfigurationParams.ORIENTATION_LOCK_MODE -> checkIfValuePresented(value) {
                // The stored value must be a CameraOrientationMode instance itself; a name or
                // ordinal fails the cast.
                idCardCameraView.setCameraOrientationMode(idCardCameraConfiguration.get(value.key) as CameraOrientationMode)
            }
            IdCardScannerConfigurationParams.TOP_BAR_BACKGROUND_COLOR -> checkIfValuePresented(value) {
                // Expected as a packed ARGB color int, used for the status bar, the camera toolbar
                // and the permission view alike.
                val topBarBackgroundColor = idCardCameraConfiguration.get(value.key) as Int

                // The context must be an Activity; any other Context makes this cast throw before
                // anything is colored.
                val window: Window? = (context as Activity).getWindow()
                if (window != null) {
                    // Without this window flag the status bar color set just below has no visible
                    // effect.
                    window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
                if (window != null) {
                    window!!.setStatusBarColor(topBarBackgroundColor)
                }

                // Light status bar icons are only available from API 23. For colors whose
                // luminance is above 0.5, dark icons are requested so they stay readable. For
                // example, white (luminance 1.0) gets the flag, while black (0.0) leaves the
                // visibility unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ColorUtils.calculateLuminance(topBarBackgroundColor) > 0.5) {
                    if (window != null) {
                        val decorView = window!!.getDecorView()
                        if (decorView != null) {
                            // Replaces the whole system UI visibility bitmask with this single
                            // flag. No branch here clears it again when a darker color is applied
                            // later.
                            decorView!!.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                        }
                    }
                }
                idCardCameraView.findViewById<Toolbar>(R.id.cameraTopToolbar).setBackgroundColor(topBarBackgroundColor)
                idCardCameraView.findViewById<LinearLayout>(R.id.cameraPermissionView).setBackgroundColor(topBarBackgroundColor)
            }
            // Both parameters share one branch with no presence check. Calling for either one
            // re-reads both keys and re-applies both colors. Each color falls back to its resource
            // color, so this styling is applied even with an empty map.
            IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR, IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR -> {
                val topBarTextColor = if (idCardCameraConfiguration.containsKey(IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) idCardCameraConfiguration.get(IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key) as Int else ContextCompat.getColor(context, R.color.gallero_sdk_colorAccent)
                val topBarInactiveTextColor = if (idCardCameraConfiguration.containsKey(IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) idCardCameraConfiguration.get(IdCardScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key) as Int else ContextCompat.getColor(context, R.color.gallero_sdk_camera_tool_button_color_inactive)
                // Android uses the first row whose states match. A pressed button gets the active
                // color even when unchecked, because the pressed row comes before the unchecked
                // row. Checked gets the active color, and unchecked, not pressed, gets the
                // inactive color.
                val topBarToggleColor = ColorStateList(
                        arrayOf(
                                intArrayOf(android.R.attr.state_pressed),
                                intArrayOf(android.R.attr.state_checked),
                                intArrayOf(-android.R.attr.state_checked)
                        ),
                        intArrayOf(topBarTextColor, topBarTextColor, topBarInactiveTextColor)
                )
                // Only the flash toggle gets the state-dependent tint. The remaining widgets below
                // always use the active color.
                idCardCameraView.findViewById<CheckableImageButton>(R.id.flash_icon).setColorFilter(topBarToggleColor)
                idCardCameraView.findViewById<TextView>(R.id.cancelBtn).setTextColor(topBarTextColor)
                idCardCameraView.findViewById<TextView>(R.id.camera_permission_description).setTextColor(topBarTextColor)
                idCardCameraView.findViewById<Button>(R.id.enableCameraBtn).setTextColor(topBarTextColor)
                idCardCameraView.findViewById<ImageView>(R.id.camera_permission_icon).setColorFilter(topBarTextColor)
            }
            // The next three branches style the same finder overlay view: fill color, stroke color
            // and stroke width.
            IdCardScannerConfigurationParams.CAMERA_OVERLAY_COLOR -> checkIfValuePresented(value) {
                idCardCameraView.findViewById<AdaptiveFinderOverlayView>(R.id.finder_overlay).setOverlayColor(idCardCameraConfiguration.get(value.key) as Int)
            }
            IdCardScannerConfigurationParams.FINDER_LINE_COLOR -> checkIfValuePresented(value) {
                idCardCameraView.findViewById<AdaptiveFinderOverlayView>(R.id.finder_overlay).setStrokeColor(idCardCameraConfiguration.get(value.key) as Int)
            }
            IdCardScannerConfigurationParams.FINDER_LINE_WIDTH -> checkIfValuePresented(value) {
                // The width is passed on as an Int exactly as stored; no unit conversion happens
                // here.
                idCardCameraView.findViewById<AdaptiveFinderOverlayView>(R.id.finder_overlay).setStrokeWidth(idCardCameraConfiguration.get(value.key) as Int)
            }
            IdCardScannerConfigurationParams.CANCEL_BUTTON_TITLE -> checkIfValuePresented(value) {
                // Text branches replace the widget text directly, so any value set earlier from
                // layout resources is overwritten.
                idCardCameraView.findViewById<TextView>(R.id.cancelBtn).setText(idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT -> checkIfValuePresented(value) {
                idCardCameraView.findViewById<TextView>(R.id.camera_permission_description).setText(idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE -> checkIfValuePresented(value) {
                idCardCameraView.findViewById<Button>(R.id.enableCameraBtn).setText(idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.CLEAR_BUTTON_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.findViewById<Button>(R.id.id_card_clear_button).setText(idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.START_SCANNING_TITLE -> checkIfValuePresented(value) {
                // Stored on the field list view's configuration object rather than set on a
                // widget; the field list view reads it from there.
                idCardFieldListView.configuration.startScanningTitle = idCardCameraConfiguration.get(value.key) as String
            }
            IdCardScannerConfigurationParams.SUBMIT_BUTTON_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.findViewById<Button>(R.id.id_card_submit_button).setText(idCardCameraConfiguration.get(value.key) as String)
            }
            // No presence check here. A missing key makes map get return null, the nullable cast
            // yields null, and the theme attribute color is used instead. A present non-Int value
            // still throws.
            IdCardScannerConfigurationParams.DETAILS_BACKGROUND_COLOR -> idCardFieldListView.setBottomSheetBackgroundColor((idCardCameraConfiguration.get(value.key) as Int?)
                    ?: getColor(context, R.attr.details_color_background))
            IdCardScannerConfigurationParams.DETAILS_PRIMARY_COLOR -> idCardFieldListView.setBottomSheetPrimaryColor((idCardCameraConfiguration.get(value.key) as Int?)
                    ?: getColor(context, R.attr.details_color_primary))
            IdCardScannerConfigurationParams.DETAILS_ACTION_COLOR -> {
                // Resolves to the configured accent color, or to the theme's details accent color
                // when the key is missing.
                val idAccentColor = (idCardCameraConfiguration.get(value.key) as Int?) ?: getColor(context, R.attr.details_color_accent)
                // A disabled submit button shows the accent color at alpha 100 of 255; every other
                // state uses the accent as given. For example, accent 0xFF2196F3 becomes
                // 0x642196F3 when disabled. The empty state array matches any state, so it has to
                // stay last. The disabled color takes only the accent's red, green and blue, not
                // its alpha.
                idCardFieldListView.findViewById<Button>(R.id.id_card_submit_button).setTextColor(ColorStateList(
                        arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                        intArrayOf(Color.argb(
                                DISABLED_SUBMIT_ALPHA,
                                Color.red(idAccentColor),
                                Color.green(idAccentColor),
                                Color.blue(idAccentColor)),
                                idAccentColor)))
            }
            // The branches from here to NO_DATA_TITLE only write into the field list view's
            // configuration object; nothing is redrawn in this method.
            IdCardScannerConfigurationParams.FIELDS_COUNT_TEXT_COLOR -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.fieldsCountTextColor = idCardCameraConfiguration.get(value.key) as Int
            }
            IdCardScannerConfigurationParams.FIELD_CONFIDENCE_HIGH_COLOR -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.fieldConfidenceHighColor = idCardCameraConfiguration.get(value.key) as Int
            }
            IdCardScannerConfigurationParams.FIELD_CONFIDENCE_MODERATE_COLOR -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.fieldConfidenceModerateColor = idCardCameraConfiguration.get(value.key) as Int
            }
            IdCardScannerConfigurationParams.FIELD_CONFIDENCE_LOW_COLOR -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.fieldConfidenceLowColor = idCardCameraConfiguration.get(value.key) as Int
            }
            IdCardScannerConfigurationParams.FIELD_CONFIDENCE_TEXT_COLOR -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.fieldConfidenceTextColor = idCardCameraConfiguration.get(value.key) as Int
            }
            IdCardScannerConfigurationParams.TIP_TEXT_COLOR -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.tipTextColor = idCardCameraConfiguration.get(value.key) as Int
            }
            IdCardScannerConfigurationParams.TIP_BACKGROUND_COLOR -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.tipBackgroundColor = idCardCameraConfiguration.get(value.key) as Int
            }
            IdCardScannerConfigurationParams.FIELDS_COUNT_TEXT -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.fieldsCountText = idCardCameraConfiguration.get(value.key) as String
            }
            IdCardScannerConfigurationParams.CONFIDENCE_VALUE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.confidenceValue = idCardCameraConfiguration.get(value.key) as String
            }
            IdCardScannerConfigurationParams.SCAN_BACK_SIDE_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.scanBackSideTitle = idCardCameraConfiguration.get(value.key) as String
            }
            IdCardScannerConfigurationParams.SCAN_FRONT_SIDE_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.scanFrontSideTitle = idCardCameraConfiguration.get(value.key) as String
            }
            IdCardScannerConfigurationParams.SCANNED_EVERYTHING_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.scannedEverythingTitle = idCardCameraConfiguration.get(value.key) as String
            }
            IdCardScannerConfigurationParams.IMAGE_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.imageTitle = idCardCameraConfiguration.get(value.key) as String
            }
            IdCardScannerConfigurationParams.NO_DATA_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.noDataTitle = idCardCameraConfiguration.get(value.key) as String
            }
            IdCardScannerConfigurationParams.FIELD_ISSUE_DATE_TITLE -> checkIfValuePresented(value) {
                // Each field-title parameter maps one field type to a custom label. A repeated
                // call for the same parameter overwrites that type's earlier entry.
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.IssueDate, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_HEIGHT_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.Height, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_EYE_COLOR_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.EyeColor, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_PIN_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.PIN, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_EXPIRY_DATE_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.ExpiryDate, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_BIRTH_PLACE_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.Birthplace, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_NATIONALITY_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.Nationality, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_BIRTH_DATE_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.BirthDate, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_GIVEN_NAMES_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.GivenNames, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_SURNAME_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.Surname, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_ID_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.ID, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_ISSUING_AUTHORITY_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.IssuingAuthority, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_ADDRESS_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.Address, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_PSEUDONYM_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.Pseudonym, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_MRZ_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.MRZ, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_SIGNATURE_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.Signature, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_PHOTO_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.Photo, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_GENDER_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.Gender, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_COUNTRY_CODE_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.CountryCode, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_PASSPORT_TYPE_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.PassportType, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.FIELD_MAIDEN_NAME_TITLE -> checkIfValuePresented(value) {
                idCardFieldListView.configuration.customTranslationMap.put(IdScanResult.Field.Type.MaidenName, idCardCameraConfiguration.get(value.key) as String)
            }
            IdCardScannerConfigurationParams.SHOULD_SAVE_PHOTO_IMAGE_IN_STORAGE -> checkIfValuePresented(value) {
                // The two storage flags go to the field list presenter, not to a view.
                idCardFieldListPresenter.setSavePhotoImageAllowed(idCardCameraConfiguration.get(value.key) as Boolean)
            }
            IdCardScannerConfigurationParams.SHOULD_SAVE_SIGNATURE_IMAGE_IN_STORAGE -> checkIfValuePresented(value) {
                idCardFieldListPresenter.setSaveSignatureImageAllowed(idCardCameraConfiguration.get(value.key) as Boolean)
            }
            IdCardScannerConfigurationParams.USE_BUTTONS_ALL_CAPS -> checkIfValuePresented(value) {
                // One value switches all-caps on four buttons across both screens, keeping the
                // camera and field list buttons consistent.
                val allCaps = idCardCameraConfiguration.get(value.key) as Boolean
                idCardFieldListView.findViewById<Button>(R.id.id_card_clear_button).setAllCaps(allCaps)
                idCardFieldListView.findViewById<Button>(R.id.id_card_submit_button).setAllCaps(allCaps)
                idCardCameraView.findViewById<Button>(R.id.enableCameraBtn).setAllCaps(allCaps)
                idCardCameraView.findViewById<TextView>(R.id.cancelBtn).setAllCaps(allCaps)
            }
            else -> {}
        }
    }

    /**
     * Resolves a theme attribute that must reference a color resource. If the attribute is missing
     * or holds no resource reference, getResourceId returns 0, and ContextCompat.getColor then
     * throws Resources.NotFoundException.
     */
    @ColorInt
    private fun getColor(context: Context, @AttrRes attribute: Int): Int {
        val typedArray = context.obtainStyledAttributes(intArrayOf(attribute))

        val colorResId = try {
            typedArray.getResourceId(0, 0)
        } finally {
            // Recycling in finally releases the TypedArray even if reading the resource id throws.
            typedArray.recycle()
        }

        return ContextCompat.getColor(context, colorResId)
    }

    // Runs the block only if the configuration holds a value for the given key; returns true then, null otherwise.
    private fun checkIfValuePresented(value: IdCardScannerConfigurationParams, block: (Any) -> Unit): Boolean? {
        // The block is always invoked with true as its argument, and the callers' blocks ignore
        // it. The branches in applyConfigurationValue also discard the returned value. Presence is
        // tested with containsKey, so a key mapped to null counts as present, and the cast inside
        // the block then throws.
        return when {
            idCardCameraConfiguration.containsKey(value.key) -> {
                block(true)
                true
            }
            else -> null
        }
    }

    companion object {
        /**
         * Alpha for the disabled submit text color, out of 255, which is roughly 39 percent
         * opacity.
         */
        private const val DISABLED_SUBMIT_ALPHA = 100
    }
}
