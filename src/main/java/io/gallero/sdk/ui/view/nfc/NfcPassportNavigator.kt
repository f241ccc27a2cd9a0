/*
 * Turns navigation events into actions on BaseNfcPassportActivity, with one action node per event
 * kind. String events drive cancelling and camera permission handling. Typed presenter events
 * cover an MRZ scan, a finished NFC read and a processed MRZ. Both permission nodes branch on
 * whether Android wants a permission rationale shown.
 */
package io.gallero.sdk.ui.view.nfc

import android.Manifest
import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.mrz.MRZCameraPresenter
import androidx.core.app.ActivityCompat

class NfcPassportNavigator : NodeNavigator<BaseNfcPassportActivity>(
        listOf(
                cancelSnapping(),
                cancelSnappingLicenseInvalid(),
                activateCameraPermission(),
                requestCameraPermission(),
                mrzCodeScanned(),
                nfcScanned(),
                mrzProcessed()
        )
) {
    companion object {
        private fun cancelSnapping() = Nodes.actionNode<BaseNfcPassportActivity>(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING"))
        ) { activity, _ -> activity.onCancelScanning() }

        private fun cancelSnappingLicenseInvalid() = Nodes.actionNode<BaseNfcPassportActivity>(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID"))
        ) { activity, _ -> activity.onCancelScanningLicenseInvalid() }

        private fun activateCameraPermission() = Nodes.actionNode<BaseNfcPassportActivity>(
                Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS"))
        ) { activity: BaseNfcPassportActivity, _ ->
            when {
                // A rationale flag of true means the user denied the permission once but can still
                // be asked, so the request is repeated. Otherwise the request dialog would not
                // appear, so the app settings are opened instead.
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) -> {
                    activity.requestCameraPermission()
                }
                else -> {
                    activity.openPermissionSettings()
                }
            }
        }

        private fun requestCameraPermission() = Nodes.actionNode<BaseNfcPassportActivity>(
                Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION"))
        ) { activity: BaseNfcPassportActivity, _ ->
            when {
                // Here the branches are the reverse of the settings node: no request is made while
                // a rationale is due, and one is made otherwise.
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) -> {
                    // Nothing to do
                }
                else -> {
                    activity.requestCameraPermission()
                }
            }
        }

        /**
         * MRZCodeScanned events still need a matching node so they are handled, but the action
         * does nothing.
         */
        private fun mrzCodeScanned() = Nodes.actionNode<BaseNfcPassportActivity>(
                { event -> event is MRZCameraPresenter.MRZCodeScanned }
        ) { _, _ ->
            // Scanned MRZ needs no navigation
        }

        /**
         * The cast in the action depends on this predicate having matched NfcScanned, and the
         * activity then finishes with the NFC passport data.
         */
        private fun nfcScanned() = Nodes.actionNode<BaseNfcPassportActivity>(
                { event -> event is NfcPassportPresenter.NfcScanned }
        ) { activity, data ->
            activity.finishWithResult((data as NfcPassportPresenter.NfcScanned).nfcPassportData);
        }

        private fun mrzProcessed() = Nodes.actionNode<BaseNfcPassportActivity>(
                { event -> event is NfcPassportPresenter.MrzProcessed }
        ) { activity, _ ->
            activity.mrzProcessed()
        }
    }
}
