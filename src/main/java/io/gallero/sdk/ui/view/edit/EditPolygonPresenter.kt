/*
 * Handles the page-cropping screen. It reads the page's original image on the background
 * scheduler, runs contour detection on it, and pushes the polygon, bitmap and detected lines into
 * the shared view state on the UI scheduler. Rotation only changes state until save, which reads
 * the view's polygon, then crops and rotates the page and navigates with FinishEdit. setPage must
 * run before resume, detect, reset or save, because each of them reads page. All subscriptions
 * live in one CompositeDisposable that pause clears, so resume rebuilds the save pipeline each
 * time.
 */
package io.gallero.sdk.ui.view.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.core.contourdetector.Line2D
import io.gallero.sdk.docprocessing.PageProcessor
import io.gallero.sdk.entity.RotationType
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.ui.di.BackgroundTaskScheduler
import io.gallero.sdk.ui.di.PerFragment
import io.gallero.sdk.ui.di.UiScheduler
import io.gallero.sdk.ui.utils.CrossViewStatePresenter
import io.gallero.sdk.ui.utils.events.Signal
import io.gallero.sdk.ui.utils.navigator.Navigator
import io.gallero.sdk.util.PolygonHelper
import javax.inject.Inject

@PerFragment
class EditPolygonPresenter @Inject constructor(
        private val pageProcessor: PageProcessor,
        private val contourDetector: ContourDetector,
        private val pageFileStorage: PageFileStorage,
        private val navigator: Navigator,
        @BackgroundTaskScheduler private val backgroundTaskScheduler: Scheduler,
        @UiScheduler private val uiScheduler: Scheduler
) : CrossViewStatePresenter<IEditPolygonView.State, IEditPolygonView>(), IEditPolygonView.Listener {
    /**
     * Navigation payload carrying the page returned by cropAndRotate.
     */
    data class FinishEdit(val page: Page)
    /**
     * The line lists stay null when the detector returns null. reset passes empty lists instead.
     */
    data class BitmapLines(val horizontal: List<Line2D>?, val vertical: List<Line2D>?, val bitmap: Bitmap, val polygon: List<PointF>)

    init {
        IEditPolygonView.State.resetDefault()
    }

    /**
     * Reading this before setPage throws UninitializedPropertyAccessException.
     */
    private lateinit var page: Page

    /**
     * A PublishProcessor keeps no backlog, so a save signal sent while paused (no subscriber) is
     * lost.
     */
    private val save = PublishProcessor.create<Signal>()

    private val subscription: CompositeDisposable = CompositeDisposable()

    override fun resume(view: IEditPolygonView) {
        super.resume(view)

        view.setListener(this@EditPolygonPresenter)

        // DEFAULT is installed only when no state exists, so a state kept across resumes is
        // reused.
        if (state == null) {
            updateState(IEditPolygonView.State.DEFAULT)
        }

        state?.run {
            // processResult clears needDetect, so after one processed result, later resumes skip
            // automatic detection.
            if (needDetect) {
                detect()
            }

            subscription.add(save.map {
                loadingStarted.onNext(Signal.signal())
                it
            }
                    .observeOn(backgroundTaskScheduler)
                    .map {

                        // Any exception from reading the polygon or cropping is swallowed. The
                        // chain still emits, so loadingFinished fires but no navigation happens.
                        try {
                            val polygon = view.polygon
                            // Degrees converted to negated quarter turns
                            val rotation = (rotation.degrees.toFloat() / -90).toInt()
                            // The local page shadows the field. For example, a rotation of 90
                            // degrees passes -1 here.
                            val page = pageProcessor.cropAndRotate(page, rotation, polygon)

                            // This navigation call runs on the background scheduler, not the UI
                            // one.
                            navigator.navigate(FinishEdit(page))
                        } catch (e: Exception) {
                        }
                        Signal.signal()
                    }
                    .subscribeOn(uiScheduler)
                    .observeOn(uiScheduler)
                    .subscribe {
                        loadingFinished.onNext(Signal.signal())
                    })
        }
    }

    override fun pause() {
        super.pause()
        // clear disposes the current work but leaves the container usable for the next resume.
        subscription.clear()
    }

    override fun save() {
        state?.loadingStarted?.onNext(Signal.signal())
        save.onNext(Signal.signal())
    }

    override fun rotate() {
        state?.run {
            rotate.onNext(Signal.signal())
            // Only the state changes here. The rotation is applied to the image at save time.
            rotation = RotationType.rotateClockwise(rotation)
        }
    }

    override fun reset() {
        state?.run {
            subscription.add(Flowable.fromCallable {
                pageFileStorage.getPreviewImageURI(page.pageId, PageFileStorage.PageFileType.ORIGINAL).path
            }.map {
                // Empty lists and the full polygon discard the detection. Only polygon and image
                // are pushed, so fullPolygonSelected and the line subjects keep their old values.
                BitmapLines(listOf(), listOf(), BitmapFactory.decodeFile(it), PolygonHelper.getFullPolygon())
            }
                    .observeOn(uiScheduler)
                    .subscribeOn(backgroundTaskScheduler)
                    .subscribe {
                        polygon.onNext(it.polygon)
                        image.onNext(it.bitmap)
                    })
        }
    }

    private fun detectStillImage(path: String): BitmapLines {
        val result = contourDetector.detect(path)

        if (result != null) {
            when (result) {
                // Every OK variant takes the detector's polygon, or an empty list if it has none.
                DetectionResult.OK,
                DetectionResult.OK_BUT_BAD_ANGLES,
                DetectionResult.OK_BUT_TOO_SMALL,
                DetectionResult.OK_BUT_BAD_ASPECT_RATIO -> {
                    return BitmapLines(contourDetector.getHorizontalLines(), contourDetector.getVerticalLines(), BitmapFactory.decodeFile(path), contourDetector.getPolygonF()
                            ?: listOf())
                }

                else -> {

                }
            }
        }

        // For other or null results, an absent or empty polygon falls back to the full polygon.
        val polygonF = (contourDetector.getPolygonF() ?: listOf()).run {
            if (isEmpty()) PolygonHelper.getFullPolygon() else this
        }
        return BitmapLines(contourDetector.getHorizontalLines(), contourDetector.getVerticalLines(), BitmapFactory.decodeFile(path), polygonF)
    }

    override fun selectedPolygonStateChanged(isFullPolygonSelected: Boolean) {
        state?.fullPolygonSelected?.onNext(isFullPolygonSelected)
    }

    private fun processResult(bitmapLines: BitmapLines) {
        state?.run {
            // On the first result a stored page polygon wins over detection. Once needDetect is
            // cleared, the detected polygon is always used.
            val polygon = if (page.polygon.isNotEmpty() && needDetect) page.polygon else bitmapLines.polygon
            needDetect = false
            this.polygon.onNext(polygon)
            // True only when every point equals the full polygon's points, in order.
            fullPolygonSelected.onNext(polygon == PolygonHelper.getFullPolygon())
            this.image.onNext(bitmapLines.bitmap)
            if (bitmapLines.horizontal != null) {
                horizontal.onNext(bitmapLines.horizontal)
            }

            if (bitmapLines.vertical != null) {
                vertical.onNext(bitmapLines.vertical)
            }
        }
    }

    override fun detect() {
        // Unlike resume, this ignores needDetect, so a direct call always re-detects.
        subscription.add(Flowable.fromCallable {
            pageFileStorage.getPreviewImageURI(page.pageId, PageFileStorage.PageFileType.ORIGINAL).path
        }.map {
            detectStillImage(it)
        }
                .observeOn(uiScheduler)
                .subscribeOn(backgroundTaskScheduler)
                .subscribe {
                    processResult(it)
                })
    }

    override fun cancel() {
        navigator.navigate(CANCEL)
    }

    override fun cancelLicenseInvalid() {
        navigator.navigate(CANCEL_LICENSE_INVALID)
    }

    fun setPage(page: Page) {
        this.page = page
    }

    companion object {
        const val CANCEL = "CANCEL"
        const val CANCEL_LICENSE_INVALID = "CANCEL_LICENSE_INVALID"
    }
}
