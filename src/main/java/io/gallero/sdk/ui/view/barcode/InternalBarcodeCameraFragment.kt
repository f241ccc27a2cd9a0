/*
 * Hosts the barcode camera screen and, once a barcode is scanned, returns the result to the
 * calling activity. onCreateView inflates the layout, finds the camera view and applies every
 * configuration parameter to it. BarcodeCameraNavigator maps each incoming event to an action on
 * the host InternalBarcodeScannerActivity. A scan event reaches finishWithResult, which builds the
 * result intent and finishes the activity, after the success beep when one is configured.
 */
package io.gallero.sdk.ui.view.barcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat

import io.gallero.sdk.barcode.entity.BarcodeScanningResult
import io.gallero.sdk.ui.barcode.R
import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams

open class InternalBarcodeCameraFragment : BaseBarcodeCameraFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through the activity's layout inflater rather than the inflater argument, with
        // attachToRoot false so the framework adds the view to container itself.
        val view = activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_barcode_camera, container, false)
        // The view must be found before applyConfiguration, because every configuration value is
        // applied to barcodeCameraView.
        barcodeCameraView = view!!.findViewById(R.id.barcodeCameraView)
        applyConfiguration()
        return view
    }

    private fun applyConfiguration() {
        // Applies each BarcodeScannerConfigurationParams entry once, in declaration order, through
        // the shared helper.
        BarcodeScannerConfigurationParams.values().forEach {
            barcodeCameraConfigurationHelper.applyConfigurationValue(it,
                barcodeCameraPresenter,
                barcodeCameraView,
                context!!)
        }
    }

    fun finishWithResult(barcodeScanningResult: BarcodeScanningResult,
                         barcodeImagePath: String? = null,
                         barcodePreviewFramePath: String? = null) {

        // With the beep on, the result is set and the activity finished only in the completion
        // listener, so the sound plays out before the screen closes.
        if (barcodeCameraConfigurationHelper.isPlaySuccessBeep) {
            mediaPlayer?.setOnCompletionListener {
                // activity?.apply skips setting the result entirely if the fragment is no longer
                // attached when the callback runs.
                activity?.apply {
                    setResult(Activity.RESULT_OK, buildResultIntent(barcodeScanningResult, barcodeImagePath, barcodePreviewFramePath))
                    finish()
                }
            }
            mediaPlayer?.start()
        } else {
            activity?.apply {
                setResult(Activity.RESULT_OK, buildResultIntent(barcodeScanningResult, barcodeImagePath, barcodePreviewFramePath))
                finish()
            }
        }
    }

    /**
     * The scanning result is always stored; each path is added only when it is non-null, so the
     * receiver finds that extra absent rather than holding null.
     */
    private fun buildResultIntent(barcodeScanningResult: BarcodeScanningResult,
                                  barcodeImagePath: String? = null,
                                  barcodePreviewFramePath: String? = null): Intent {
        val resultIntent = Intent()
        resultIntent.putExtra(InternalBarcodeScannerActivity.SCANNED_BARCODE_EXTRA, barcodeScanningResult)
        barcodeImagePath?.let { resultIntent.putExtra(InternalBarcodeScannerActivity.SCANNED_BARCODE_IMAGE_PATH_EXTRA, it) }
        barcodePreviewFramePath?.let { resultIntent.putExtra(InternalBarcodeScannerActivity.SCANNED_BARCODE_PREVIEW_FRAME_PATH_EXTRA, it) }
        return resultIntent
    }

    override fun createNavigator(): BarcodeCameraNavigator {
        return BarcodeCameraNavigator()
    }

    /**
     * Each node pairs a matcher with an action on the host activity: the first five match a fixed
     * event name, and the last matches any BarcodeScanned event.
     */
    class BarcodeCameraNavigator : NodeNavigator<InternalBarcodeScannerActivity>(
        listOf(
            cancelSnapping(),
            snappingTimeout(),
            cancelSnappingLicenseInvalid(),
            activateCameraPermission(),
            requestCameraPermission(),
            barcodeScanned()))
    {
        companion object {

            private fun cancelSnapping() =
                Nodes.actionNode<InternalBarcodeScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING"))
                ) { activity, _ -> activity.onCancelScanning() }

            private fun snappingTimeout() =
                Nodes.actionNode<InternalBarcodeScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_SNAPPING_TIMEOUT"))
                ) { activity, _ -> activity.onSnappingTimeout() }

            private fun cancelSnappingLicenseInvalid() =
                Nodes.actionNode<InternalBarcodeScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID"))
                ) { activity, _ -> activity.onCancelScanningLicenseInvalid() }

            private fun activateCameraPermission() =
                Nodes.actionNode<InternalBarcodeScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS"))
                ) { activity, _ ->
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        activity.requestCameraPermission()
                    } else {
                        activity.openPermissionSettings()
                    }
                }

            private fun requestCameraPermission() =
                Nodes.actionNode<InternalBarcodeScannerActivity>(
                    Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION"))
                ) { activity, _ ->
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        activity.requestCameraPermission()
                    }
                }

            private fun barcodeScanned() =
                Nodes.actionNode<InternalBarcodeScannerActivity>(
                    { event -> event is BarcodeCameraPresenter.BarcodeScanned }
                ) { activity, data ->
                    with(data as BarcodeCameraPresenter.BarcodeScanned) {
                        activity.finishWithResult(result, barcodeImagePath, barcodePreviewFramePath)
                    }
                }
        }
    }
}
