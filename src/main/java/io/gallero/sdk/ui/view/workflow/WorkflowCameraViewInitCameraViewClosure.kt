/*
 * Reacts to the camera opening by marking it opened and posting two delayed tasks on the camera
 * view. After 300 ms it applies continuous focus, the flash setting and the shutter-sound setting
 * from the shared state, tells the listener, and subscribes the view's update methods to the
 * processing, error and flash streams. After 1000 ms it attaches the shutter click handler. All
 * stream updates are observed on the Android main thread.
 */
package io.gallero.sdk.ui.view.workflow

import io.reactivex.android.schedulers.AndroidSchedulers
import io.gallero.sdk.R
import io.gallero.sdk.camera.CameraOpenCallback
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.camera.ShutterButton

class WorkflowCameraViewInitCameraViewClosure internal constructor(private val workflowCameraView: WorkflowCameraView): CameraOpenCallback {

    override fun onCameraOpened() {
        // The flag is set at once, before either delayed task runs, so it is already true while
        // the camera still lacks its focus and flash settings.
        workflowCameraView.cameraOpened.set(true)
        workflowCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).postDelayed({
            workflowCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).continuousFocus()
            workflowCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).useFlash(workflowCameraView.state.flash.value)
            workflowCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).setShutterSound(workflowCameraView.state.shutterSoundEnabled.value)

            // The listener hears about the opening only after focus, flash and shutter sound have
            // been applied.
            workflowCameraView.listener.onCameraOpened()

            // These subscriptions go into the view's shared subscriptions collection, which is
            // what releases them. Each call to onCameraOpened adds three more.
            workflowCameraView.subscriptions.add(workflowCameraView.state.pictureProcessing
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    workflowCameraView.updatePictureProcessing(it)
                })

            workflowCameraView.subscriptions.add(workflowCameraView.state.errorProcessing
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    workflowCameraView.updateErrorProcessing(it)
                })

            workflowCameraView.subscriptions.add(workflowCameraView.state.flash
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    workflowCameraView.updateFlashState(it)
                })
        }, 300)

        workflowCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).postDelayed({
            workflowCameraView.findViewById<ShutterButton>(R.id.shutterBtn).setOnClickListener {
                // The button is disabled before the capture starts, so further taps do nothing.
                // This closure never re-enables it.
                workflowCameraView.findViewById<ShutterButton>(R.id.shutterBtn).isEnabled = false
                workflowCameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).takePicture(false)
            }
        }, 1000)
    }
}
