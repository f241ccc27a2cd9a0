/*
 * Handles a camera-permission action on the Activity: it asks again when Android says a rationale
 * should be shown, and otherwise opens the permission settings.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.Manifest
import androidx.core.app.ActivityCompat

internal object BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionActivateCameraPermissionClosure : (BaseMultipleObjectsDetectorActivity, Any) -> Unit {
    override fun invoke(activity: BaseMultipleObjectsDetectorActivity, any: Any) {
        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent denial, so both cases go to settings.
        when {
            //first resolution have been rejected
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) -> activity.requestCameraPermission()

            //second resolution have been rejected
            else -> activity.openPermissionSettings()
        }
    }
}
