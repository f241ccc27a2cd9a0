package io.gallero.sdk.camera.autosnapping

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import android.view.View
import io.gallero.sdk.camera.CameraStateCallback
import io.gallero.sdk.ui.camera.IGalleroCameraView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Takes a picture when the detection results passed to [trySnap] have met the predicates for long enough: the
 * subclass's predicates ([runPredicates]), steadiness of the device if shake detection is on, and a delay that
 * shrinks as the sensitivity grows.
 */
abstract class BaseAutoSnappingController<P>(private val cameraView: IGalleroCameraView) : IAutoSnappingController {

    val isResumed = AtomicBoolean(false)

    private var enabled = true
    private var stateListener: IAutoSnappingController.AutoSnappingStateListener? = null
    private var sensitivity = DEFAULT_SENSITIVITY
    private var forceAutofocusBeforeSnap = false
    private var shakeDetectionEnabled = true
    /**
     * 0 while no countdown runs; otherwise the elapsedRealtime ms when the predicates were first
     * met.
     */
    private var okSince = 0L
    /**
     * Written by the sensor listener and read in runPredicates, possibly on another thread.
     */
    @Volatile
    private var lastShake = 0L

    private val shakeListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val (x, y, z) = event.values
            // Magnitude minus gravity is near 0 at rest; 11.5 m/s² gives about 1.7, which counts
            // as a shake.
            if (abs(sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH) > SHAKE_THRESHOLD) {
                lastShake = SystemClock.elapsedRealtime()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    init {
        cameraView.addCameraStateCallback(object : CameraStateCallback {
            override fun onResume() {
                isResumed.set(true)
                sensorManager()?.let { it.registerListener(shakeListener, it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI) }
            }

            override fun onPause() {
                isResumed.set(false)
                sensorManager()?.unregisterListener(shakeListener)
                resetPredicates()
            }
        })
    }

    /**
     * Stops the auto snapping.
     */
    abstract fun detach()

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) resetPredicates()
    }

    override fun setStateListener(listener: IAutoSnappingController.AutoSnappingStateListener) {
        stateListener = listener
    }

    /**
     * @param sensitivity from 0 (snap after [MAX_DELAY_MS]) to 1 (snap at once).
     */
    fun setSensitivity(sensitivity: Float) {
        this.sensitivity = sensitivity.coerceIn(0f, 1f)
    }

    fun setShakeDetectionEnabled(enabled: Boolean) {
        shakeDetectionEnabled = enabled
    }

    fun setForceAutofocusBeforeSnap(force: Boolean) {
        forceAutofocusBeforeSnap = force
    }

    /**
     * Takes a picture if [param] meets the predicates.
     */
    fun trySnap(param: P) {
        if (enabled && isResumed.get() && runPredicates(param)) {
            // Reset before snapping, so the next snap waits a full new delay.
            resetPredicates()
            cameraView.takePicture(forceAutofocusBeforeSnap)
        }
    }

    open fun resetPredicates() {
        // The listener hears a cancel only for a countdown it was told of, including one ended by
        // a snap.
        if (okSince != 0L) stateListener?.onAutoSnappingCanceled()
        okSince = 0L
    }

    open fun runPredicates(param: P): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A shake within the last 500 ms restarts the countdown; lastShake starts at 0, so there
        // is no pause at start.
        if (shakeDetectionEnabled && now - lastShake < SHAKE_PAUSE_MS) {
            resetPredicates()
            return false
        }
        // Default sensitivity 0.66 gives 0.34 × 3000 = 1020 ms; sensitivity 1 snaps on the first
        // frame that meets the predicates.
        val delay = ((1f - sensitivity) * MAX_DELAY_MS).toLong()
        if (okSince == 0L) {
            okSince = now
            stateListener?.onAutoSnappingIn(delay)
        }
        return now - okSince >= delay
    }

    /**
     * Null unless the camera view is a View, and then shake detection never registers.
     */
    private fun sensorManager(): SensorManager? =
        (cameraView as? View)?.context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    private companion object {
        const val DEFAULT_SENSITIVITY = 0.66f
        const val MAX_DELAY_MS = 3000L
        const val SHAKE_THRESHOLD = 1.5f
        const val SHAKE_PAUSE_MS = 500L
    }
}
