/*
 * Runs a health insurance card camera screen. It reads optional style and behavior settings from
 * its arguments, applies them to the camera view, scanner and presenter, and lets the presenter
 * drive that view while the fragment is started. Settings arrive as a nested Bundle under
 * CUSTOM_CONFIGURATION, are copied into hicCameraConfiguration in onCreate and are pushed onto
 * widgets in onCreateView, so onCreate must run first. The presenter is resumed in onStart and
 * paused in onStop, and a node navigator is bound to and unbound from the host activity at the
 * same points. Camera permission results go back to the presenter, and finishWithResult closes the
 * activity with RESULT_OK.
 */
package io.gallero.sdk.ui.view.hic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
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
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import io.gallero.hicscanner.HealthInsuranceCardValidationType
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import io.gallero.sdk.hicscanner.HealthInsuranceCardScanner
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView
import io.gallero.sdk.ui.ehic.R
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.base.BaseFragment
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.hic.configuration.HealthInsuranceCardScannerConfigurationParams
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase

import javax.inject.Inject

abstract class BaseHealthInsuranceCardCameraFragment : BaseFragment(), Navigable {

    /**
     * Injected fields must be set before onCreateView and onStart. Reading a lateinit field before
     * injection throws.
     */
    @Inject
    lateinit var healthInsuranceCardScanner: HealthInsuranceCardScanner

    @Inject
    lateinit var healthInsuranceCardCameraPresenter: HealthInsuranceCardCameraPresenter

    @Inject
    lateinit var checkCameraPermissionUseCase: CheckCameraPermissionUseCase

    /**
     * Assigned in onCreateView. Every configuration branch and the presenter resume in onStart
     * read it, so neither may run before the view is inflated.
     */
    lateinit var healthInsuranceCardCameraView: HealthInsuranceCardCameraView
    private val navigator = HICCameraNavigator()
    /**
     * Maps each parameter key to the value stored in the arguments, typed only as Any. Each branch
     * casts it to the type it expects, so a value of the wrong type throws ClassCastException when
     * it is applied. The map starts empty, so without arguments only the button color branch
     * changes anything, using its default.
     */
    private var hicCameraConfiguration: Map<String, Any> = HashMap()

    init {
        // A retained fragment is not created again on configuration changes, so onCreate does not
        // run again and the configuration and injected objects stay as they were.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Only a nested Bundle is read. Missing arguments or a missing bundle leave the
            // configuration empty.
            val argsCameraConfiguration = it.getBundle(CUSTOM_CONFIGURATION)
            if (argsCameraConfiguration != null) {
                val currentConfiguration: MutableMap<String, Any> = HashMap()
                // Copies only the keys that the parameter enum knows. For example, a bundle
                // holding FLASH_ENABLED's key and one unknown key yields a one-entry map. The !!
                // requires every present key to hold a non-null Serializable value.
                HealthInsuranceCardScannerConfigurationParams.values()
                        .filter { argsCameraConfiguration.containsKey(it.key) }
                        .forEach { currentConfiguration[it.key] = argsCameraConfiguration.getSerializable(it.key)!! }
                setConfiguration(currentConfiguration)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the activity's inflater rather than the one passed in. If the fragment is
        // detached, view is null and the view!! below throws.
        val view = activity?.layoutInflater
                ?.inflate(R.layout.gallero_sdk_fragment_hic_camera, container, false)
        healthInsuranceCardCameraView = view!!.findViewById(R.id.hicCameraView)
        // The scanner is handed over before applyConfiguration, so a validation type reinit acts
        // on the same scanner instance the view uses.
        healthInsuranceCardCameraView.setHicScanner(healthInsuranceCardScanner)
        // Must follow the findViewById above, because every branch looks up children of
        // healthInsuranceCardCameraView.
        applyConfiguration()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Binds the navigator only while an activity is attached; onStop unbinds it.
        activity?.let(navigator::bind)
        // The use case is handed to the presenter again on every start, just before resume
        // receives the view.
        healthInsuranceCardCameraPresenter.setCheckCameraPermissionUseCase(checkCameraPermissionUseCase)
        healthInsuranceCardCameraPresenter.resume(healthInsuranceCardCameraView)
    }

    override fun onStop() {
        super.onStop()
        // Pauses the presenter before the navigator is unbound.
        healthInsuranceCardCameraPresenter.pause()
        navigator.unbind()
    }

    override fun getNavigator(): Navigator = navigator

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Pairs each permission with its grant code and accepts only if the CAMERA entry is
            // PERMISSION_GRANTED. For example, [CAMERA] with [PERMISSION_GRANTED] grants, while
            // [CAMERA] with [PERMISSION_DENIED] denies. Empty arrays give an empty map, so they
            // count as denied.
            PERMISSIONS_REQUEST_CAMERA ->
                if (permissions.zip(grantResults.toList()).toMap()
                                .filter { it.key == Manifest.permission.CAMERA }
                                .values.firstOrNull { it == PackageManager.PERMISSION_GRANTED } != null) {
                    healthInsuranceCardCameraPresenter.cameraPermissionGranted()
                } else {
                    healthInsuranceCardCameraPresenter.cameraPermissionDenied()
                }
        }
    }

    private fun setConfiguration(newConfiguration: Map<String, Any>) {
        hicCameraConfiguration = newConfiguration
    }

    private fun applyConfiguration() {
        // Visits every parameter, not only the stored ones, because each branch decides for
        // itself. The button color branch depends on this to apply its default when no value is
        // given.
        HealthInsuranceCardScannerConfigurationParams.values().forEach { applyConfigurationValue(it) }
    }

    fun requestCameraPermission() {
        activity?.let {
            // Uses the fragment's requestPermissions, so the answer arrives in this fragment's
            // onRequestPermissionsResult under PERMISSIONS_REQUEST_CAMERA.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CAMERA)
        }
    }

    /**
     * Does nothing when detached. Otherwise the host activity returns RESULT_OK with the result
     * intent and finishes.
     */
    fun finishWithResult(healthInsuranceCardRecognitionResult: HealthInsuranceCardRecognitionResult) {
        activity?.setResult(Activity.RESULT_OK, buildResultIntent(healthInsuranceCardRecognitionResult))
        activity?.finish()
    }

    private fun buildResultIntent(healthInsuranceCardResult: HealthInsuranceCardRecognitionResult): Intent =
            Intent().apply {
                // Callers read the recognition result back from the result intent under this extra
                // name.
                putExtra("extractedFields", healthInsuranceCardResult)
            }

    private fun applyConfigurationValue(currentConfParam: HealthInsuranceCardScannerConfigurationParams) {
        when (currentConfParam) {
            HealthInsuranceCardScannerConfigurationParams.VALIDATION_TYPE -> {
                checkIfValuePresented(currentConfParam) {
                    // Reinitialises the scanner with the stored validation type during
                    // onCreateView, which is before the presenter first resumes.
                    healthInsuranceCardScanner.reinitWithValidationType(hicCameraConfiguration[currentConfParam.key] as HealthInsuranceCardValidationType)
                }
            }
            HealthInsuranceCardScannerConfigurationParams.FLASH_ENABLED -> {
                checkIfValuePresented(currentConfParam) {
                    // Flash state is set on the presenter during view creation, ahead of its first
                    // resume in onStart.
                    healthInsuranceCardCameraPresenter.setFlashEnabled(hicCameraConfiguration[currentConfParam.key] as Boolean)
                }
            }
            HealthInsuranceCardScannerConfigurationParams.ORIENTATION_LOCK_MODE -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.setCameraOrientationMode(hicCameraConfiguration[currentConfParam.key] as CameraOrientationMode)
                }
            }
            HealthInsuranceCardScannerConfigurationParams.TOP_BAR_BACKGROUND_COLOR -> {
                checkIfValuePresented(currentConfParam) {
                    val topBarBackgroundColor = hicCameraConfiguration[currentConfParam.key] as Int
                    // The same color drives the status bar, the toolbar and the permission panel.
                    // Drawing the system bar background is needed for statusBarColor to take
                    // effect.
                    val window = (context as Activity).window
                    window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window?.statusBarColor = topBarBackgroundColor
                    // For a bright color (luminance above 0.5, for example white at 1.0), the
                    // light status bar flag switches to dark icons. It is set only on API 23 and
                    // up. The assignment replaces any other visibility flags, and a dark color
                    // leaves the flags untouched.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ColorUtils.calculateLuminance(topBarBackgroundColor) > 0.5) {
                        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                    healthInsuranceCardCameraView.findViewById<Toolbar>(R.id.cameraTopToolbar).setBackgroundColor(topBarBackgroundColor)
                    healthInsuranceCardCameraView.findViewById<LinearLayout>(R.id.cameraPermissionView).setBackgroundColor(topBarBackgroundColor)
                }
            }
            HealthInsuranceCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR -> {
                // This is the one branch that runs without a stored value. It falls back to the
                // accent color resource, so the top bar buttons and the permission panel always
                // receive a tint.
                val topBarButtonsColor: Int = if (hicCameraConfiguration.containsKey(HealthInsuranceCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) {
                    hicCameraConfiguration[HealthInsuranceCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int
                } else {
                    ContextCompat.getColor(context!!, R.color.gallero_sdk_colorAccent)
                }
                healthInsuranceCardCameraView.findViewById<CheckableImageButton>(R.id.flash_icon).setColorFilter(topBarButtonsColor)
                healthInsuranceCardCameraView.findViewById<TextView>(R.id.cancelBtn).setTextColor(topBarButtonsColor)
                healthInsuranceCardCameraView.findViewById<TextView>(R.id.camera_permission_description).setTextColor(topBarButtonsColor)
                healthInsuranceCardCameraView.findViewById<Button>(R.id.enableCameraBtn).setTextColor(topBarButtonsColor)
                healthInsuranceCardCameraView.findViewById<ImageView>(R.id.camera_permission_icon).setColorFilter(topBarButtonsColor)
            }
            // The overlay color, the finder line color and the line width all target the same
            // finder overlay view.
            HealthInsuranceCardScannerConfigurationParams.CAMERA_OVERLAY_COLOR -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.findViewById<AdaptiveFinderOverlayView>(R.id.finder_overlay).apply {
                        setOverlayColor(hicCameraConfiguration[currentConfParam.key] as Int)
                    }
                }
            }
            HealthInsuranceCardScannerConfigurationParams.FINDER_LINE_COLOR -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.findViewById<AdaptiveFinderOverlayView>(R.id.finder_overlay).apply {
                        setStrokeColor(hicCameraConfiguration[currentConfParam.key] as Int)
                    }
                }
            }
            HealthInsuranceCardScannerConfigurationParams.FINDER_TEXT_HINT_COLOR -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.findViewById<TextView>(R.id.finder_description).apply {
                        setTextColor(hicCameraConfiguration[currentConfParam.key] as Int)
                    }
                }
            }
            HealthInsuranceCardScannerConfigurationParams.DETECTION_STATUS_FAILED_DETECTION_TEXT -> {
                checkIfValuePresented(currentConfParam) {
                    // The three detection status texts are stored on the camera view as properties
                    // instead of being set on widgets.
                    healthInsuranceCardCameraView.detectionStatusFailedDetectionText = hicCameraConfiguration[currentConfParam.key] as String
                }
            }
            HealthInsuranceCardScannerConfigurationParams.DETECTION_STATUS_FAILED_VALIDATION_TEXT -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.detectionStatusFailedValidationText = hicCameraConfiguration[currentConfParam.key] as String
                }
            }
            HealthInsuranceCardScannerConfigurationParams.DETECTION_STATUS_SUCCESS_TEXT -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.detectionStatusSuccessText = hicCameraConfiguration[currentConfParam.key] as String
                }
            }
            HealthInsuranceCardScannerConfigurationParams.FINDER_LINE_WIDTH -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.findViewById<AdaptiveFinderOverlayView>(R.id.finder_overlay).apply {
                        setStrokeWidth(hicCameraConfiguration[currentConfParam.key] as Int)
                    }
                }
            }
            HealthInsuranceCardScannerConfigurationParams.FINDER_TEXT_HINT -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.findViewById<TextView>(R.id.finder_description).apply {
                        // One value sets both the visible finder hint and the camera view's
                        // default detection status text, so the two stay the same.
                        text = hicCameraConfiguration[currentConfParam.key] as String
                    }
                    healthInsuranceCardCameraView.detectionStatusDefaultText = hicCameraConfiguration[currentConfParam.key] as String
                }
            }
            HealthInsuranceCardScannerConfigurationParams.CANCEL_BUTTON_TITLE -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.findViewById<TextView>(R.id.cancelBtn).apply {
                        text = hicCameraConfiguration[currentConfParam.key] as String
                    }
                }
            }
            HealthInsuranceCardScannerConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.findViewById<TextView>(R.id.camera_permission_description).apply {
                        text = hicCameraConfiguration[currentConfParam.key] as String
                    }
                }
            }
            HealthInsuranceCardScannerConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE -> {
                checkIfValuePresented(currentConfParam) {
                    healthInsuranceCardCameraView.findViewById<Button>(R.id.enableCameraBtn).apply {
                        text = hicCameraConfiguration[currentConfParam.key] as String
                    }
                }
            }
            HealthInsuranceCardScannerConfigurationParams.USE_BUTTONS_ALL_CAPS -> {
                checkIfValuePresented(currentConfParam) {
                    // Applies the same caps setting to the cancel button and the enable camera
                    // button, which are the two text buttons shown.
                    val allCaps = hicCameraConfiguration[currentConfParam.key] as Boolean
                    healthInsuranceCardCameraView.findViewById<TextView>(R.id.cancelBtn).isAllCaps = allCaps
                    healthInsuranceCardCameraView.findViewById<Button>(R.id.enableCameraBtn).isAllCaps = allCaps
                }
            }
            else -> {
            }
        }
    }

    // Runs the block only when the configuration holds a value for the given parameter
    private fun checkIfValuePresented(
            currentConfParam: HealthInsuranceCardScannerConfigurationParams,
            block: Any.() -> Unit
    ) = (if (hicCameraConfiguration.containsKey(currentConfParam.key)) true else null)
            ?.also {
                // Runs the block with the Boolean true as its receiver, which no branch reads.
                // When the key is absent the chain yields null and the block is skipped.
                block(it)
            }

    companion object {
        /**
         * TAG names this fragment, and CUSTOM_CONFIGURATION is the arguments key for the nested
         * settings Bundle read in onCreate.
         */
        const val TAG = "HealthInsuranceCardCameraFragmentTAG"
        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        /**
         * The same code is sent with the permission request and matched in
         * onRequestPermissionsResult, so both must use this constant.
         */
        const val PERMISSIONS_REQUEST_CAMERA: Int = 2726
    }

    /**
     * The navigator is built from a fixed list of action nodes typed to
     * BaseHealthInsuranceCardScannerActivity, and getNavigator exposes it. The first four nodes
     * each pair one event name, given through Nodes.anyOf, with a closure.
     */
    private class HICCameraNavigator : NodeNavigator<BaseHealthInsuranceCardScannerActivity>(
            listOf(
                    cancelSnapping(),
                    cancelSnappingLicenseInvalid(),
                    activateCameraPermission(),
                    requestCameraPermission(),
                    hicScanned()
            )
    ) {
        companion object {

            private fun cancelSnapping() = Nodes.actionNode<BaseHealthInsuranceCardScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING")),
                    BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionCancelSnappingClosure
            )

            private fun cancelSnappingLicenseInvalid() = Nodes.actionNode<BaseHealthInsuranceCardScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID")),
                    BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionCancelSnappingLicenseInvalidClosure
            )

            private fun activateCameraPermission() = Nodes.actionNode<BaseHealthInsuranceCardScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS")),
                    BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionActivateCameraPermissionClosure
            )

            private fun requestCameraPermission() = Nodes.actionNode<BaseHealthInsuranceCardScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION")),
                    BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionRequestCameraPermissionClosure
            )

            /**
             * Unlike the other nodes, this one is built from two closures rather than an event
             * name list.
             */
            private fun hicScanned() = Nodes.actionNode<BaseHealthInsuranceCardScannerActivity>(
                    BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionHicScannedClosure,
                    BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionHicScannedClosure2
            )
        }
    }
}
