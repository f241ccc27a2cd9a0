/*
 * Given the scanner activity and an unused second argument, re-requests the camera permission when
 * Android reports a rationale should be shown, and otherwise opens the permission settings.
 */
package io.gallero.sdk.ui.view.hic

import android.Manifest
import androidx.core.app.ActivityCompat

internal object BaseHealthInsuranceCardCameraFragmentHICCameraNavigatorCompanionActivateCameraPermissionClosure : (BaseHealthInsuranceCardScannerActivity, Any) -> Unit {
    override fun invoke(activity: BaseHealthInsuranceCardScannerActivity, ignored: Any) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            activity.requestCameraPermission()
        } else {
            activity.openPermissionSettings()
        }
    }
}
