/*
 * Requests the camera permission only when Android reports that no rationale is due. When a
 * rationale is due, the action does nothing.
 */
package io.gallero.sdk.ui.view.barcode.batch

import android.Manifest
import androidx.core.app.ActivityCompat

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionRequestCameraPermissionClosure :
    (InternalBatchBarcodeScannerActivity, Any) -> Unit {

    override fun invoke(activity: InternalBatchBarcodeScannerActivity, nothing: Any) {
        // This flag is false both before the first request and after a permanent denial, so the
        // request is made in both of those cases.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.CAMERA
            )
        ) {
            // No explanation needed, we can request the permission.
            activity.requestCameraPermission()
        }
    }

}
