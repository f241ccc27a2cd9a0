/*
 * When the camera opens, this callback marks it as opened and schedules two delayed steps on the
 * camera view. After 300 ms it applies continuous focus and the current flash and shutter-sound
 * values, notifies the listener, and subscribes the view's update methods to the state streams.
 * After 1000 ms it wires the shutter button. Every subscription goes into
 * cameraView.subscribtions. The camera mode comes from combineLatest, so it is emitted only once
 * autoSnapping, pictureProcessing and multiPage have each emitted at least once.
 */
package io.gallero.sdk.ui.view.camera

import android.view.View
import android.widget.TextView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.gallero.sdk.R
import io.gallero.sdk.camera.CameraOpenCallback
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.ui.camera.ShutterButton

internal class CameraViewInitCameraViewClosure(private val cameraView: CameraView) : CameraOpenCallback {

    override fun onCameraOpened() {
        // The flag is set at once, before either delayed block runs.
        cameraView.cameraOpened.set(true)
        cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).postDelayed({
            cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).apply {
                continuousFocus()
                // The value is read when the delayed block runs; later flash changes reach the
                // view through the flash subscription below.
                useFlash(cameraView.state.flash.value)
                setShutterSound(cameraView.state.shutterSoundEnabled.value)
            }
            // The listener hears of the opened camera only after focus, flash and shutter sound
            // have been applied.
            cameraView.listener.onCameraOpened()

            // keep the camera mode in sync with the auto-snapping, processing and multi-page states
            cameraView.subscribtions.add(
                    Flowable.combineLatest(
                            cameraView.state.autoSnapping,
                            cameraView.state.pictureProcessing,
                            cameraView.state.multiPage,
                            Function3 { autoSnapping: Boolean, pictureProcessing: Boolean, multiPage: Boolean -> CameraView.CameraMode(autoSnapping, pictureProcessing, multiPage) })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { mode -> cameraView.updateCameraMode(mode) }
            )

            cameraView.subscribtions.add(
                    cameraView.state.flash
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { b: Boolean -> cameraView.updateFlashState(b)}
            )
            cameraView.subscribtions.add(
                    cameraView.state.multiPage
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { b: Boolean -> cameraView.updateMultiPageState(b)}
            )
            // The startup message uses GONE rather than INVISIBLE when hidden, so it takes no
            // layout space.
            cameraView.subscribtions.add(
            cameraView.state.showStartupMessage
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { b: Boolean -> cameraView.findViewById<TextView>(R.id.startup_massage).visibility = if (b) View.VISIBLE else View.GONE })
        }, 300)

        // Until this block runs, 1000 ms after opening, this callback has set no click listener on
        // the shutter button.
        cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).postDelayed({
            cameraView.findViewById<ShutterButton>(R.id.shutterBtn).apply {
                setOnClickListener {
                    // The button is disabled before the capture starts, so repeated taps cannot
                    // start another picture until something enables it again.
                    cameraView.findViewById<ShutterButton>(R.id.shutterBtn).isEnabled = false
                    cameraView.findViewById<GalleroCameraView>(R.id.galleroCameraView).takePicture(false)
                }
            }
        }, 1000)
    }
}
