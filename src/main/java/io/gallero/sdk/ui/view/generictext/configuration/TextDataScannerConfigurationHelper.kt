/*
 * Applies caller-supplied settings to a text scanner screen: presenter flags, view colours, labels
 * and visibility, and recognizer limits and languages. setConfiguration stores a key-value map,
 * and applyConfigurationValue is then called once per parameter. Each call looks up that
 * parameter's key and casts the value to the type the parameter expects. Most branches run only
 * when the key is present, through checkIfValuePresented. The top-bar button colour branch always
 * runs and falls back to resource colours, so the map should be set before applying anything.
 */
package io.gallero.sdk.ui.view.generictext.configuration

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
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
import io.gallero.sdk.entity.Language
import io.gallero.sdk.generictext.GenericTextRecognizer
import io.gallero.sdk.generictext.ui.WordboxPreviewView
import io.gallero.sdk.ui.camera.ZoomFinderOverlayView
import io.gallero.sdk.ui.generictext.R
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.generictext.TextDataScannerPresenter
import io.gallero.sdk.ui.view.generictext.TextDataScannerView

/**
 * Contains logic for initial view configuration initialisation.
 */
class TextDataScannerConfigurationHelper {

    // represents values for text data scanner view configuration params
    private var configuration: Map<String, Any> = HashMap()

    /**
     * Replaces the whole map instead of merging into it, and keeps the caller's map reference, so
     * later applyConfigurationValue calls read whatever that map holds at that time.
     */
    fun setConfiguration(map: Map<String, Any>) {
        configuration = map
    }

    /**
     * Configures [presenter], [view], [genericTextRecognizer] using [configuration] values.
     */
    @Suppress("UNCHECKED_CAST", "ComplexMethod")
    internal fun applyConfigurationValue(
        value: TextDataScannerConfigurationParams,
        presenter: TextDataScannerPresenter,
        view: TextDataScannerView,
        genericTextRecognizer: GenericTextRecognizer,
        context: Context
    ) {
        // Every branch reads with an unchecked as cast, so a value of the wrong type, or a null
        // stored under a key, throws ClassCastException or NullPointerException instead of being
        // ignored.
        when (value) {
            TextDataScannerConfigurationParams.FLASH_ENABLED -> {
                checkIfValuePresented(value) {
                    // Only stores the flag on the presenter; no view is touched here.
                    presenter.isFlashEnabled = configuration[value.key] as Boolean
                }
            }
            TextDataScannerConfigurationParams.ORIENTATION_LOCK_MODE -> {
                checkIfValuePresented(value) {
                    view.cameraOrientationMode = configuration[value.key] as CameraOrientationMode
                }
            }
            TextDataScannerConfigurationParams.TOP_BAR_BACKGROUND_COLOR -> {
                checkIfValuePresented(value) {
                    @ColorInt val color = configuration[value.key] as Int

                    // Header
                    val window: Window? = (context as Activity).window
                    // statusBarColor only takes effect while the window draws the system bar
                    // backgrounds, so this flag is added before the colour is set.
                    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                    window?.statusBarColor = color
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices
                    // get the colour without the icon tint change.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Dark status bar icons on a light background
                        if (ColorUtils.calculateLuminance(color) > 0.5) {
                            // White (0xFFFFFFFF) has luminance 1.0, which is above 0.5, so dark
                            // icons are requested; black has 0.0 and leaves the flags unchanged.
                            // The assignment replaces all other systemUiVisibility flags.
                            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }

                    // findViewById results are used without a null check, so these ids must exist
                    // in the view's layout.
                    val topToolbar = view.findViewById<Toolbar>(R.id.cameraTopToolbar)
                    topToolbar.setBackgroundColor(color)

                    val cameraPermissionView = view.findViewById<LinearLayout>(R.id.cameraPermissionView)
                    cameraPermissionView.setBackgroundColor(color)
                }
            }
            // Both parameters share this branch and read both keys together, so either one
            // produces the same result. There is no presence check, so missing keys fall back to
            // the accent and inactive resource colours.
            TextDataScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR, TextDataScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR -> {
                @ColorInt val normalColor: Int = if (configuration.containsKey(TextDataScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key))
                    configuration[TextDataScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int
                else
                    ContextCompat.getColor(context, R.color.gallero_sdk_colorAccent)

                @ColorInt val inactiveColor: Int = if (configuration.containsKey(TextDataScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key))
                    configuration[TextDataScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int
                else
                    ContextCompat.getColor(context, R.color.gallero_sdk_camera_tool_button_color_inactive)


                // Selector stateList
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                )

                // ColorStateList uses the first state row that matches, so colours line up with
                // states by index. Pressed or checked gives normalColor and unchecked gives
                // inactiveColor. A pressed but unchecked button matches the first row and shows
                // normalColor.
                val colors = intArrayOf(
                    normalColor, normalColor, inactiveColor
                )

                val stateList = ColorStateList(states, colors)

                // Only the flash toggle gets the state list; the remaining widgets get the plain
                // normalColor.
                view.findViewById<CheckableImageButton>(R.id.flash_icon).setColorFilter(stateList)

                view.findViewById<TextView>(R.id.cancelBtn).setTextColor(normalColor)

                val cameraPermDescription = view.findViewById<TextView>(R.id.camera_permission_description)
                cameraPermDescription.setTextColor(normalColor)

                val enableCameraBtn = view.findViewById<Button>(R.id.enableCameraBtn)
                enableCameraBtn.setTextColor(normalColor)

                view.findViewById<ImageView>(R.id.camera_permission_icon).setColorFilter(normalColor)
            }
            TextDataScannerConfigurationParams.CAMERA_OVERLAY_COLOR -> {
                checkIfValuePresented(value) {
                    // The overlay, line colour and line width branches each look up the same
                    // overlay view by its id.
                    val zoomFinderOverlayView = view.findViewById<ZoomFinderOverlayView>(R.id.finder_overlay)
                    zoomFinderOverlayView.overlayColor = configuration[value.key] as Int
                }
            }
            TextDataScannerConfigurationParams.FINDER_LINE_COLOR -> {
                checkIfValuePresented(value) {
                    val zoomFinderOverlayView = view.findViewById<ZoomFinderOverlayView>(R.id.finder_overlay)
                    zoomFinderOverlayView.strokeColor = configuration[value.key] as Int
                }
            }
            TextDataScannerConfigurationParams.FINDER_LINE_WIDTH -> {
                checkIfValuePresented(value) {
                    val zoomFinderOverlayView = view.findViewById<ZoomFinderOverlayView>(R.id.finder_overlay)
                    zoomFinderOverlayView.strokeWidth = configuration[value.key] as Int
                }
            }
            TextDataScannerConfigurationParams.CANCEL_BUTTON_TITLE -> {
                checkIfValuePresented(value) {
                    val cancelBtn = view.findViewById<TextView>(R.id.cancelBtn)
                    // The title is set as given; USE_BUTTONS_ALL_CAPS still transforms how it is
                    // displayed, whatever order the two are applied in.
                    cancelBtn.text = configuration[value.key] as String
                }
            }
            TextDataScannerConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT -> {
                checkIfValuePresented(value) {
                    val enableCameraExplanationText = view.findViewById<TextView>(R.id.camera_permission_description)
                    enableCameraExplanationText.text = configuration[value.key] as String
                }
            }
            TextDataScannerConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE -> {
                checkIfValuePresented(value) {
                    val enableCameraBtn = view.findViewById<Button>(R.id.enableCameraBtn)
                    enableCameraBtn.text = configuration[value.key] as String
                }
            }
            TextDataScannerConfigurationParams.WORDBOX_HIGHLIGHT_COLOR -> {
                checkIfValuePresented(value) {
                    val wordboxView = view.findViewById<WordboxPreviewView>(R.id.wordbox_preview)
                    // A colour is set even while the preview is hidden by
                    // WORDBOX_HIGHLIGHT_ENABLED.
                    wordboxView.setColor(configuration[value.key] as Int)
                }
            }
            TextDataScannerConfigurationParams.WORDBOX_HIGHLIGHT_ENABLED -> {
                checkIfValuePresented(value) {
                    val wordboxView = view.findViewById<WordboxPreviewView>(R.id.wordbox_preview)
                    // false uses GONE rather than INVISIBLE, so the preview also takes no layout
                    // space.
                    wordboxView.visibility = if (configuration[value.key] as Boolean) View.VISIBLE else View.GONE
                }
            }
            TextDataScannerConfigurationParams.MINIMUM_NUMBER_OF_REQUIRED_FRAMES_WITH_EQUAL_RECOGNITION_RESULT -> {
                checkIfValuePresented(value) {
                    // The count is passed to the recognizer unchanged, with no range check here.
                    genericTextRecognizer.minimumNumberOfRequiredFramesWithEqualRecognitionResult = (configuration[value.key] as Int)
                }
            }
            TextDataScannerConfigurationParams.MAXIMUM_NUMBER_OF_ACCUMULATED_FRAMES -> {
                checkIfValuePresented(value) {
                    genericTextRecognizer.maximumNumberOfAccumulatedFrames = (configuration[value.key] as Int)
                }
            }
            TextDataScannerConfigurationParams.SUPPORTED_LANGUAGES -> {
                checkIfValuePresented(value) {
                    // Each tag is mapped through languageByTessTag, and !! throws
                    // NullPointerException if any tag maps to null. Duplicate tags collapse into
                    // one entry in the set, and an empty array gives an empty set.
                    genericTextRecognizer.supportedLanguages = (configuration[value.key] as Array<String>)
                        .map { Language.languageByTessTag(it)!! }
                        .toSet()
                }
            }
            TextDataScannerConfigurationParams.OCR_RESOLUTION_LIMIT -> {
                checkIfValuePresented(value) {
                    // The limit is forwarded as is; no bounds are checked here.
                    genericTextRecognizer.ocrResolutionLimit = configuration[value.key] as Int
                }
            }
            TextDataScannerConfigurationParams.USE_BUTTONS_ALL_CAPS -> {
                checkIfValuePresented(value) {
                    // The single flag is applied to both the enable-camera button and the cancel
                    // button.
                    val useAllCaps = configuration[value.key] as Boolean
                    val enableCameraBtn = view.findViewById<Button>(R.id.enableCameraBtn)
                    enableCameraBtn.isAllCaps = useAllCaps
                    val cancelBtn = view.findViewById<TextView>(R.id.cancelBtn)
                    cancelBtn.isAllCaps = useAllCaps
                }
            }
        }
    }

    /**
     * Resolves a theme attribute to a colour in two steps: attribute to colour resource id, then
     * id to colour.
     */
    @Suppress("ComplexMethod")
    @ColorInt
    private fun getColor(context: Context, @AttrRes colorRes: Int): Int {
        val typedValue = context.obtainStyledAttributes(intArrayOf(colorRes))
        var resId = 0
        try {
            // If the theme does not define the attribute, the default 0 is kept, and the getColor
            // call on 0 then throws Resources.NotFoundException.
            resId = typedValue.getResourceId(0, 0)
        } finally {
            // Recycling in finally returns the TypedArray even if reading the id throws.
            typedValue.recycle()
        }

        return ContextCompat.getColor(context, resId)
    }

    // Runs block only if the configuration contains the key; the block reads the value itself
    private fun checkIfValuePresented(key: TextDataScannerConfigurationParams, block: Any.() -> Unit): Boolean? =
        configuration.containsKey(key.key)
            .takeIf { it }
            ?.also {
                // The receiver passed to the block is the Boolean true, not the stored value. The
                // helper returns true when the block ran and null otherwise.
                block(it)
            }
}
