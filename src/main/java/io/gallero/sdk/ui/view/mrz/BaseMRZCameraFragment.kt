/*
 * Runs an MRZ camera screen as a retained fragment. It reads optional settings from its arguments,
 * applies them to the widgets of the inflated MRZCameraView, and hands that view to an injected
 * presenter while the fragment is started. onCreate fills the settings map before onCreateView
 * applies it, so the map is ready before any widget is styled. onStart and onStop pair their work:
 * creating and releasing the beep player, binding and unbinding the navigator, and resuming and
 * pausing the presenter. Permission results and a finished scan come back through this fragment,
 * which ends the host activity with the recognition result as an intent extra.
 */
package io.gallero.sdk.ui.view.mrz

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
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

import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.sdk.mrzscanner.MRZScanner
import io.gallero.sdk.ui.camera.FinderAspectRatio
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.mrz.R
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.base.BaseFragment
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.interactor.CheckCameraPermissionUseCase
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams.*

import javax.inject.Inject

/**
 * Subclasses inherit the configuration handling, the permission callback and the result delivery.
 * Navigable exposes the navigator, which stays bound to the host activity between onStart and
 * onStop.
 */
abstract class BaseMRZCameraFragment : BaseFragment(), Navigable {

    companion object {
        const val TAG: String = "MRZCameraFragmentTAG"

        /**
         * Argument key for a nested Bundle of settings. Each entry in that Bundle is stored under
         * a MRZScannerConfigurationParams key as a Serializable.
         */
        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"

        /**
         * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
         * Results with any other code are ignored.
         */
        const val PERMISSIONS_REQUEST_CAMERA: Int = 2726
    }

    /**
     * Assigned in onCreateView. Because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mrzCameraView: MRZCameraView

    @Inject
    lateinit var mrzCameraPresenter: MRZCameraPresenter

    @Inject
    lateinit var checkCameraPermissionUseCase: CheckCameraPermissionUseCase

    @Inject
    lateinit var mrzScanner: MRZScanner

    /**
     * Created in onStart and released in onStop, both only when playSuccessBeep is true. Outside
     * that window it is null.
     */
    private var madiaPlayer: MediaPlayer? = null

    /**
     * On a retained instance, the framework skips onCreate when the activity is recreated, so the
     * argument settings are parsed only once.
     */
    init {
        // to set this fragment to be retained across configuration change
        retainInstance = true
    }

    /**
     * Owned by this fragment and handed out through getNavigator.
     */
    private val mrzNavigator: MRZCameraNavigator = MRZCameraNavigator()

    /**
     * Keyed by getKey() strings. applyConfigurationValue casts each value to the type its
     * parameter expects, so a value of the wrong type throws ClassCastException when the view is
     * created. An empty map leaves the layout defaults in place.
     */
    internal var mrzCameraConfiguration: Map<String, Any> = hashMapOf()

    /**
     * Defaults to true. A SUCCESS_BEEP_ENABLED entry can overwrite it during onCreateView, which
     * runs before onStart reads it.
     */
    internal var playSuccessBeep = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //the configuration via a simple map
        arguments?.getBundle(CUSTOM_CONFIGURATION)?.let { bundle ->
            val map: MutableMap<String, Any> = hashMapOf()
            // Only keys named by an enum value are copied. Any other entries in the bundle are
            // ignored.
            MRZScannerConfigurationParams.values()
                .filter { bundle.containsKey(it.getKey()) }
                .forEach {
                    // If a key is present but getSerializable yields null, the !! throws
                    // NullPointerException.
                    map[it.getKey()] = bundle.getSerializable(it.getKey())!!
                }
            // Replaces the whole map. Without a CUSTOM_CONFIGURATION bundle, the map stays empty.
            setConfiguration(map)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the activity's inflater instead of the one passed in. If the fragment has
        // no activity, view is null and the !! below throws.
        val view = activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_mrz_camera, container, false)

        // setup the view
        mrzCameraView = view!!.findViewById<MRZCameraView>(R.id.mrzCameraView)

        mrzCameraView.setMrzScanner(mrzScanner)

        // Must follow the assignment of mrzCameraView, because every handler looks up widgets
        // inside it.
        applyConfiguration()

        return view
    }

    override fun onStart() {
        super.onStart()

        if (playSuccessBeep) {
            madiaPlayer = MediaPlayer.create(context, R.raw.bleep)
        }

        activity?.let {
            mrzNavigator.bind(it)
        }

        // The use case is handed to the presenter before resume, so the presenter already has it
        // when it takes the view.
        mrzCameraPresenter.setCheckCameraPermissionUseCase(checkCameraPermissionUseCase)
        mrzCameraPresenter.resume(mrzCameraView)
    }

    override fun onStop() {
        super.onStop()

        if (playSuccessBeep) {
            madiaPlayer?.release()
            madiaPlayer = null
        }

        mrzCameraPresenter.pause()

        mrzNavigator.unbind()
    }

    override fun getNavigator(): Navigator = mrzNavigator

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Example: permissions [CAMERA] with results [PERMISSION_GRANTED] → pairs map to {CAMERA:
        // GRANTED} → find matches → granted. A denied result, or empty arrays, finds nothing →
        // cameraPermissionDenied. If CAMERA appears more than once, toMap keeps the last result.
        when (requestCode) {
            PERMISSIONS_REQUEST_CAMERA -> {
                permissions.zip(grantResults.toList())
                    .toMap()
                    .filter {
                        it.key == Manifest.permission.CAMERA
                    }
                    .values.find { it == PackageManager.PERMISSION_GRANTED }
                    ?.let {
                        mrzCameraPresenter.cameraPermissionGranted()
                    } ?: mrzCameraPresenter.cameraPermissionDenied()
            }
        }
    }

    private fun setConfiguration(config: Map<String, Any>) {
        mrzCameraConfiguration = config
    }

    private fun applyConfiguration() {
        // Visits every enum value in declaration order, so each handler gets a chance to run on
        // every onCreateView.
        MRZScannerConfigurationParams.values().forEach {
            applyConfigurationValue(it)
        }
    }

    private fun applyConfigurationValue(value: MRZScannerConfigurationParams) {
        when (value) {
            FLASH_ENABLED -> {
                checkIfValuePresented(value) {
                    mrzCameraPresenter.setFlashEnabled(mrzCameraConfiguration[value.getKey()] as Boolean)
                }
            }
            SUCCESS_BEEP_ENABLED -> {
                checkIfValuePresented(value) {
                    // Sets the flag that onStart and finishWithResult use to decide whether the
                    // beep plays.
                    playSuccessBeep = mrzCameraConfiguration[value.getKey()] as Boolean
                }
            }
            ORIENTATION_LOCK_MODE -> {
                checkIfValuePresented(value) {
                    mrzCameraView.setCameraOrientationMode(mrzCameraConfiguration[value.getKey()] as CameraOrientationMode)
                }
            }
            TOP_BAR_BACKGROUND_COLOR -> {
                checkIfValuePresented(value) {
                    val bgColor = mrzCameraConfiguration[value.getKey()] as Int

                    (context as Activity).window?.let {
                        it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        it.statusBarColor = bgColor

                        // if we are >= Android 6.0 and the color is light, then make status bar items dark
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ColorUtils.calculateLuminance(bgColor) > 0.5)
                            it.decorView?.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }

                    // The same color is applied to the toolbar and the permission panel, so both
                    // match the status bar.
                    mrzCameraView.findViewById<Toolbar>(R.id.cameraTopToolbar)
                        .setBackgroundColor(bgColor)
                    mrzCameraView.findViewById<LinearLayout>(R.id.cameraPermissionView)
                        .setBackgroundColor(bgColor)
                }
            }
            TOP_BAR_BUTTONS_COLOR -> {
                // This case skips checkIfValuePresented, so it always runs. Without a configured
                // value, the buttons fall back to the accent color.
                val buttonsColor: Int

                if (mrzCameraConfiguration.containsKey(TOP_BAR_BUTTONS_COLOR.getKey())) {
                    buttonsColor = mrzCameraConfiguration[TOP_BAR_BUTTONS_COLOR.getKey()] as Int
                } else {
                    // context!! throws if the fragment is detached.
                    buttonsColor = ContextCompat.getColor(context!!, R.color.gallero_sdk_colorAccent)
                }

                mrzCameraView.findViewById<CheckableImageButton>(R.id.flash_icon)
                    .setColorFilter(buttonsColor)
                mrzCameraView.findViewById<TextView>(R.id.cancelBtn).setTextColor(buttonsColor)
                mrzCameraView.findViewById<TextView>(R.id.camera_permission_description)
                    .setTextColor(buttonsColor)
                mrzCameraView.findViewById<Button>(R.id.enableCameraBtn).setTextColor(buttonsColor)
                mrzCameraView.findViewById<ImageView>(R.id.camera_permission_icon)
                    .setColorFilter(buttonsColor)
            }
            CAMERA_OVERLAY_COLOR -> {
                checkIfValuePresented(value) {
                    mrzCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay)
                        .setOverlayColor(mrzCameraConfiguration[value.getKey()] as Int)
                }
            }
            FINDER_LINE_COLOR -> {
                checkIfValuePresented(value) {
                    mrzCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay)
                        .setStrokeColor(mrzCameraConfiguration[value.getKey()] as Int)
                }
            }
            FINDER_TEXT_HINT_COLOR -> {
                checkIfValuePresented(value) {
                    mrzCameraView.findViewById<TextView>(R.id.finder_description)
                        .setTextColor(mrzCameraConfiguration[value.getKey()] as Int)
                }
            }
            FINDER_LINE_WIDTH -> {
                checkIfValuePresented(value) {
                    mrzCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay)
                        .setStrokeWidth(mrzCameraConfiguration[value.getKey()] as Int)
                }
            }
            FINDER_ASPECT_RATIO -> {
                checkIfValuePresented(value) {
                    // Fixed width and height are set to 0 first. Then a one-element list holding
                    // the configured ratio is passed as the required aspect ratios.
                    mrzCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay)
                        .setFixedFinderWidth(0)
                    mrzCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay)
                        .setFixedFinderHeight(0)
                    mrzCameraView.findViewById<FinderOverlayView>(R.id.finder_overlay)
                        .setRequiredAspectRatios(
                            listOf(
                                mrzCameraConfiguration[FINDER_ASPECT_RATIO.getKey()] as FinderAspectRatio
                            )
                        )
                }
            }
            CANCEL_BUTTON_TITLE -> {
                checkIfValuePresented(value) {
                    mrzCameraView.findViewById<TextView>(R.id.cancelBtn)
                        .setText(mrzCameraConfiguration[value.getKey()] as String)
                }
            }
            FINDER_TEXT_HINT -> {
                checkIfValuePresented(value) {
                    mrzCameraView.findViewById<TextView>(R.id.finder_description)
                        .setText(mrzCameraConfiguration[value.getKey()] as String)
                }
            }
            ENABLE_CAMERA_EXPLANATION_TEXT -> {
                checkIfValuePresented(value) {
                    mrzCameraView.findViewById<TextView>(R.id.camera_permission_description)
                        .setText(mrzCameraConfiguration[value.getKey()] as String)
                }
            }
            ENABLE_CAMERA_BUTTON_TITLE -> {
                checkIfValuePresented(value) {
                    mrzCameraView.findViewById<Button>(R.id.enableCameraBtn)
                        .setText(mrzCameraConfiguration[value.getKey()] as String)
                }
            }
            USE_BUTTONS_ALL_CAPS -> {
                checkIfValuePresented(value) {
                    val allCaps = mrzCameraConfiguration[value.getKey()] as Boolean
                    mrzCameraView.findViewById<Button>(R.id.enableCameraBtn).setAllCaps(allCaps)
                    mrzCameraView.findViewById<TextView>(R.id.cancelBtn).setAllCaps(allCaps)
                }
            }
            else -> {
            }
        }
    }

    // runs the block only when the configuration contains the given key
    private fun checkIfValuePresented(value: MRZScannerConfigurationParams, block: Any.() -> Unit): Boolean? {
        // containsKey yields a Boolean. takeIf keeps it only when true, and apply then runs the
        // block with that Boolean as an unused receiver. The function returns true when the block
        // ran and null otherwise. Callers ignore the return value. The block runs whenever the key
        // is present, whatever type its value has.
        return mrzCameraConfiguration.containsKey(value.getKey()).takeIf { it }?.apply(block)
    }

    /**
     * Does nothing while detached. The outcome arrives in onRequestPermissionsResult under
     * PERMISSIONS_REQUEST_CAMERA.
     */
    fun requestCameraPermission() {
        if (activity != null) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                PERMISSIONS_REQUEST_CAMERA
            )
        }
    }

    /**
     * With the beep on, setResult and finish are deferred to the player's completion callback, so
     * the activity closes after the sound ends. With the beep off, both happen at once.
     */
    fun finishWithResult(mrzRecognitionResult: MRZRecognitionResult) {
        if (playSuccessBeep) {
            madiaPlayer?.setOnCompletionListener {
                activity?.setResult(Activity.RESULT_OK, buildResultIntent(mrzRecognitionResult))
                activity?.finish()
            }
            madiaPlayer?.start()
        } else {
            activity?.setResult(Activity.RESULT_OK, buildResultIntent(mrzRecognitionResult))
            activity?.finish()
        }
    }

    private fun buildResultIntent(mrzRecognitionResult: MRZRecognitionResult): Intent {
        return Intent().apply {
            // The result is stored under "extractedFields", the key readers of the returned intent
            // must use.
            putExtra("extractedFields", mrzRecognitionResult)
        }
    }


    /**
     * A node list for the host BaseMRZScannerActivity. Each node pairs a match condition with the
     * action it performs.
     */
    private class MRZCameraNavigator : NodeNavigator<BaseMRZScannerActivity>(
        listOf(
            cancelSnapping(),
            cancelSnappingLicenseInvalid(),
            activateCameraPermission(),
            requestCameraPermission(),
            mrzCodeScanned()
        )
    ) {

        companion object {

            /**
             * Matches the navigation key "NAVIGATE_CANCEL_SNAPPING".
             */
            private fun cancelSnapping(): NodeNavigator.NavigationNode<BaseMRZScannerActivity> =
                Nodes.actionNode(
                    Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING")),
                    BaseMRZCameraFragmentMRZCameraNavigatorCompanionCancelSnappingClosure
                )

            /**
             * Matches "NAVIGATE_CANCEL_LICENSE_INVALID".
             */
            private fun cancelSnappingLicenseInvalid(): NodeNavigator.NavigationNode<BaseMRZScannerActivity> =
                Nodes.actionNode(
                    Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID")),
                    BaseMRZCameraFragmentMRZCameraNavigatorCompanionCancelSnappingLicenseInvalidClosure
                )

            /**
             * Matches "NAVIGATE_CAMERA_PERMISSION_SETTINGS".
             */
            private fun activateCameraPermission(): NodeNavigator.NavigationNode<BaseMRZScannerActivity> =
                Nodes.actionNode(
                    Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS")),
                    BaseMRZCameraFragmentMRZCameraNavigatorCompanionActivateCameraPermissionClosure
                )

            /**
             * Matches "NAVIGATE_REQUEST_CAMERA_PERMISSION".
             */
            private fun requestCameraPermission(): NodeNavigator.NavigationNode<BaseMRZScannerActivity> =
                Nodes.actionNode(
                    Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION")),
                    BaseMRZCameraFragmentMRZCameraNavigatorCompanionRequestCameraPermissionClosure
                )

            /**
             * Unlike the other four nodes, this one takes a closure as its first argument instead
             * of a Nodes.anyOf key list.
             */
            private fun mrzCodeScanned(): NodeNavigator.NavigationNode<BaseMRZScannerActivity> =
                Nodes.actionNode(
                    BaseMRZCameraFragmentMRZCameraNavigatorCompanionMrzCodeScannedClosure,
                    BaseMRZCameraFragmentMRZCameraNavigatorCompanionMrzCodeScannedClosure2
                )
        }
    }
}
