/*
 * Asks the fragment, through the Activity, for camera permission only when no rationale is due.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.Manifest
import androidx.core.app.ActivityCompat

internal object BaseMultipleObjectsDetectorFragmentMultipleObjectsDetectorNavigatorCompanionRequestCameraPermissionClosure : (BaseMultipleObjectsDetectorActivity, Any) -> Unit {
    override fun invoke(activity: BaseMultipleObjectsDetectorActivity, any: Any) {
        // When Android says a rationale should be shown, nothing is requested.
        val shouldRequest = !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
        if (shouldRequest) {
            activity.requestCameraPermission()
        }
    }
}
