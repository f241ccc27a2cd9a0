/*
 * Holds a map of barcode scanner settings keyed by each parameter's key, and applies one parameter
 * at a time to the camera screen. Each call to applyConfigurationValue picks a branch by parameter
 * and reads its entry from the stored map. Most branches run only when the key is present; the top
 * bar button color branch also runs with resource defaults. The entry is then cast to the type the
 * branch expects and pushed to the view, the presenter or the activity window. setConfiguration
 * must come before applying values, since every branch reads the map it stored.
 */
package io.gallero.sdk.ui.view.barcode.configuration

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.barcode.R
import io.gallero.sdk.ui.camera.FinderAspectRatio
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.barcode.BarcodeCameraPresenter
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode

/**
 * Stores barcode scanner configuration values and applies them to the camera screen
 */
class BarcodeCameraConfigurationHelper {

    /**
     * Holds the map given to setConfiguration; it starts empty, so applying any value before
     * setConfiguration finds no key and changes nothing, except the top bar button color branch,
     * which falls back to resource colors.
     */
    private var barcodeCameraConfiguration: Map<String, Any> = hashMapOf()

    /**
     * Starts true and is changed only when SUCCESS_BEEP_ENABLED is applied with its key present;
     * setConfiguration alone does not update it.
     */
    private var playSuccessBeep: Boolean = true

    val isPlaySuccessBeep: Boolean get() {
        return playSuccessBeep
    }

    /**
     * Keeps the caller's map reference as given and applies nothing by itself; values take effect
     * only through applyConfigurationValue.
     */
    fun setConfiguration(map: Map<String, Any>) {
        barcodeCameraConfiguration = map
    }

    val configuration: Map<String, Any> get() {
        return barcodeCameraConfiguration
    }

    /**
     * Every branch casts the stored value with "as", so a value of another runtime type throws
     * ClassCastException. Parameters not listed here fall to the empty else branch and are
     * ignored.
     */
    fun applyConfigurationValue(
        value: BarcodeScannerConfigurationParams,
        barcodeCameraPresenter: BarcodeCameraPresenter,
        barcodeCameraView: BarcodeCameraView,
        context: Context
    ) {
        when (value) {
            BarcodeScannerConfigurationParams.BARCODE_FORMATS_FILTER -> {
                checkIfValuePresented(value) {
                    // The cast checks only that the value is an ArrayList; its element type is not
                    // checked at runtime.
                    @Suppress("UNCHECKED_CAST")
                    barcodeCameraView.setBarcodeFormatsFilter(barcodeCameraConfiguration[value.key] as ArrayList<BarcodeFormat>)
                }
            }
            BarcodeScannerConfigurationParams.BARCODE_IMAGE_GENERATION_TYPE -> {
                checkIfValuePresented(value) {
                    // The same type is passed to both the view and the presenter, so the two stay
                    // in agreement.
                    val type = barcodeCameraConfiguration[value.key] as BarcodeImageGenerationType
                    barcodeCameraView.setBarcodeImageGenerationType(type)
                    barcodeCameraPresenter.setBarcodeImageGenerationType(type)
                }
            }
            BarcodeScannerConfigurationParams.DELAY_AFTER_FOCUS_COMPLETE_MS -> {
                checkIfValuePresented(value) {
                    // The value must be stored as a Long; a boxed Int in the map fails this cast.
                    barcodeCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView)
                        .setDelayAfterFocusCompleteMs(barcodeCameraConfiguration[value.key] as Long)
                }
            }
            BarcodeScannerConfigurationParams.FLASH_ENABLED -> {
                checkIfValuePresented(value) {
                    barcodeCameraPresenter.setFlashEnabled(barcodeCameraConfiguration[value.key] as Boolean)
                }
            }
            BarcodeScannerConfigurationParams.SUCCESS_BEEP_ENABLED -> {
                checkIfValuePresented(value) {
                    // This only records the flag; the beep itself is played by whatever code reads
                    // isPlaySuccessBeep.
                    playSuccessBeep = barcodeCameraConfiguration[value.key] as Boolean
                }
            }
            BarcodeScannerConfigurationParams.ORIENTATION_LOCK_MODE -> {
                checkIfValuePresented(value) {
                    barcodeCameraView.setCameraOrientationMode(barcodeCameraConfiguration[value.key] as CameraOrientationMode)
                }
            }
            BarcodeScannerConfigurationParams.TOP_BAR_BACKGROUND_COLOR -> {
                checkIfValuePresented(value) {
                    @ColorInt val backgroundColor = barcodeCameraConfiguration[value.key] as Int

                    // Requires that the context is an Activity, otherwise the cast throws; the
                    // window is then used null-safely.
                    val window = (context as Activity).window
                    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window?.statusBarColor = backgroundColor
                    // The light status bar flag exists from API 23 (M), so older devices keep the
                    // default status bar icons.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Luminance runs from 0 to 1: white gives 1.0, so dark icons are
                        // requested, while black gives 0.0 and leaves the flags unchanged.
                        // Mid-grey 0xFF808080 gives about 0.22, which is also left unchanged.
                        if (ColorUtils.calculateLuminance(backgroundColor) > 0.5) {
                            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }

                    (barcodeCameraView.findViewById<Toolbar>(R.id.cameraTopToolbar)).setBackgroundColor(backgroundColor)
                    (barcodeCameraView.findViewById<LinearLayout>(R.id.cameraPermissionView)).setBackgroundColor(backgroundColor)
                }
            }
            // Both keys share one branch because the button colors are built from the pair
            // together; this branch runs even when neither key is set.
            BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR, BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR -> {
                // A missing active color falls back to the accent color resource, so applying this
                // branch with an empty map still recolors the buttons.
                @ColorInt val buttonColor = if (barcodeCameraConfiguration.containsKey(BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) {
                    barcodeCameraConfiguration[BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int
                } else {
                    ContextCompat.getColor(context, R.color.gallero_sdk_colorAccent)
                }
                @ColorInt val buttonColorInactive = if (barcodeCameraConfiguration.containsKey(BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) {
                    barcodeCameraConfiguration[BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int
                } else {
                    ContextCompat.getColor(context, R.color.gallero_sdk_camera_tool_button_color_inactive)
                }
                // The first state set that matches wins, so the order matters: a pressed button
                // uses the active color even when unchecked. A checked button also gets it, and
                // only a button that is neither pressed nor checked gets the inactive color.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                )
                val colors = intArrayOf(buttonColor, buttonColor, buttonColorInactive)
                val colorStateList = ColorStateList(states, colors)
                // Only the flash button uses the state list; the other views below get the active
                // color alone, so they do not show the inactive color.
                barcodeCameraView.findViewById<CheckableImageButton>(R.id.flash_icon).setColorFilter(colorStateList)
                (barcodeCameraView.findViewById<TextView>(R.id.cancelBtn)).setTextColor(buttonColor)
                (barcodeCameraView.findViewById<TextView>(R.id.camera_permission_description)).setTextColor(buttonColor)
                (barcodeCameraView.findViewById<Button>(R.id.enableCameraBtn)).setTextColor(buttonColor)
                (barcodeCameraView.findViewById<ImageView>(R.id.camera_permission_icon)).setColorFilter(buttonColor)
            }
            BarcodeScannerConfigurationParams.CAMERA_OVERLAY_COLOR -> {
                checkIfValuePresented(value) {
                    barcodeCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay).setOverlayColor(barcodeCameraConfiguration[value.key] as Int)
                }
            }
            BarcodeScannerConfigurationParams.FINDER_LINE_COLOR -> {
                checkIfValuePresented(value) {
                    barcodeCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay).setStrokeColor(barcodeCameraConfiguration[value.key] as Int)
                }
            }
            BarcodeScannerConfigurationParams.FINDER_TEXT_HINT_COLOR -> {
                checkIfValuePresented(value) {
                    (barcodeCameraView.findViewById<TextView>(R.id.finder_description)).setTextColor(barcodeCameraConfiguration[value.key] as Int)
                }
            }
            BarcodeScannerConfigurationParams.FINDER_ASPECT_RATIO -> {
                checkIfValuePresented(value) {
                    // Fixed height and width are set to 0 before the aspect ratio is handed over.
                    barcodeCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay).setFixedFinderHeight(0)
                    barcodeCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay).setFixedFinderWidth(0)
                    // The single configured ratio is wrapped into a one-element list.
                    barcodeCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay).setRequiredAspectRatios(
                        listOf(barcodeCameraConfiguration[BarcodeScannerConfigurationParams.FINDER_ASPECT_RATIO.key] as FinderAspectRatio))
                }
            }
            BarcodeScannerConfigurationParams.FINDER_LINE_WIDTH -> {
                checkIfValuePresented(value) {
                    barcodeCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay).setStrokeWidth(barcodeCameraConfiguration[value.key] as Int)
                }
            }
            BarcodeScannerConfigurationParams.CANCEL_BUTTON_TITLE -> {
                checkIfValuePresented(value) {
                    barcodeCameraView.findViewById<TextView>(R.id.cancelBtn).text = barcodeCameraConfiguration[value.key] as String
                }
            }
            BarcodeScannerConfigurationParams.FINDER_TEXT_HINT -> {
                checkIfValuePresented(value) {
                    barcodeCameraView.findViewById<TextView>(R.id.finder_description).text = barcodeCameraConfiguration[value.key] as String
                }
            }
            BarcodeScannerConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT -> {
                checkIfValuePresented(value) {
                    barcodeCameraView.findViewById<TextView>(R.id.camera_permission_description).text = barcodeCameraConfiguration[value.key] as String
                }
            }
            BarcodeScannerConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE -> {
                checkIfValuePresented(value) {
                    barcodeCameraView.findViewById<Button>(R.id.enableCameraBtn).text = barcodeCameraConfiguration[value.key] as String
                }
            }
            BarcodeScannerConfigurationParams.USE_BUTTONS_ALL_CAPS -> {
                checkIfValuePresented(value) {
                    // One flag sets the caps style of both the cancel and the enable camera
                    // buttons, so they cannot differ.
                    val useButtonsAllCaps = barcodeCameraConfiguration[value.key] as Boolean
                    (barcodeCameraView.findViewById<TextView>(R.id.cancelBtn)).isAllCaps = useButtonsAllCaps
                    (barcodeCameraView.findViewById<Button>(R.id.enableCameraBtn)).isAllCaps = useButtonsAllCaps
                }
            }
            BarcodeScannerConfigurationParams.AUTO_CANCEL_TIMEOUT -> {
                checkIfValuePresented(value) {
                    // The value must be stored as an Int; the presenter receives it without range
                    // checks here.
                    val autoCancelTimeout = barcodeCameraConfiguration[value.key] as Int
                    barcodeCameraPresenter.setAutoCancelTimeout(autoCancelTimeout)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Runs block only when the key is present. containsKey gives true, takeIf keeps it and also
     * passes it to block; an absent key makes takeIf return null, so block is skipped and null is
     * returned. Callers here ignore the result.
     */
    private fun checkIfValuePresented(value: BarcodeScannerConfigurationParams, block: (Any) -> (Unit)): Boolean? {
        return barcodeCameraConfiguration.containsKey(value.key).takeIf { it }?.also { block(it) }
    }
}
