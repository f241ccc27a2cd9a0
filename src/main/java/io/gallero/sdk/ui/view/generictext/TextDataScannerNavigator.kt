/*
 * Maps scanner navigation events to actions on the host BaseTextDataScannerActivity. Each node
 * pairs a matcher with an action that receives the activity and the event data. Four nodes match
 * fixed event names through Nodes.anyOf. One handles cancelling, one handles an invalid licence,
 * and two handle the camera permission. The fifth node matches TextDataScanned objects and
 * finishes the activity with the scanned result. The five nodes are handed to NodeNavigator as one
 * list.
 */
package io.gallero.sdk.ui.view.generictext

import android.Manifest

import androidx.core.app.ActivityCompat

import io.gallero.sdk.ui.utils.navigator.NodeNavigator
import io.gallero.sdk.ui.utils.navigator.Nodes

/**
 * A [NodeNavigator<BaseTextDataScannerActivity>][NodeNavigator] subclass for
 * setting up a navigation graph for these navigation events
 * of the textual data scanner.
 *
 * @see [cancelSnapping]
 * @see [cancelSnappingLicenseInvalid]
 * @see [activateCameraPermission]
 * @see [requestCameraPermission]
 * @see [genericTextScanned]
 *
 */
class TextDataScannerNavigator : NodeNavigator<BaseTextDataScannerActivity>(
        listOf(
                cancelSnapping(),
                cancelSnappingLicenseInvalid(),
                activateCameraPermission(),
                requestCameraPermission(),
                genericTextScanned()
        )
) {
    companion object {
        private fun cancelSnapping(): NavigationNode<BaseTextDataScannerActivity> {
            return Nodes.actionNode(
                    Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING"))
            ) { activity, _ ->
                activity.onCancelScanning()
            }
        }

        private fun cancelSnappingLicenseInvalid(): NavigationNode<BaseTextDataScannerActivity> {
            return Nodes.actionNode(
                    Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID"))
            ) { activity, _ ->
                activity.onCancelScanninLicenseInvalid()
            }
        }

        private fun activateCameraPermission(): NavigationNode<BaseTextDataScannerActivity> {
            return Nodes.actionNode(
                    Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS"))
            ) { activity, _ ->
                val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
                // The rationale check is true after an earlier denial that still allows asking, so
                // the permission is requested again. When it is false, for example after a
                // permanent denial, only the app settings screen can grant it.
                if (showRationale) {
                    activity.requestCameraPermission()
                } else {
                    activity.openPermissionSettings()
                }
            }
        }

        private fun requestCameraPermission(): NavigationNode<BaseTextDataScannerActivity> {
            return Nodes.actionNode(
                    Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION"))
            ) { activity, _ ->
                val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
                // The request is made only when no rationale is due. If a rationale would be
                // shown, this event does nothing.
                if (!showRationale) {
                    activity.requestCameraPermission()
                }
            }
        }

        private fun genericTextScanned(): NavigationNode<BaseTextDataScannerActivity> {
            return Nodes.actionNode(
                    {event -> event is TextDataScannerPresenter.TextDataScanned },
                    { activity, data ->
                        val result = (data as TextDataScannerPresenter.TextDataScanned).result
                        activity.finishWithResult(result)
                    }
            )
        }
    }
}
