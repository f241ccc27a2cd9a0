package io.gallero.sdk.ui.view.mrz

import android.Manifest

import androidx.core.app.ActivityCompat

/**
 * The data argument is never read; nothing happens while a rationale should be shown.
 */
internal object BaseMRZCameraFragmentMRZCameraNavigatorCompanionRequestCameraPermissionClosure : (BaseMRZScannerActivity, Any) -> Unit {

    override fun invoke(activity: BaseMRZScannerActivity, data: Any) {
        // Only request directly when no rationale needs to be shown
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        }
    }
}
