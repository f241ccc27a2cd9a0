// Stand-in for Kotlin Android Extensions' synthetic view accessors (the plugin is not served): the views of the
// multiple objects detector's layout that MultipleObjectsDetectorView reads, each looked up with findViewById.
package kotlinx.android.synthetic.main.scanbot_sdk_multiple_objects_detector_view.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.FadeAnimationView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.multipleobjects.MultiplePolygonsView
import io.gallero.sdk.ui.multipleobjects.R
import io.gallero.sdk.ui.utils.CheckableFrameLayout

val View.cameraView: GalleroCameraView get() = findViewById(R.id.cameraView)
val View.polygonView: MultiplePolygonsView get() = findViewById(R.id.polygonView)
val View.fade_animation_view: FadeAnimationView get() = findViewById(R.id.fade_animation_view)
val View.progressView: ProgressBar get() = findViewById(R.id.progressView)
val View.flashButton: CheckableFrameLayout get() = findViewById(R.id.flashButton)
val View.batchButton: CheckableFrameLayout get() = findViewById(R.id.batchButton)
val View.cancelButton: TextView get() = findViewById(R.id.cancelButton)
val View.shutterButton: ShutterButton get() = findViewById(R.id.shutterButton)
val View.saveButton: TextView get() = findViewById(R.id.saveButton)
val View.cameraPermissionView: LinearLayout get() = findViewById(R.id.cameraPermissionView)
val View.enableCameraBtn: Button get() = findViewById(R.id.enableCameraBtn)
