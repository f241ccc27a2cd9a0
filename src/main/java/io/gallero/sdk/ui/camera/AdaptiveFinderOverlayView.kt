package io.gallero.sdk.ui.camera

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.util.PolygonHelper
import kotlin.math.abs

/**
 * A finder overlay whose frame takes, of the accepted aspect ratios, the one nearest to the
 * document detected in the camera frame.
 */
open class AdaptiveFinderOverlayView(context: Context, attrs: AttributeSet?) : FinderOverlayView(context, attrs) {

    fun handleDetectionResult(
        aspectRatios: List<FinderAspectRatio>,
        detectionResult: DetectionResult,
        frameWidth: Int,
        frameHeight: Int,
        frameOrientation: Int,
        polygon: List<PointF>
    ) {
        // Only a four-point polygon from a result in DETECTED yields a ratio.
        val detectedRatio = polygon.takeIf { it.size == 4 && detectionResult in DETECTED }
            ?.let { PolygonHelper.approximatePolygonAspectRatio(it, frameWidth, frameHeight, frameOrientation) }
        // Picks the closest width/height: a detected 0.7 chooses 0.707 over 0.75. Without a
        // detection the first ratio is used.
        val ratio = detectedRatio?.let { detected -> aspectRatios.minByOrNull { abs(it.width / it.height - detected) } }
            ?: aspectRatios.firstOrNull()
        // An empty list gives no ratio, and so the overlay shows no finder.
        post { setRequiredAspectRatios(listOfNotNull(ratio)) }
    }

    private companion object {
        val DETECTED = setOf(
            DetectionResult.OK,
            DetectionResult.OK_BUT_TOO_SMALL,
            DetectionResult.OK_BUT_BAD_ANGLES,
            DetectionResult.OK_BUT_BAD_ASPECT_RATIO,
            DetectionResult.OK_OFF_CENTER
        )
    }
}
