/*
 * Holds a key-to-value map of caller options and pushes each option onto the MRZ camera screen,
 * the NFC passport screen and their presenters. setConfiguration stores the map, and
 * applyConfiguration then visits every NfcPassportConfigurationParams entry and dispatches on it.
 * Most entries act only when their key is in the map, so views keep their own defaults otherwise.
 * Each value is cast to the type its option needs (Boolean, Int color, String or
 * CameraOrientationMode). The photo-save callback class is not applied; it is read back on demand
 * through getPassportPhotoSaveCallbackClass.
 */
package io.gallero.sdk.ui.view.nfc

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.nfc.R
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.mrz.MRZCameraPresenter
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams

class NfcPassportConfigHelper {

    /**
     * Starts empty, so calling applyConfiguration before setConfiguration changes nothing except
     * the top bar button colors, which then take their resource defaults.
     */
    private var nfcPassportConfiguration: Map<String, Any> = HashMap()

    /** Flag indicating whether a success sound should be played or not. Default is `true`. */
    var playSuccessBeep: Boolean = true

    /**
     * Replaces the map of configuration values.
     */
    fun setConfiguration(
        map: Map<String, Any>
    ) {
        // The map reference is kept as given, so if the caller later changes a mutable map, the
        // next applyConfiguration sees those changes.
        nfcPassportConfiguration = map
    }

    /**
     * Needs the camera view already inflated, because most branches look up child views by id and
     * act on them directly.
     */
    fun applyConfiguration(
        mrzCameraPresenter: MRZCameraPresenter,
        nfcPassportPresenter: NfcPassportPresenter,
        mrzCameraView: MRZCameraView,
        nfcPassportView: NfcPassportView,
        context: Context
    ) {
        // Visits each enum entry once, in declaration order, whether or not the map holds it;
        // skipping absent keys happens per branch.
        for (value in NfcPassportConfigurationParams.values()) {
            applyConfigurationValue(
                value,
                mrzCameraPresenter,
                nfcPassportPresenter,
                mrzCameraView,
                nfcPassportView,
                context
            )
        }
    }

    /**
     * Gives null when the key is absent or its value is not a Class; the safe cast checks only for
     * Class, not the type argument.
     */
    fun getPassportPhotoSaveCallbackClass(): Class<out PassportPhotoSaveCallback>? {
        return nfcPassportConfiguration[NfcPassportConfigurationParams.PASSPORT_PHOTO_SAVE_CALLBACK.key] as? Class<out PassportPhotoSaveCallback>
    }

    private fun applyConfigurationValue(
        value: NfcPassportConfigurationParams,
        mrzCameraPresenter: MRZCameraPresenter,
        nfcPassportPresenter: NfcPassportPresenter,
        mrzCameraView: MRZCameraView,
        nfcPassportView: NfcPassportView,
        context: Context
    ) {
        // Entries without a branch, such as the photo-save callback, fall to else and are ignored
        // here.
        when (value) {
            NfcPassportConfigurationParams.FLASH_ENABLED -> {
                value.checkIfValuePresented {
                    // A value of the wrong type makes this cast, like the casts in the other
                    // branches, throw ClassCastException and stop applying the remaining entries.
                    mrzCameraPresenter.setFlashEnabled(nfcPassportConfiguration[value.key] as Boolean)
                }
            }
            NfcPassportConfigurationParams.SUCCESS_BEEP_ENABLED -> {
                value.checkIfValuePresented {
                    playSuccessBeep = nfcPassportConfiguration[value.key] as Boolean
                }
            }
            NfcPassportConfigurationParams.ORIENTATION_LOCK_MODE -> {
                value.checkIfValuePresented {
                    mrzCameraView.setCameraOrientationMode(nfcPassportConfiguration[value.key] as CameraOrientationMode)
                }
            }
            NfcPassportConfigurationParams.TOP_BAR_BACKGROUND_COLOR -> {
                value.checkIfValuePresented {
                    // One color is applied to the camera toolbar and the permission panel
                    // background, and is also stored for the NFC screen's toolbar.
                    mrzCameraView.findViewById<Toolbar>(R.id.cameraTopToolbar).setBackgroundColor(nfcPassportConfiguration[value.key] as Int)
                    mrzCameraView.findViewById<LinearLayout>(R.id.cameraPermissionView).setBackgroundColor(nfcPassportConfiguration[value.key] as Int)
                    nfcPassportView.configuration.toolbarColor = nfcPassportConfiguration[value.key] as Int
                }
            }
            NfcPassportConfigurationParams.TOP_BAR_BUTTONS_COLOR -> {
                // Runs without a presence check: both colors are read, and any missing one is
                // replaced by a resource default in setTopBarButtonsColors. For example, with only
                // TOP_BAR_BUTTONS_COLOR set, the inactive color comes from resources.
                setTopBarButtonsColors(
                    mrzCameraView,
                    nfcPassportView,
                    context,
                    if (nfcPassportConfiguration.containsKey(NfcPassportConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) nfcPassportConfiguration[NfcPassportConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int else null,
                    if (nfcPassportConfiguration.containsKey(NfcPassportConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) nfcPassportConfiguration[NfcPassportConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int else null
                )
            }
            NfcPassportConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR -> {
                // Computes the same pair as the branch above, so the colors are applied a second
                // time with identical results.
                setTopBarButtonsColors(
                    mrzCameraView,
                    nfcPassportView,
                    context,
                    if (nfcPassportConfiguration.containsKey(NfcPassportConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) nfcPassportConfiguration[NfcPassportConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int else null,
                    if (nfcPassportConfiguration.containsKey(NfcPassportConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) nfcPassportConfiguration[NfcPassportConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int else null
                )
            }
            NfcPassportConfigurationParams.CAMERA_OVERLAY_COLOR -> {
                value.checkIfValuePresented {
                    mrzCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay).setOverlayColor(nfcPassportConfiguration[value.key] as Int)
                }
            }
            NfcPassportConfigurationParams.FINDER_LINE_COLOR -> {
                value.checkIfValuePresented {
                    val color = nfcPassportConfiguration[value.key] as Int
                    // The same color outlines the finder overlay and, below, the document outline
                    // image.
                    mrzCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay).setStrokeColor(color)
                    val document =
                        mrzCameraView.findViewById<ImageView>(R.id.mrz_nfc_document_finder)
                    val docDrawable = document.drawable
                    // The stroke is only recolored when the image's drawable is a
                    // GradientDrawable; any other drawable is left as it is.
                    if (docDrawable is GradientDrawable) {
                        docDrawable.setStroke(
                            context.resources.getDimensionPixelSize(R.dimen.mrz_nfc_finder_document_stroke_width),
                            color
                        )
                    }
                }
            }
            NfcPassportConfigurationParams.FINDER_TEXT_HINT_COLOR -> {
                value.checkIfValuePresented {
                    mrzCameraView.findViewById<TextView>(R.id.finder_description).setTextColor(nfcPassportConfiguration[value.key] as Int)
                }
            }
            NfcPassportConfigurationParams.FINDER_LINE_WIDTH -> {
                value.checkIfValuePresented {
                    // The Int is passed straight to the overlay with no conversion.
                    mrzCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay).setStrokeWidth(nfcPassportConfiguration[value.key] as Int)
                }
            }
            NfcPassportConfigurationParams.CANCEL_BUTTON_TITLE -> {
                value.checkIfValuePresented {
                    mrzCameraView.findViewById<TextView>(R.id.cancelBtn).text = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.FINDER_TEXT_HINT -> {
                value.checkIfValuePresented {
                    mrzCameraView.findViewById<TextView>(R.id.finder_description).text = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT -> {
                value.checkIfValuePresented {
                    mrzCameraView.findViewById<TextView>(R.id.camera_permission_description).text = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE -> {
                value.checkIfValuePresented {
                    mrzCameraView.findViewById<Button>(R.id.enableCameraBtn).text = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.SCAN_PASSPORT_TITLE -> {
                value.checkIfValuePresented {
                    nfcPassportView.configuration.scanPassportTitle = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.HOLD_OVER_THE_CHIP_TITLE -> {
                value.checkIfValuePresented {
                    // This title is stored as downloadDataTitle on the NFC view configuration.
                    nfcPassportView.configuration.downloadDataTitle = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.DOWNLOADING_DATA_TITLE -> {
                value.checkIfValuePresented {
                    nfcPassportView.configuration.downloadingDataTitle = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.DOWNLOAD_ERROR_TITLE -> {
                value.checkIfValuePresented {
                    nfcPassportView.configuration.downloadErrorTitle = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.AUTH_ERROR_TITLE -> {
                value.checkIfValuePresented {
                    nfcPassportView.configuration.authErrorTitle = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.CHIP_DISABLED_ERROR_TITLE -> {
                value.checkIfValuePresented {
                    nfcPassportView.configuration.chipDisabledErrorTitle = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.NO_CHIP_ERROR_TITLE -> {
                value.checkIfValuePresented {
                    nfcPassportView.configuration.noChipErrorTitle = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.RETRY_BUTTON_TITLE -> {
                value.checkIfValuePresented {
                    nfcPassportView.configuration.retryButtonTitle = nfcPassportConfiguration[value.key] as String
                }
            }
            NfcPassportConfigurationParams.PROGRESS_BAR_COLOR -> {
                value.checkIfValuePresented {
                    // Stored only on the NFC view configuration; the camera screen has no progress
                    // bar to recolor.
                    nfcPassportView.configuration.progressBarColor = nfcPassportConfiguration[value.key] as Int
                }
            }
            NfcPassportConfigurationParams.SHOULD_SAVE_PHOTO_IMAGE_IN_STORAGE -> {
                value.checkIfValuePresented {
                    // Passed to the presenter rather than a view, so it controls whether the chip
                    // photo may be saved.
                    nfcPassportPresenter.setSavePhotoImageAllowed(nfcPassportConfiguration[value.key] as Boolean)
                }
            }
            NfcPassportConfigurationParams.USE_BUTTONS_ALL_CAPS -> {
                value.checkIfValuePresented {
                    val useButtonsAllCaps = nfcPassportConfiguration[value.key] as Boolean
                    (mrzCameraView.findViewById<Button>(R.id.enableCameraBtn)).isAllCaps = useButtonsAllCaps
                    (mrzCameraView.findViewById<TextView>(R.id.cancelBtn)).isAllCaps = useButtonsAllCaps
                    // The same flag covers both camera buttons and is stored for the NFC screen's
                    // buttons.
                    nfcPassportView.configuration.isButtonsAllCaps = useButtonsAllCaps
                }
            }
            else -> Unit
        }
    }

    /**
     * Shared by both top bar color entries; null arguments mean the caller had no value for that
     * color.
     */
    private fun setTopBarButtonsColors(cameraView: MRZCameraView, nfcPassportView: NfcPassportView, context: Context, activeColor: Int?, inactiveColor: Int?) {
        // The local names shadow the parameters, so everything below uses the resolved non-null
        // colors.
        val activeColor = activeColor ?: ContextCompat.getColor(context, R.color.gallero_sdk_colorAccent)
        val inactiveColor = inactiveColor ?: ContextCompat.getColor(
            context,
            R.color.gallero_sdk_camera_tool_button_color_inactive
        )
        // flash button
        val flashColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(activeColor, activeColor, inactiveColor)
        )
        // The state list uses the first spec that matches, so a pressed button shows the active
        // color even when unchecked. Otherwise checked shows active and unchecked shows inactive.
        cameraView.findViewById<CheckableImageButton>(R.id.flash_icon)
            .setColorFilter(flashColorStateList)

        // other buttons & texts
        cameraView.findViewById<TextView>(R.id.cancelBtn).setTextColor(activeColor)
        // The permission text, its button and its icon use the active color, while the inactive
        // color is used only by the flash button.
        cameraView.findViewById<TextView>(R.id.camera_permission_description)
            .setTextColor(activeColor)
        cameraView.findViewById<Button>(R.id.enableCameraBtn).setTextColor(activeColor)
        cameraView.findViewById<ImageView>(R.id.camera_permission_icon).setColorFilter(activeColor)

        // Only the active color reaches the NFC screen, as its toolbar button color.
        nfcPassportView.configuration.toolbarButtonColor = activeColor
    }

    /**
     * Passes the block the Boolean true from containsKey, not the option's value, which is why
     * every caller reads the map again itself. When the key is absent, takeIf yields null, so the
     * block is skipped.
     */
    private fun NfcPassportConfigurationParams.checkIfValuePresented(block: (value: Any) -> Unit) =
        nfcPassportConfiguration.containsKey(key).takeIf { it }?.also { block(it) }
}
