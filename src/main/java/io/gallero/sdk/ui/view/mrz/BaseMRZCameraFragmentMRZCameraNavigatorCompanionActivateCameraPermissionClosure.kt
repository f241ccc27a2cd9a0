package io.gallero.sdk.ui.view.mrz

import android.Manifest

import androidx.core.app.ActivityCompat

internal object BaseMRZCameraFragmentMRZCameraNavigatorCompanionActivateCameraPermissionClosure : (BaseMRZScannerActivity, Any) -> Unit {

    /**
     * The data argument is never read; only the current rationale state of CAMERA decides the
     * branch.
     */
    override fun invoke(activity: BaseMRZScannerActivity, data: Any) {
        // Ask again while a rationale may be shown, otherwise send the user to the app settings
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        } else {
            activity.openPermissionSettings()
        }
    }
}
