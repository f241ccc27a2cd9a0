/*
 * Runs the camera screen for batch barcode scanning: it inflates a layout holding the camera view
 * and a batch list view, then styles both from a key-to-value configuration. Android calls
 * onCreate before onCreateView. onCreate passes the CUSTOM_CONFIGURATION argument bundle to
 * setConfiguration, and onCreateView runs applyConfiguration, which reads
 * barcodeCameraConfigurationHelper.configuration. onStart and onStop bind and release the list
 * presenter around the visible lifetime. The nested navigator maps navigation events to actions on
 * the hosting scanner activity, and finishWithResult hands the scanned barcodes back to whoever
 * started that activity.
 */
package io.gallero.sdk.ui.view.barcode.batch

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.ui.barcode.R
import io.gallero.sdk.ui.utils.navigator.Navigable
import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.barcode.BaseBarcodeCameraFragment
import io.gallero.sdk.ui.view.barcode.batch.configuration.BatchBarcodeScannerConfigurationParams
import java.io.Serializable
import javax.inject.Inject

/**
 * Extends the shared barcode camera fragment with a batch list, and implements Navigable by
 * supplying a BarcodeCameraNavigator.
 */
open class InternalBatchBarcodeCameraFragment : BaseBarcodeCameraFragment(), Navigable {

    /**
     * Assigned only in onCreateView. applyConfiguration, onStart and onBackPressed all touch it,
     * so they must run after the view exists or the lateinit read throws.
     */
    private lateinit var batchBarcodeListView: BatchBarcodeListView

    /**
     * Injected from outside; it is given the list view in onStart and paused in onStop.
     */
    @Inject
    protected lateinit var batchBarcodeListPresenter: BatchBarcodeListPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through the activity's inflater, not the inflater parameter. Because also is
        // inline, the return inside the block exits onCreateView with the inflated view, after
        // both child views are found and the configuration has been applied to them.
        this.activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_batch_barcode_camera, container, false).also { view ->
            barcodeCameraView = view!!.findViewById(R.id.barcodeCameraView)
            batchBarcodeListView = view.findViewById(R.id.batchBarcodeListView)
            // Must follow both findViewById calls, since applyConfiguration writes into
            // barcodeCameraView and batchBarcodeListView.
            applyConfiguration()
            return view
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing CUSTOM_CONFIGURATION bundle leave the configuration
        // untouched.
        arguments?.let {
            it.getBundle(CUSTOM_CONFIGURATION)?.let { bundle ->
                setConfiguration(HashMap<String, Serializable>().apply {
                    // Copies only the keys that some BatchBarcodeScannerConfigurationParams value
                    // declares. For example, a bundle holding CLEAR_BUTTON_TITLE's key plus an
                    // unrelated key yields a one-entry map. A declared key stored with a null
                    // value makes the !! throw.
                    BatchBarcodeScannerConfigurationParams.values()
                        .filter { bundle.containsKey(it.key) }
                        .map { it.key to bundle.getSerializable(it.key)!! }
                        .toMap(this)
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Hands the current list view to the presenter each time the fragment starts.
        batchBarcodeListPresenter.resume(batchBarcodeListView)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with resume in onStart, so the presenter is paused whenever the fragment is
        // stopped.
        batchBarcodeListPresenter.pause()
    }

    fun onBackPressed(): Boolean {
        // Returns whatever the list view reports, so the caller knows whether the press was
        // consumed there.
        return batchBarcodeListView.onBackPressed()
    }

    /**
     * Visits every parameter once. Barcode parameters are forwarded to the helper first, then
     * list-specific ones are applied to the views. Text and caps settings change a view only when
     * their key is present. The three details colors fall back to a theme attribute when the key
     * is absent.
     */
    private fun applyConfiguration() {
        val configuration = barcodeCameraConfigurationHelper.configuration

        BatchBarcodeScannerConfigurationParams.values().forEach { param ->
            if (param.isBarcodeParam) {
                // context!! requires the fragment to be attached, which holds while onCreateView
                // is running.
                barcodeCameraConfigurationHelper.applyConfigurationValue(param.toBarcodeParam(), barcodeCameraPresenter, barcodeCameraView, context!!)
            }
            when (param) {
                BatchBarcodeScannerConfigurationParams.CLEAR_BUTTON_TITLE ->
                    checkIfValuePresented(param) {
                        batchBarcodeListView.findViewById<Button>(R.id.batch_barcode_clear_button)
                            .text = configuration[param.key] as String
                    }

                BatchBarcodeScannerConfigurationParams.NO_BARCODE_TITLE ->
                    checkIfValuePresented(param) {
                        batchBarcodeListView.findViewById<TextView>(R.id.batch_barcode_vertical_empty_view)
                            .text = configuration[param.key] as String
                    }

                BatchBarcodeScannerConfigurationParams.SUBMIT_BUTTON_TITLE ->
                    checkIfValuePresented(param) {
                        batchBarcodeListView.findViewById<Button>(R.id.batch_barcode_submit_button).text = configuration[param.key] as String
                    }

                BatchBarcodeScannerConfigurationParams.DETAILS_BACKGROUND_COLOR -> {
                    // With no configured value, the color comes from the theme's
                    // details_color_background attribute through getColor below.
                    val color = configuration[param.key]?.let { it as Int }
                        ?: getColor(context!!, R.attr.details_color_background)
                    batchBarcodeListView.setBottomSheetBackgroundColor(color)
                }

                BatchBarcodeScannerConfigurationParams.DETAILS_PRIMARY_COLOR -> {
                    val color = configuration[param.key]?.let { it as Int }
                        ?: getColor(context!!, R.attr.details_color_primary)
                    batchBarcodeListView.setBottomSheetPrimaryColor(color)
                }

                BatchBarcodeScannerConfigurationParams.BARCODES_COUNT_TEXT ->
                    checkIfValuePresented(param) {
                        batchBarcodeListView.setItemsCountTextPlaceholder(configuration[param.key] as String)
                    }

                BatchBarcodeScannerConfigurationParams.BARCODES_COUNT_TEXT_COLOR ->
                    checkIfValuePresented(param) {
                        batchBarcodeListView.setItemsCountTextColor(configuration[param.key] as Int)
                    }

                BatchBarcodeScannerConfigurationParams.FETCHING_STATE_TEXT ->
                    checkIfValuePresented(param) {
                        batchBarcodeListView.setItemsLoadingText(configuration[param.key] as String)
                    }

                // Colors the submit button from the configured action color or the theme accent.
                BatchBarcodeScannerConfigurationParams.DETAILS_ACTION_COLOR -> {
                    val color = configuration[param.key]?.let { it as Int }
                        ?: getColor(context!!, R.attr.details_color_accent)

                    // The first state set matches the disabled state through the negated
                    // state_enabled, and the empty set matches everything else. The disabled color
                    // keeps the RGB and sets alpha to DISABLED_SUBMIT_ALPHA. For example,
                    // 0xFF2196F3 becomes 0x642196F3 when disabled.
                    batchBarcodeListView.findViewById<Button>(R.id.batch_barcode_submit_button)
                        .setTextColor(
                            ColorStateList(
                                arrayOf(
                                    intArrayOf(-android.R.attr.state_enabled),
                                    intArrayOf()
                                ),
                                intArrayOf(
                                    Color.argb(
                                        DISABLED_SUBMIT_ALPHA,
                                        Color.red(color),
                                        Color.green(color),
                                        Color.blue(color)
                                    ),
                                    color
                                )
                            )
                        )
                }

                BatchBarcodeScannerConfigurationParams.USE_BUTTONS_ALL_CAPS ->
                    checkIfValuePresented(param) {
                        // One Boolean drives both buttons, so clear and submit always share the
                        // same caps setting.
                        val allCaps = configuration[param.key] as Boolean
                        batchBarcodeListView.findViewById<Button>(R.id.batch_barcode_clear_button)
                            .isAllCaps = allCaps

                        batchBarcodeListView.findViewById<Button>(R.id.batch_barcode_submit_button)
                            .isAllCaps = allCaps
                    }

                else -> {}
            }
        }
    }

    /**
     * Resolves a theme attribute to a color in two steps: the attribute is read as a resource id,
     * then ContextCompat turns that id into a color int.
     */
    @SuppressLint("Recycle")
    @ColorInt
    private fun getColor(context: Context, @AttrRes colorInt: Int): Int {
        @ColorRes val colorRes = context.obtainStyledAttributes(intArrayOf(colorInt))
            .run {
                try {
                    // Index 0 refers to the only attribute requested. If the theme does not define
                    // it, the default id 0 is returned.
                    getResourceId(0, 0)
                } finally {
                    // Recycling in finally releases the TypedArray even when the read throws; the
                    // lint suppression covers the recycle that happens inside run.
                    recycle()
                }
            }
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Runs block only when the configuration contains the key, returning true in that case and
     * null otherwise. The block receives that Boolean, not the stored value, so callers read the
     * value from the configuration themselves.
     */
    private fun checkIfValuePresented(
        value: BatchBarcodeScannerConfigurationParams,
        block: (Any) -> Unit
    ): Boolean? {
        return barcodeCameraConfigurationHelper.configuration.containsKey(value.key)
            .takeIf { it }?.also { block(it) }
    }

    /**
     * Packs the list into a BarcodeScanningResult extra under "scannedBarcode", which the caller
     * reads from the result intent.
     */
    private fun buildResultIntent(barcodes: List<BarcodeItem>): Intent =
        Intent().apply {
            putExtra(
                "scannedBarcode",
                BarcodeScanningResult(barcodes)
            )
        }

    fun finishWithResult(barcodes: List<BarcodeItem>){
        // The result is set before finish so it is delivered. Both calls are skipped when the
        // fragment has no activity.
        activity?.setResult(Activity.RESULT_OK, buildResultIntent(barcodes))
        activity?.finish()
    }

    fun newBarcodeProcessed() {
        // Plays the sound only when the helper's beep flag is on and a media player exists.
        if (barcodeCameraConfigurationHelper.isPlaySuccessBeep) {
            mediaPlayer?.let { it.start() }
        }
    }

    /**
     * Holds eight action nodes, each targeting InternalBatchBarcodeScannerActivity. The first five
     * are keyed by a single event name passed to Nodes.anyOf; the last three are built from
     * closure pairs.
     */
    class BarcodeCameraNavigator :
        NodeNavigator<InternalBatchBarcodeScannerActivity>(
            listOf(
                cancelSnapping(),
                cancelSnappingLicenseInvalid(),
                snappingTimeout(),
                activateCameraPermission(),
                requestCameraPermission(),
                barcodeScanned(),
                barcodeProcessed(),
                barcodesScanFinished()
            )
        ) {

        companion object {
            private fun cancelSnapping() = Nodes.actionNode<InternalBatchBarcodeScannerActivity>(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING")),
                InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionCancelSnappingClosure
            )

            private fun snappingTimeout() = Nodes.actionNode<InternalBatchBarcodeScannerActivity>(
                Nodes.anyOf(listOf("NAVIGATE_SNAPPING_TIMEOUT")),
                InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionSnappingTimeoutClosure
            )

            private fun cancelSnappingLicenseInvalid() =
                Nodes.actionNode<InternalBatchBarcodeScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID")),
                    InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionCancelSnappingLicenseInvalidClosure
                )

            private fun activateCameraPermission() =
                Nodes.actionNode<InternalBatchBarcodeScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS")),
                    InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionActivateCameraPermissionClosure
                )

            private fun requestCameraPermission() =
                Nodes.actionNode<InternalBatchBarcodeScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION")),
                    InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionRequestCameraPermissionClosure
                )

            private fun barcodeScanned() = Nodes.actionNode<InternalBatchBarcodeScannerActivity>(
                InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodeScannedClosure,
                InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodeScannedClosure2
            )

            private fun barcodeProcessed() = Nodes.actionNode<InternalBatchBarcodeScannerActivity>(
                InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodeProcessedClosure,
                InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodeProcessedClosure2
            )

            private fun barcodesScanFinished() =
                Nodes.actionNode<InternalBatchBarcodeScannerActivity>(
                    InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodesScanFinishedClosure,
                    InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionBarcodesScanFinishedClosure2
                )
        }
    }


    companion object {
        /**
         * Argument key whose bundle onCreate turns into the configuration map.
         */
        const val CUSTOM_CONFIGURATION = "CUSTOM_CONFIGURATION"
        const val FORMATTED_DATA_MAPPER = "FORMATTED_DATA_MAPPER"
        /**
         * Alpha on the 0–255 scale, applied to the submit text color while the button is disabled.
         */
        private const val DISABLED_SUBMIT_ALPHA = 100
    }

    override fun createNavigator(): BarcodeCameraNavigator {
        // Returns a fresh navigator on every call rather than a shared one.
        return BarcodeCameraNavigator()
    }

}
