/*
 * Maps navigation events to actions on the hosting BaseIdCardScannerActivity. The navigator is
 * built from a fixed list of nodes, each pairing a matcher on the event with an action run against
 * the activity. Four nodes match string event names: cancel, license-invalid cancel, the
 * permission settings event and the permission request event. The last node matches an
 * IdCardScanFinished object and finishes the activity with its result.
 */
package io.gallero.sdk.ui.view.idcard

import android.Manifest

import androidx.core.app.ActivityCompat

import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter

class IdCardCameraNavigator : NodeNavigator<BaseIdCardScannerActivity>(
        listOf(
                cancelSnapping(),
                cancelSnappingLicenseInvalid(),
                activateCameraPermission(),
                requestCameraPermission(),
                idcardScanned()
        )
) {
    companion object {

        private fun cancelSnapping(): NodeNavigator.NavigationNode<BaseIdCardScannerActivity> = Nodes.actionNode(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING")),
                { activity: BaseIdCardScannerActivity, _ ->
                    activity.onCancelScanning()
                }
        )

        private fun cancelSnappingLicenseInvalid(): NodeNavigator.NavigationNode<BaseIdCardScannerActivity> = Nodes.actionNode(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID")),
                { activity: BaseIdCardScannerActivity, _ ->
                    activity.onCancelScanninLicenseInvalid()
                }
        )

        /**
         * If Android reports that a rationale should be shown, the permission is requested again.
         * Otherwise, for example after a permanent denial, the app's permission settings are
         * opened instead.
         */
        private fun activateCameraPermission(): NodeNavigator.NavigationNode<BaseIdCardScannerActivity> = Nodes.actionNode(
                Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS")),
                { activity: BaseIdCardScannerActivity, _ ->
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        activity.requestCameraPermission()
                    } else {
                        activity.openPermissionSettings()
                    }
                }
        )

        /**
         * This node requests the permission only when no rationale is due. When Android says one
         * should be shown, the node does nothing.
         */
        private fun requestCameraPermission(): NodeNavigator.NavigationNode<BaseIdCardScannerActivity> = Nodes.actionNode(
                Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION")),
                { activity: BaseIdCardScannerActivity, _ ->
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                        // Request the camera permission directly.
                        activity.requestCameraPermission()
                    }
                }
        )

        /**
         * This node matches by type rather than by name. Because the matcher accepts only
         * IdCardScanFinished instances, the cast in the action holds for the events it accepts.
         */
        private fun idcardScanned(): NodeNavigator.NavigationNode<BaseIdCardScannerActivity> = Nodes.actionNode(
                { it is IdCardFieldListPresenter.IdCardScanFinished},
                { activity, event: Any ->
                    activity.finishWithResult((event as IdCardFieldListPresenter.IdCardScanFinished).idCardScanningResult)
                }
        )

    }

}
