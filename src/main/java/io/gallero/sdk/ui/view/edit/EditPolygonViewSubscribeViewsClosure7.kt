/*
 * Hands each LinesViewState's horizontal and vertical lines to the view's edit image view.
 */
package io.gallero.sdk.ui.view.edit

import io.reactivex.functions.Consumer

internal class EditPolygonViewSubscribeViewsClosure7(private val view: EditPolygonView) : Consumer<EditPolygonView.LinesViewState> {
    override fun accept(linesViewState: EditPolygonView.LinesViewState) {
        // post queues setLines on the view's UI thread, so accept can run on any thread.
        view.editPolygonImageView.post {
            view.editPolygonImageView.setLines(linesViewState.horizontal, linesViewState.vertical)
        }
    }
}
