/*
 * Hosts a camera screen that detects several objects at once, using optional settings passed in
 * its arguments to customise the detector view, the presenter and the host window. onCreate turns
 * the CUSTOM_CONFIGURATION bundle into componentConfiguration. onCreateView inflates the layout,
 * gives the injected detector to the view and then runs applyConfiguration over that map. onStart
 * binds the navigator to the activity and resumes the presenter with the view, and onStop undoes
 * both in reverse order.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.Manifest
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import io.gallero.multipleobjectsscanner.MultipleObjectsDetector
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.multipleobjects.MultiplePolygonsView
import io.gallero.sdk.ui.multipleobjects.R
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.utils.CheckableTextView
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.base.BaseFragment
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import io.gallero.sdk.ui.view.multiple_objects.configuration.MultipleObjectsDetectorConfiguration
import io.gallero.sdk.ui.view.multiple_objects.configuration.MultipleObjectsDetectorConfigurationParams
import javax.inject.Inject

abstract class BaseMultipleObjectsDetectorFragment : BaseFragment(), Navigable {

    companion object {
        /**
         * Constant tag string for this fragment; nothing in this class reads it.
         */
        const val TAG = "MultipleObjectsDetectorFragmentTAG"
        /**
         * Argument key under which onCreate looks for the nested customisation bundle.
         */
        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        /**
         * Request code handed to requestPermissions, so the permission result for the camera can
         * be matched to this request.
         */
        const val PERMISSIONS_REQUEST_CAMERA = 2797
    }

    /**
     * Assigned in onCreateView. applyConfiguration and onStart both need it, so neither may run
     * before the view is created.
     */
    private lateinit var cameraView: MultipleObjectsDetectorView

    @Inject
    lateinit var checkCameraPermissionUseCase: CheckCameraPermissionUseCase

    @Inject
    lateinit var multipleObjectsDetector: MultipleObjectsDetector

    @Inject
    lateinit var presenter: MultipleObjectsDetectorPresenter

    private val navigator = MultipleObjectsDetectorNavigator()
    /**
     * Maps parameter keys to their raw values. While it is empty, applyConfiguration changes
     * nothing except the top bar button colors, which fall back to resource defaults.
     */
    private var componentConfiguration = mapOf<String, Any>()


    init {
        // The instance survives configuration changes. The parsed componentConfiguration and the
        // injected fields are kept rather than built again.
        retainInstance = true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only keys defined by MultipleObjectsDetectorConfigurationParams are copied; other bundle
        // keys are ignored. For example, a bundle holding just the FLASH_ENABLED key yields a
        // one-entry map. The !! makes a key that is present but holds null throw here, so the map
        // never contains null values.
        arguments?.getBundle(CUSTOM_CONFIGURATION)?.let {
            setConfiguration(MultipleObjectsDetectorConfigurationParams.values()
                    .filter { param -> it.containsKey(param.key) }
                    .map { param -> param.key to it.getSerializable(param.key)!! }
                    .toMap())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflates through the activity's inflater rather than the one passed in. The !! throws if
        // the fragment has no activity at this point.
        val mainView = activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_multiple_objects_detector, container, false)!!
        cameraView = mainView.findViewById(R.id.multipleObjectsDetectorView)
        // The detector is handed to the view before any configuration is applied, and cameraView
        // is assigned first, because every configuration branch looks up child views under it.
        cameraView.setMultipleObjectsDetector(multipleObjectsDetector)
        applyConfiguration()

        return mainView
    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            navigator.bind(it as Activity)
        }
        // The permission use case is set on the presenter before resume, so it is already in place
        // when resume runs with the view.
        presenter.checkCameraPermissionUseCase = checkCameraPermissionUseCase
        presenter.resume(cameraView)
    }

    private fun setConfiguration(params: Map<String, Any>) {
        this.componentConfiguration = params
    }

    @Suppress("UNCHECKED_CAST")
    private fun applyConfiguration() {
        // Walks every enum value rather than the map's keys. Each branch decides for itself
        // whether its value was set, so an unknown or absent key simply does nothing.
        val params = MultipleObjectsDetectorConfigurationParams.values()
        params.forEach {
            when (it) {
                MultipleObjectsDetectorConfigurationParams.FLASH_ENABLED -> {
                    it.ifSet<Boolean> { presenter.setFlashEnabled(it) }
                }
                MultipleObjectsDetectorConfigurationParams.BATCH_ENABLED -> {
                    it.ifSet<Boolean> { presenter.setBatchEnabled(it) }
                }
                MultipleObjectsDetectorConfigurationParams.MAX_NUMBER_OF_OBJECTS -> {
                    // Any Number is accepted and narrowed. A Long color such as 0xFFFF0000 becomes
                    // the ARGB int -65536, and a Double line width such as 2.5 becomes 2.5f.
                    it.ifSet<Number> { presenter.setMaxScannedObjects(it.toInt()) }
                }
                MultipleObjectsDetectorConfigurationParams.CAMERA_PREVIEW_MODE -> {
                    it.ifSet<CameraPreviewMode> { cameraView.setCameraPreviewMode(it) }
                }
                MultipleObjectsDetectorConfigurationParams.ORIENTATION_LOCK_MODE -> {
                    it.ifSet<CameraOrientationMode> { cameraView.setCameraOrientationMode(it) }
                }
                MultipleObjectsDetectorConfigurationParams.POLYGON_COLOR -> {
                    it.ifSet<Number> {
                        val multiplePolygonsView = cameraView.findViewById<MultiplePolygonsView>(R.id.polygonView)
                        multiplePolygonsView.setStrokeColor(it.toInt())
                    }
                }
                MultipleObjectsDetectorConfigurationParams.POLYGON_LINE_WIDTH -> {
                    it.ifSet<Number> {
                        val multiplePolygonsView = cameraView.findViewById<MultiplePolygonsView>(R.id.polygonView)
                        multiplePolygonsView.setStrokeWidth(it.toFloat())
                    }
                }
                MultipleObjectsDetectorConfigurationParams.POLYGON_BACKGROUND_COLOR -> {
                    val multiplePolygonsView = cameraView.findViewById<MultiplePolygonsView>(R.id.polygonView)
                    it.ifSet<Number> { multiplePolygonsView.setFillColor(it.toInt()) }
                }
                MultipleObjectsDetectorConfigurationParams.SHUTTER_BUTTON_OUTER_COLOR -> {
                    val shutterButton = cameraView.findViewById<ShutterButton>(R.id.shutterButton)
                    it.ifSet<Number> { shutterButton.setShutterButtonManualOuterColor(it.toInt()) }
                }
                MultipleObjectsDetectorConfigurationParams.SHUTTER_BUTTON_INNER_COLOR -> {
                    val shutterButton = cameraView.findViewById<ShutterButton>(R.id.shutterButton)
                    it.ifSet<Number> { shutterButton.setShutterButtonManualInnerColor(it.toInt()) }
                }
                MultipleObjectsDetectorConfigurationParams.SHUTTER_SOUND_ENABLED -> {
                    it.ifSet<Boolean> { presenter.setShutterSoundEnabled(it) }
                }
                MultipleObjectsDetectorConfigurationParams.TOP_BAR_BACKGROUND_COLOR -> {
                    it.ifSet<Number> {
                        val statusBarColor = it.toInt()
                        // The context is cast to Activity, so this branch requires the fragment to
                        // be attached to an activity. The flag lets the window draw the status bar
                        // background, which statusBarColor needs.
                        val window = (context as Activity).window

                        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        window?.statusBarColor = statusBarColor
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Luminance runs from 0 to 1. White (1.0) is above 0.5, so it switches
                            // to dark status bar icons; black (0.0) leaves the flags untouched.
                            // The assignment replaces all existing system UI flags with this
                            // single one, and a dark color never clears it again.
                            val luminance = ColorUtils.calculateLuminance(statusBarColor)
                            if (luminance > 0.5) {
                                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            }
                        }

                        val toolbar = cameraView.findViewById<Toolbar>(R.id.topToolbar)
                        toolbar.setBackgroundColor(it.toInt())
                    }
                }
                // Both enum values land in this branch, so it runs twice per pass. It also runs
                // when neither value is set, in which case it applies the accent and inactive
                // resource colors. Each color is read straight from the map instead of through
                // ifSet, so the other parameter's value is used even when only one was given.
                MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_ACTIVE_COLOR, MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR -> {
                    val activeColor = if (componentConfiguration.containsKey(MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_ACTIVE_COLOR.key)) {
                        (componentConfiguration[MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_ACTIVE_COLOR.key] as Number).toInt()
                    } else {
                        ContextCompat.getColor(context!!, R.color.gallero_sdk_colorAccent)
                    }

                    val inactiveColor = if (componentConfiguration.containsKey(MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) {
                        (componentConfiguration[MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Number).toInt()
                    } else {
                        ContextCompat.getColor(context!!, R.color.gallero_sdk_camera_tool_button_color_inactive)
                    }


                    // A ColorStateList uses the first state set that matches. A pressed but
                    // unchecked button therefore shows the active color, because the pressed entry
                    // comes before the unchecked one.
                    val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
                    val colors = intArrayOf(activeColor, activeColor, inactiveColor)
                    val colorStateList = ColorStateList(states, colors)

                    val flashButtonIcon = cameraView.findViewById<CheckableImageButton>(R.id.flashButtonIcon)
                    flashButtonIcon.setColorFilter(colorStateList)
                    val flashButtonText = cameraView.findViewById<CheckableTextView>(R.id.flashButtonText)
                    flashButtonText.setTextColor(colorStateList)
                    val batchButtonIcon = cameraView.findViewById<CheckableImageButton>(R.id.batchButtonIcon)
                    batchButtonIcon.setColorFilter(colorStateList)
                    val batchButtonText = cameraView.findViewById<CheckableTextView>(R.id.batchButtonText)
                    batchButtonText.setTextColor(colorStateList)
                }
                MultipleObjectsDetectorConfigurationParams.BOTTOM_BAR_BACKGROUND_COLOR -> {
                    it.ifSet<Number> {
                        cameraView.findViewById<Toolbar>(R.id.bottomToolbar).setBackgroundColor(it.toInt())
                        // The camera permission panel shares the bottom bar color.
                        cameraView.findViewById<LinearLayout>(R.id.cameraPermissionView).setBackgroundColor(it.toInt())
                    }
                }
                MultipleObjectsDetectorConfigurationParams.BOTTOM_BAR_BUTTONS_COLOR -> {
                    it.ifSet<Number> { color ->
                        cameraView.findViewById<TextView>(R.id.saveButton).setTextColor(color.toInt())

                        // compoundDrawables returns four slots (start, top, end, bottom). Empty
                        // slots are null and are filtered out, and SRC_IN keeps each icon's alpha
                        // shape while replacing its color.
                        cameraView.findViewById<TextView>(R.id.saveButton)
                                .compoundDrawables
                                .filterNotNull()
                                .forEach {
                                    it.setColorFilter(color.toInt(), PorterDuff.Mode.SRC_IN)
                                }

                        cameraView.findViewById<TextView>(R.id.cancelButton).setTextColor(color.toInt())
                        // The permission panel's text, button and icon take the same color as the
                        // bottom bar buttons.
                        cameraView.findViewById<TextView>(R.id.camera_permission_description).setTextColor(color.toInt())
                        cameraView.findViewById<Button>(R.id.enableCameraBtn).setTextColor(color.toInt())
                        cameraView.findViewById<ImageView>(R.id.camera_permission_icon).setColorFilter(color.toInt())
                    }
                }
                MultipleObjectsDetectorConfigurationParams.CAMERA_BACKGROUND_COLOR -> {
                    it.ifSet<Number> { cameraView.findViewById<ConstraintLayout>(R.id.multipleObjectsDetectorRootView).setBackgroundColor(it.toInt()) }
                }
                MultipleObjectsDetectorConfigurationParams.BATCH_BUTTON_HIDDEN -> {
                    // true maps to GONE, so the button also gives up its layout space; false maps
                    // to VISIBLE.
                    it.ifSet<Boolean> { cameraView.findViewById<CheckableFrameLayout>(R.id.batchButton).setVisibility(if (it) View.GONE else View.VISIBLE) }
                }
                MultipleObjectsDetectorConfigurationParams.FLASH_BUTTON_HIDDEN -> {
                    it.ifSet<Boolean> { cameraView.findViewById<CheckableFrameLayout>(R.id.flashButton).setVisibility(if (it) View.GONE else View.VISIBLE) }
                }
                MultipleObjectsDetectorConfigurationParams.CANCEL_BUTTON_TITLE -> {
                    it.ifSet<String> { cameraView.findViewById<TextView>(R.id.cancelButton).text = it }
                }
                MultipleObjectsDetectorConfigurationParams.PAGE_COUNTER_BUTTON_TITLE_FORMAT -> {
                    // The format string goes to the view, which builds the save button title from
                    // it.
                    it.ifSet<String> { cameraView.setSaveButtonFormat(it) }
                }
                MultipleObjectsDetectorConfigurationParams.BATCH_BUTTON_TITLE -> {
                    it.ifSet<String> { cameraView.findViewById<CheckableTextView>(R.id.batchButtonText).text = it }
                }
                MultipleObjectsDetectorConfigurationParams.FLASH_BUTTON_TITLE -> {
                    it.ifSet<String> { cameraView.findViewById<CheckableTextView>(R.id.flashButtonText).text = it }
                }
                MultipleObjectsDetectorConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT -> {
                    it.ifSet<String> { cameraView.findViewById<TextView>(R.id.camera_permission_description).text = it }
                }
                MultipleObjectsDetectorConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE -> {
                    it.ifSet<String> { cameraView.findViewById<Button>(R.id.enableCameraBtn).text = it }
                }
                MultipleObjectsDetectorConfigurationParams.DETECT_OBJECT_ASPECT_RATIO_RANGE -> {
                    it.ifSet<MultipleObjectsDetectorConfiguration.AspectRatioRange> {
                        // Copies the configured minimum and maximum aspect ratios, in that order,
                        // into the detector's own parameter type before passing it to the view.
                        val multipleObjectsDetectorParams = MultipleObjectsDetector.Params(
                                it.minimumAspectRatio,
                                it.maximumAspectRatio
                        )
                        cameraView.setMultipleObjectsDetectorParams(multipleObjectsDetectorParams)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.USE_BUTTONS_ALL_CAPS -> {
                    it.ifSet<Boolean> {
                        // Applies to the cancel, save and enable-camera buttons together; the
                        // flash and batch labels are not affected.
                        cameraView.findViewById<TextView>(R.id.cancelButton).isAllCaps = it
                        cameraView.findViewById<TextView>(R.id.saveButton).isAllCaps = it
                        cameraView.findViewById<Button>(R.id.enableCameraBtn).isAllCaps = it
                    }
                }
                else -> {
                }
            }
        }
    }

    // Runs the block with the configured value when this parameter was set
    private inline fun <reified T> MultipleObjectsDetectorConfigurationParams.ifSet(block: (T) -> Unit) {
        // Because T is reified, the cast is checked at runtime. A value of the wrong type, such as
        // a String for a Boolean parameter, throws ClassCastException rather than being skipped.
        if (componentConfiguration.containsKey(this.key)) block(componentConfiguration[this.key]!! as T)
    }


    override fun onStop() {
        // The presenter is paused before the navigator is unbound, the reverse of the order in
        // onStart.
        presenter.pause()
        navigator.unbind()
        super.onStop()
    }


    /**
     * Returns the same navigator instance for the fragment's whole life; it is only bound between
     * onStart and onStop.
     */
    override fun getNavigator(): Navigator = navigator


    /**
     * Built from five action nodes whose type parameter is the activity type. Each of four nodes
     * pairs Nodes.anyOf over a single navigation key string with a closure object.
     */
    private class MultipleObjectsDetectorNavigator : NodeNavigator<BaseMultipleObjectsDetectorActivity>(
            listOf(
                    cancel(),
                    cancelSnappingLicenseInvalid(),
                    activateCameraPermission(),
                    saveAndCloseSnapping(),
                    requestCameraPermission()
            )
    ) {
        companion object {
            private fun cancel() = Nodes.actionNode(
                    Nodes.anyOf(listOf("MULTIPLE_DETECTOR_NAVIGATE_CANCEL_SNAPPING")),
                    BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionCancelClosure
            )

            private fun cancelSnappingLicenseInvalid() = Nodes.actionNode(
                    Nodes.anyOf(listOf("MULTIPLE_DETECTOR_NAVIGATE_CANCEL_LICENSE_INVALID")),
                    BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionCancelSnappingLicenseInvalidClosure
            )

            private fun activateCameraPermission() = Nodes.actionNode(
                    Nodes.anyOf(listOf("MULTIPLE_DETECTOR_NAVIGATE_CAMERA_PERMISSION_SETTINGS")),
                    BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionActivateCameraPermissionClosure
            )

            /**
             * Unlike the other nodes, this one is built from two closure objects instead of an
             * anyOf key list.
             */
            private fun saveAndCloseSnapping() = Nodes.actionNode(
                    BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionSaveAndCloseSnappingClosure,
                    BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionSaveAndCloseSnappingClosure2
            )

            private fun requestCameraPermission() = Nodes.actionNode(
                    Nodes.anyOf(listOf("MULTIPLE_DETECTOR_NAVIGATE_REQUEST_CAMERA_PERMISSION")),
                    BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionRequestCameraPermissionClosure
            )
        }
    }

    /**
     * Does nothing when the fragment is detached. Asking through the fragment rather than the
     * activity sends the result to this fragment with PERMISSIONS_REQUEST_CAMERA as its request
     * code.
     */
    fun requestCameraPermission() {
        activity?.let {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CAMERA)
        }
    }
}
