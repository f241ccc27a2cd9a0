/*
 * Allows auto-snapping only after a run of consecutive acceptable detection statuses, kept as a
 * count in an atomic integer that any bad status sets back to zero.
 */
package io.gallero.sdk.autosnapping

import io.gallero.sdk.camera.autosnapping.IAutoSnappingPredicate
import io.gallero.sdk.core.contourdetector.DetectionResult

import java.util.concurrent.atomic.AtomicInteger

class ContourDetectionStatusAutoSnappingPredicate: IAutoSnappingPredicate<DetectionResult> {

    private var ignoreBadAspectRatio = IGNORE_ASPECT_RATIO_DEFAULT
    
    /**
     * Only changes how later statuses are classified; the current count is kept.
     */
    fun setIgnoreBadAspectRatio(ignoreBadAspectRatio: Boolean) {
      this.ignoreBadAspectRatio = ignoreBadAspectRatio
    }

    // The number of consecutive frames with an OK detection status.
    private val okDetectionCount = AtomicInteger(0)

    override fun checkState(param: DetectionResult): Boolean {
        val isOkDetection = (param == DetectionResult.OK)
                || (ignoreBadAspectRatio && param == DetectionResult.OK_BUT_BAD_ASPECT_RATIO)

        // The count is read before it is updated. With the threshold 2, OK frames return false,
        // false, then true from the third on, since the count stops growing at 2.
        val sufficientOkDetections = okDetectionCount.get() >= OK_DETECTIONS_COUNT_FOR_AUTOSNAP

        return if (isOkDetection && sufficientOkDetections) {
            true
        } else {
            if (isOkDetection) {
                okDetectionCount.incrementAndGet()
            } else {
                okDetectionCount.set(0)
            }
            false
        }
    }

    companion object {
        const val OK_DETECTIONS_COUNT_FOR_AUTOSNAP = 2
        const val IGNORE_ASPECT_RATIO_DEFAULT = false
    }
}
