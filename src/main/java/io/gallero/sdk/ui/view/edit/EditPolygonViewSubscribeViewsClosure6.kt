/*
 * Builds a LinesViewState from the horizontal and vertical line lists plus the image, as an RxJava
 * Function4 whose fourth Signal argument is not read.
 */
package io.gallero.sdk.ui.view.edit

import android.graphics.Bitmap
import io.reactivex.functions.Function4
import io.gallero.sdk.core.contourdetector.Line2D
import io.gallero.sdk.ui.utils.events.Signal

internal object EditPolygonViewSubscribeViewsClosure6 : Function4<List<Line2D>, List<Line2D>, Bitmap, Signal, EditPolygonView.LinesViewState> {
    override fun apply(horizontal: List<Line2D>, vertical: List<Line2D>, image: Bitmap, signal: Signal): EditPolygonView.LinesViewState {
        return EditPolygonView.LinesViewState(
            vertical,
            horizontal,
            image
        )
    }
}
