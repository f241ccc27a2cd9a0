// Stand-in for Kotlin Android Extensions' synthetic view accessors (the plugin that generated them is gone from
// Kotlin) of the MRZ camera view's layout, gallero_sdk_mrz_camera_view: extension properties that call findViewById.
package kotlinx.android.synthetic.main.scanbot_sdk_mrz_camera_view.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.mrz.R
import io.gallero.sdk.ui.utils.CheckableFrameLayout

val View.galleroCameraView: GalleroCameraView get() = findViewById(R.id.galleroCameraView)

val View.cancelBtn: TextView get() = findViewById(R.id.cancelBtn)

val View.flashBtn: CheckableFrameLayout get() = findViewById(R.id.flashBtn)

val View.enableCameraBtn: Button get() = findViewById(R.id.enableCameraBtn)

val View.cameraPermissionView: LinearLayout get() = findViewById(R.id.cameraPermissionView)
