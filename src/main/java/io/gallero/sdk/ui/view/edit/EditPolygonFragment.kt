/*
 * Hosts the polygon-cropping screen: newInstance packs a string-keyed configuration into the
 * fragment arguments, onCreate unpacks the keys recognised by CroppingConfigurationParams into
 * editPolygonConfiguration, and onCreateView inflates the layout and applies each present setting
 * to its views. Dagger injection in onCreate supplies the presenter, which is resumed with the
 * polygon view once the view exists and the license is valid, and paused when the view is
 * destroyed. A private EditPolygonNavigator is bound to the host activity only between onStart and
 * onStop.
 */
package io.gallero.sdk.ui.view.edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils

import io.gallero.sdk.R
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.di.components.DaggerEditPolygonComponent
import io.gallero.sdk.ui.di.components.EditPolygonComponent
import io.gallero.sdk.ui.di.components.SDKUIComponent
import io.gallero.sdk.ui.di.modules.NavigatorModule
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.base.BaseFragment
import io.gallero.sdk.ui.view.base.configuration.OrientationMode
import io.gallero.sdk.ui.view.edit.configuration.CroppingConfigurationParams

import java.io.Serializable
import java.util.HashMap

import javax.inject.Inject

/**
 * Must be hosted by a CroppingActivity, because the license check casts the activity to that type.
 */
class EditPolygonFragment : BaseFragment(), Navigable {

    /**
     * Built and used once in onCreate; onCreate must finish before editPolygonPresenter is read,
     * since inject fills it.
     */
    private lateinit var editPolygonComponent: EditPolygonComponent
    /**
     * The inflated layout; applyConfiguration looks up every styled view through it, so it must be
     * set before that call.
     */
    private lateinit var fragmentView: View
    /**
     * Created in onCreate from the application context and read in onViewCreated for the license
     * check.
     */
    private lateinit var galleroSDK: GalleroSDK

    /**
     * Filled by editPolygonComponent.inject; using it before onCreate throws an
     * uninitialized-property error.
     */
    @Inject
    lateinit var editPolygonPresenter: EditPolygonPresenter

    /**
     * The polygon view found in the layout and handed to the presenter in onViewCreated.
     */
    private lateinit var ediPolygonView: EditPolygonView

    /**
     * Built eagerly so getNavigator can return it at any time, even while it is not bound.
     */
    private val navigator: EditPolygonNavigator = EditPolygonNavigator()

    /**
     * Stays an empty map when no custom configuration was supplied, so applyConfiguration then
     * changes nothing and the layout defaults remain.
     */
    private var editPolygonConfiguration: Map<String, Any> = HashMap()

    init {
        // The instance survives configuration changes, so the parsed configuration is kept and
        // applyConfiguration reapplies it each time the view is recreated.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The UI component comes from the base class and the navigator module receives this
        // fragment, which lets injected objects reach the fragment as a Navigable.
        editPolygonComponent = DaggerEditPolygonComponent.builder()
            .sDKUIComponent(getSDKUIComponent<SDKUIComponent>(SDKUIComponent::class.java))
            .navigatorModule(NavigatorModule(this))
            .build()

        editPolygonComponent.inject(this)

        // Uses !! on context; onCreate runs after attach, so a context is present here.
        galleroSDK = GalleroSDK(this.context!!.applicationContext)
        if (arguments != null) {
            // Reads the nested bundle written by newInstance under CUSTOM_CONFIGURATION.
            val bundleCustomConfiguration = arguments!!.getBundle(CUSTOM_CONFIGURATION)
            if (bundleCustomConfiguration != null) {
                val croppingConfiguration = HashMap<String, Serializable>()

                // Only keys that match a CroppingConfigurationParams key are copied; any other key
                // in the bundle is dropped. For example, a bundle holding POLYGON_COLOR's key plus
                // an unknown key yields a one-entry map.
                CroppingConfigurationParams.values().filter { param ->
                    bundleCustomConfiguration.containsKey(param.key)
                }.forEach {
                    // Uses !! here, so a key that is present but stored with a null value throws.
                    croppingConfiguration[it.key] = bundleCustomConfiguration.getSerializable(it.key)!!
                }

                setConfiguration(croppingConfiguration)
            }
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.gallero_sdk_fragment_edit_polygon, container, false)
        ediPolygonView = fragmentView.findViewById(R.id.polygonView)

        // Runs after the layout is inflated and the polygon view found, because every branch looks
        // views up through fragmentView.
        applyConfiguration()

        return fragmentView
    }

    /**
     * Walks every parameter and applies only those present in the map; each value is cast to the
     * type its branch expects, so a wrong type, such as a String for a colour, throws
     * ClassCastException.
     */
    private fun applyConfiguration() {

        CroppingConfigurationParams.values()
            .forEach { param ->
                when (param) {
                    CroppingConfigurationParams.ORIENTATION_LOCK_MODE -> checkIfValuePresented(param) {
                        // Any mode other than PORTRAIT or LANDSCAPE leaves the activity's
                        // requested orientation unchanged.
                        when (editPolygonConfiguration[param.key] as OrientationMode) {
                            OrientationMode.PORTRAIT -> activity?.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                            OrientationMode.LANDSCAPE -> activity?.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                            else -> Unit
                        }
                    }
                    CroppingConfigurationParams.PAGE -> checkIfValuePresented(param) {
                        // Gives the presenter the page before onViewCreated resumes it.
                        editPolygonPresenter.setPage(
                            editPolygonConfiguration[param.key] as Page
                        )
                    }
                    CroppingConfigurationParams.POLYGON_COLOR -> checkIfValuePresented(param) {
                        fragmentView.findViewById<EditPolygonImageView>(R.id.image)
                            .setEdgeColor(editPolygonConfiguration[param.key] as Int)
                    }
                    CroppingConfigurationParams.POLYGON_COLOR_MAGNETIC -> checkIfValuePresented(param) {
                        fragmentView.findViewById<EditPolygonImageView>(R.id.image)
                            .setEdgeColorOnLine(editPolygonConfiguration[param.key] as Int)
                    }
                    CroppingConfigurationParams.POLYGON_LINE_WIDTH -> checkIfValuePresented(param) {
                        fragmentView.findViewById<EditPolygonImageView>(R.id.image)
                            .setEdgeWidth(editPolygonConfiguration[param.key] as Int)
                    }
                    CroppingConfigurationParams.TOP_BAR_BACKGROUND_COLOR -> checkIfValuePresented(param) {
                        val intValue = editPolygonConfiguration[param.key] as Int
                        // Casts the context to Activity to reach its window for the status bar
                        // colour.
                        val mContext = context as Activity
                        val window = mContext.window
                        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        window?.statusBarColor = intValue
                        // Luminance runs from 0 to 1; white 0xFFFFFFFF gives 1.0, above 0.5, so
                        // the light-status-bar flag is set; black 0xFF000000 gives 0 and the flag
                        // is left as it was. The flag exists from API 23, hence the version check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ColorUtils.calculateLuminance(intValue) > 0.5) {
                            val decorView = window?.decorView
                            // Assigning replaces the decor view's other system UI visibility flags
                            // with this one.
                            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                        fragmentView.findViewById<ConstraintLayout>(R.id.top_bar)
                            .setBackgroundColor(intValue)
                    }
                    CroppingConfigurationParams.TOP_BAR_BUTTONS_COLOR -> checkIfValuePresented(param) {
                        fragmentView.findViewById<TextView>(R.id.cancel).setTextColor(editPolygonConfiguration[param.key] as Int)
                        fragmentView.findViewById<TextView>(R.id.done).setTextColor(editPolygonConfiguration[param.key] as Int)
                    }
                    CroppingConfigurationParams.BOTTOM_BAR_BACKGROUND_COLOR -> checkIfValuePresented(param) {
                        fragmentView.findViewById<LinearLayout>(R.id.bottomBar)
                            .setBackgroundColor(editPolygonConfiguration[param.key] as Int)
                    }
                    CroppingConfigurationParams.BOTTOM_BAR_BUTTONS_COLOR -> checkIfValuePresented(param) {
                        val progress = fragmentView.findViewById<ProgressBar>(R.id.progress)
                        // SRC_IN tints the indeterminate spinner with the bottom-bar button colour
                        // while keeping the drawable's shape.
                        progress.indeterminateDrawable.setColorFilter(
                            editPolygonConfiguration[param.key] as Int,
                            PorterDuff.Mode.SRC_IN
                        )
                        fragmentView.findViewById<TextView>(R.id.rotate).setTextColor(editPolygonConfiguration[param.key] as Int)
                        fragmentView.findViewById<TextView>(R.id.reset)
                            .setTextColor(editPolygonConfiguration[param.key] as Int)
                        fragmentView.findViewById<TextView>(R.id.detect)
                            .setTextColor(editPolygonConfiguration[param.key] as Int)
                    }
                    CroppingConfigurationParams.BACKGROUND_COLOR -> checkIfValuePresented(param) {
                        fragmentView.findViewById<RelativeLayout>(R.id.backgroundView)
                            .setBackgroundColor(editPolygonConfiguration[param.key] as Int)
                    }
                    CroppingConfigurationParams.CANCEL_BUTTON_TITLE -> checkIfValuePresented(param) {
                        fragmentView.findViewById<TextView>(R.id.cancel).text =
                            editPolygonConfiguration[param.key] as String
                    }
                    CroppingConfigurationParams.ROTATE_BUTTON_TITLE -> checkIfValuePresented(param) {
                        fragmentView.findViewById<TextView>(R.id.rotate).text =
                            editPolygonConfiguration[param.key] as String
                    }
                    CroppingConfigurationParams.ROTATE_BUTTON_HIDDEN -> checkIfValuePresented(param) {
                        // A value of true hides the rotate button entirely with GONE; false shows
                        // it.
                        fragmentView.findViewById<TextView>(R.id.rotate).visibility = if (editPolygonConfiguration[param.key] as Boolean) View.GONE else View.VISIBLE
                    }
                    CroppingConfigurationParams.DETECT_RESET_BUTTON_HIDDEN -> checkIfValuePresented(param) {
                        // When true, detect and reset are both hidden and disabled, so neither
                        // takes space nor responds to clicks.
                        if (editPolygonConfiguration[param.key] as Boolean){
                            fragmentView.findViewById<TextView>(R.id.detect).visibility = View.GONE
                            fragmentView.findViewById<TextView>(R.id.detect).isEnabled = false

                            fragmentView.findViewById<TextView>(R.id.reset).visibility = View.GONE
                            fragmentView.findViewById<TextView>(R.id.reset).isEnabled = false
                        } else {
                            fragmentView.findViewById<TextView>(R.id.detect).visibility = View.VISIBLE
                            fragmentView.findViewById<TextView>(R.id.reset).visibility = View.GONE
                        }
                    }
                    CroppingConfigurationParams.RESET_BUTTON_TITLE -> checkIfValuePresented(param) {
                        fragmentView.findViewById<TextView>(R.id.reset).text =
                            editPolygonConfiguration[param.key] as String
                    }
                    CroppingConfigurationParams.DETECT_BUTTON_TITLE -> checkIfValuePresented(param) {
                        fragmentView.findViewById<TextView>(R.id.detect).text =
                            editPolygonConfiguration[param.key] as String
                    }
                    CroppingConfigurationParams.DONE_BUTTON_TITLE -> checkIfValuePresented(param) {
                        fragmentView.findViewById<TextView>(R.id.done).text =
                            editPolygonConfiguration[param.key] as String
                    }
                    CroppingConfigurationParams.HINT_TITLE -> checkIfValuePresented(param) {
                        // An empty title hides the hint view, so "" gives GONE and any other text
                        // gives VISIBLE with that text.
                        fragmentView.findViewById<AppCompatTextView>(R.id.hintTextView).visibility =
                            if ((editPolygonConfiguration[param.key] as String).isEmpty()) View.GONE else View.VISIBLE
                        fragmentView.findViewById<AppCompatTextView>(R.id.hintTextView).text =
                            editPolygonConfiguration[param.key] as String
                    }
                    CroppingConfigurationParams.HINT_TITLE_COLOR -> checkIfValuePresented(param) {
                        fragmentView.findViewById<AppCompatTextView>(R.id.hintTextView).setTextColor(
                            editPolygonConfiguration[param.key] as Int
                        )
                    }
                    CroppingConfigurationParams.USE_BUTTONS_ALL_CAPS -> checkIfValuePresented(param) {
                        // Applied to the same five buttons that the title and colour settings
                        // touch: cancel, reset, detect, done and rotate.
                        val isAllCaps = editPolygonConfiguration[param.key] as Boolean
                        fragmentView.findViewById<TextView>(R.id.cancel).isAllCaps = isAllCaps
                        fragmentView.findViewById<TextView>(R.id.reset).isAllCaps = isAllCaps
                        fragmentView.findViewById<TextView>(R.id.detect).isAllCaps = isAllCaps
                        fragmentView.findViewById<TextView>(R.id.done).isAllCaps = isAllCaps
                        fragmentView.findViewById<TextView>(R.id.rotate).isAllCaps = isAllCaps
                    }
                    else -> Unit
                }
            }
    }

    override fun onStart() {
        super.onStart()
        // Binds only when the fragment is attached to an activity.
        activity?.let {
            navigator.bind(it)
        }
    }

    override fun onStop() {
        // Unbinds before super.onStop so no navigation runs on a stopped host.
        navigator.unbind()
        super.onStop()
    }

    // Runs the block only if the configuration contains a value for the given parameter.
    private fun checkIfValuePresented(value: CroppingConfigurationParams, block: (Any) -> Unit): Boolean? {
        // takeIf turns a false containsKey into null, so also and the block are skipped and null
        // is returned; on true the block receives that Boolean, and each block in
        // applyConfiguration reads its value from editPolygonConfiguration itself.
        return editPolygonConfiguration.containsKey(value.key).takeIf { it }?.also {
            block(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With an invalid license the host closes the edit screen and the presenter is never
        // resumed for this view.
        if (!galleroSDK.licenseInfo.isValid) {
            (activity as CroppingActivity).closeEditLicenseInvalid()
        } else {
            // Paired with pause in onDestroyView, so the presenter holds the view only while it
            // exists.
            editPolygonPresenter.resume(ediPolygonView)
        }

    }

    override fun getNavigator(): Navigator {
        return navigator
    }

    override fun onDestroyView() {
        // Pauses before super.onDestroyView so the presenter stops before the view is torn down.
        editPolygonPresenter.pause()
        super.onDestroyView()
    }

    /**
     * Replaces the whole map rather than merging, so only the last configuration applied in
     * onCreate counts.
     */
    private fun setConfiguration(croppingConfiguration: Map<String, Serializable>) {
        this.editPolygonConfiguration = croppingConfiguration
    }

    /**
     * Built from three navigation nodes passed to NodeNavigator in the listed order.
     */
    private class EditPolygonNavigator
        : NodeNavigator<CroppingActivity>(listOf(closeEditing(), cancelEditingLicenseInvalid(), cancel())) {
        // Node builders live in the companion because they are called in the supertype constructor
        // argument, where instance members cannot be used yet.
        companion object {

            private fun closeEditing(): NodeNavigator.NavigationNode<CroppingActivity> =
                Nodes.actionNode(
                    EditPolygonFragmentEditPolygonNavigatorCompanionCloseEditingClosure,
                    EditPolygonFragmentEditPolygonNavigatorCompanionCloseEditingClosure2
                )

            /**
             * Matches the "CANCEL_LICENSE_INVALID" navigation.
             */
            private fun cancelEditingLicenseInvalid(): NodeNavigator.NavigationNode<CroppingActivity> =
                Nodes.actionNode(
                    Nodes.anyOf(listOf("CANCEL_LICENSE_INVALID")),
                    EditPolygonFragmentEditPolygonNavigatorCompanionCancelEditingLicenseInvalidClosure
                )

            /**
             * Matches the "CANCEL" navigation.
             */
            private fun cancel(): NodeNavigator.NavigationNode<CroppingActivity> =
                Nodes.actionNode(
                    Nodes.anyOf(listOf("CANCEL")),
                    EditPolygonFragmentEditPolygonNavigatorCompanionCancelClosure
                )
        }
    }

    companion object {
        const val TAG = "EditPolygonFragmentTAG"
        /**
         * Key of the nested bundle shared by newInstance and onCreate.
         */
        private const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"

        /**
         * Values must be Serializable to fit the bundle, and each must have the type its parameter
         * branch casts to, or applyConfiguration throws when the view is created.
         */
        fun newInstance(configuration: Map<String, Serializable>): EditPolygonFragment {
            val fragment = EditPolygonFragment()
            val bundle = Bundle()

            val bundleCustomConfiguration = Bundle()
            configuration.forEach {entry ->
                bundleCustomConfiguration.putSerializable(entry.key, entry.value)
            }
            // Nesting keeps the configuration keys apart from any other arguments; onCreate later
            // keeps only the recognised ones.
            bundle.putBundle(CUSTOM_CONFIGURATION, bundleCustomConfiguration)
            fragment.arguments = bundle
            return fragment
        }
    }
}
