package io.gallero.sdk.core.payformscanner

import android.graphics.PointF

/**
 * A payment form found in a frame, with its polygon relative to the frame.
 */
class DetectionResult(val polygon: List<PointF>)
