/*
 * Handles the activate-camera-permission action for the batch scanner activity. It either asks for
 * the camera permission again or sends the user to the permission settings.
 */
package io.gallero.sdk.ui.view.barcode.batch

import android.Manifest
import androidx.core.app.ActivityCompat

internal object InternalBatchBarcodeCameraFragmentBarcodeCameraNavigatorCompanionActivateCameraPermissionClosure :
    (InternalBatchBarcodeScannerActivity, Any) -> Unit {

    override fun invoke(activity: InternalBatchBarcodeScannerActivity, nothing: Any) {
        // Android returns true here only after an earlier denial that was not permanent. It
        // returns false before the first request and after a permanent denial, so those cases open
        // the settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.CAMERA
            )
        ) {
            activity.requestCameraPermission()
        } else {
            activity.openPermissionSettings()
        }
    }

}
