/*
 * Gates auto-snapping on contour detection. Each frame's Param carries a detection status and a
 * polygon, and runPredicates checks the status predicate, then the polygon-closeness predicate,
 * before handing over to the base controller's predicates. If either contour check fails, the base
 * predicates are reset and the frame is rejected.
 */
package io.gallero.sdk.autosnapping

import android.graphics.PointF

import io.gallero.sdk.camera.autosnapping.BaseAutoSnappingController
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.ui.camera.IGalleroCameraView

abstract class BaseContourAutoSnappingController(cameraView: IGalleroCameraView) :

        BaseAutoSnappingController<BaseContourAutoSnappingController.Param>(cameraView) {

    private val contourStatusPredicate = ContourDetectionStatusAutoSnappingPredicate()
    private val polygonClosePredicate = PolygonCloseAutoSnappingPredicate()

    data class Param(val status: DetectionResult, val polygon: List<PointF>)

    /**
     * Also forgets the stored polygon, so the next non-empty polygon counts as a first detection;
     * the status counter is left unchanged.
     */
    override fun resetPredicates() {
        super.resetPredicates()
        polygonClosePredicate.reset()
    }

    fun setIgnoreBadAspectRatio(ignoreBadAspectRatio: Boolean) {
        contourStatusPredicate.setIgnoreBadAspectRatio(ignoreBadAspectRatio)
    }

    /**
     * Because || short-circuits, the polygon predicate only sees, and stores, polygons from frames
     * whose status passed.
     */
    override fun runPredicates(param: Param): Boolean =
            if (!contourStatusPredicate.checkState(param.status) || !polygonClosePredicate.checkState(param.polygon)) {
                // Reset the base predicates if no valid polygon was detected:
                super.resetPredicates()
                false
            } else {
                // Otherwise run the base predicates:
                super.runPredicates(param)
            }
}
