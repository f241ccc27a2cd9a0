/*
 * Holds one page as an immutable record that Android can parcel and Java can serialize: its id,
 * detected corner polygon, detection status, chosen filter, document image size limit, tune
 * operations and filter order. Each secondary constructor fills the fields it omits with the same
 * defaults as the primary.
 */
package io.gallero.sdk.persistence

import android.graphics.PointF
import android.os.Parcelable
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.process.TuneOperation
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import java.util.UUID

/**
 * Equality covers all seven fields, and an omitted pageId gets a fresh random UUID, so two
 * otherwise default pages still differ.
 */
@Parcelize
data class Page(
        val pageId: String = UUID.randomUUID().toString(),
        val polygon: List<PointF> = emptyList(),
        val detectionStatus: DetectionResult = DetectionResult.OK,
        val filter: ImageFilterType = ImageFilterType.NONE,
        val documentImageSizeLimit: Size = Size(),
        val tunes: List<TuneOperation> = emptyList(),
        val filterOrder: Int = 0
) : Parcelable, Serializable {

    /**
     * Makes filter mandatory and leaves tunes empty and filterOrder at 0.
     */
    constructor(
            pageId: String = UUID.randomUUID().toString(),
            polygon: List<PointF> = emptyList(),
            detectionStatus: DetectionResult = DetectionResult.OK,
            filter: ImageFilterType
    ) : this(pageId, polygon, detectionStatus, filter, Size())

    constructor(
            pageId: String = UUID.randomUUID().toString(),
            polygon: List<PointF> = emptyList(),
            detectionStatus: DetectionResult = DetectionResult.OK,
            filter: ImageFilterType,
            documentImageSizeLimit: Size
    ) : this(pageId, polygon, detectionStatus, filter, documentImageSizeLimit, emptyList(), 0)

    /**
     * Uses filter NONE and a Size with both dimensions at Int.MAX_VALUE.
     */
    constructor(
            pageId: String = UUID.randomUUID().toString(),
            polygon: List<PointF> = emptyList(),
            detectionStatus: DetectionResult = DetectionResult.OK
    ) : this(pageId, polygon, detectionStatus, ImageFilterType.NONE, Size())

    /**
     * Both dimensions default to Int.MAX_VALUE, the largest Int.
     */
    data class Size(val width: Int = Int.MAX_VALUE, val height: Int = Int.MAX_VALUE) : Serializable

}
