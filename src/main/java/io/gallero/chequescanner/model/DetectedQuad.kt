/*
 * Holds the corner points of a detected outline together with its DetectionResult.
 */
package io.gallero.chequescanner.model

import android.graphics.PointF
import io.gallero.sdk.core.contourdetector.DetectionResult

data class DetectedQuad(
    val points: List<PointF>,
    val detectionResult: DetectionResult
)
