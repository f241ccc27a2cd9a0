/*
 * Defines the polygon edit view's contract: a Listener for user actions, and a State of Rx
 * processors carrying image, polygon, detected lines, rotation and selection. Behavior processors
 * replay their latest value to each new subscriber, so image, polygon, lines, polygonSet and
 * fullPolygonSelected survive resubscription. Publish processors deliver loadingStarted,
 * loadingFinished and rotate only to subscribers present at emission. State.DEFAULT is one mutable
 * shared instance.
 */
package io.gallero.sdk.ui.view.edit

import android.graphics.Bitmap
import android.graphics.PointF
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.gallero.sdk.core.contourdetector.Line2D
import io.gallero.sdk.entity.RotationType
import io.gallero.sdk.ui.utils.StatelessView
import io.gallero.sdk.ui.utils.events.Signal

interface IEditPolygonView: StatelessView<IEditPolygonView.State> {
    interface Listener {
        fun detect()
        fun cancel()
        fun cancelLicenseInvalid()
        fun save()
        fun reset()
        fun rotate()
        fun selectedPolygonStateChanged(isFullPolygonSelected: Boolean)

        companion object {
            // A no-op Listener that can stand in before a real listener is set, so callers need no
            // null check.
            val NULL: Listener = object : Listener {
                override fun detect() {
                }

                override fun cancel() {
                }

                override fun cancelLicenseInvalid() {
                }

                override fun save() {
                }

                override fun reset() {
                }

                override fun rotate() {
                }

                override fun selectedPolygonStateChanged(isFullPolygonSelected: Boolean) {
                }
            }
        }
    }

    class State {
        companion object {
            var DEFAULT = State()

            fun resetDefault() {
                // Swaps in a fresh State; code still holding the old instance keeps its old
                // processors and values.
                DEFAULT = State()
            }
        }

        var needDetect = true

        val loadingStarted: PublishProcessor<Signal> = PublishProcessor.create()

        val loadingFinished: PublishProcessor<Signal> = PublishProcessor.create()

        val polygonSet: BehaviorProcessor<Signal> = BehaviorProcessor.create()

        var rotation = RotationType.ROTATION_0

        val rotate: PublishProcessor<Signal> = PublishProcessor.create()

        val polygon: BehaviorProcessor<List<PointF>> = BehaviorProcessor.create()

        val image: BehaviorProcessor<Bitmap> = BehaviorProcessor.create()

        val horizontal: BehaviorProcessor<List<Line2D>> = BehaviorProcessor.create()

        val vertical: BehaviorProcessor<List<Line2D>> = BehaviorProcessor.create()

        val fullPolygonSelected: BehaviorProcessor<Boolean> = BehaviorProcessor.create()
    }

    val polygon: List<PointF>
    fun setListener(listener: Listener)
}
