/*
 * A custom RelativeLayout for editing a polygon over an image. It inflates its child views and
 * wires the rotate, reset, detect and done buttons so that each one first checks the license and
 * then forwards to the listener; cancel forwards without a check. After updateState supplies a
 * State, the view subscribes to that state's streams on the main thread to show the image, the
 * polygon, the lines and the loading progress. The polygon stream emits polygonSet, and the line
 * and rotation streams wait on that signal. Detaching writes the edited polygon back into the
 * state and drops every subscription.
 */
package io.gallero.sdk.ui.view.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.gallero.sdk.GalleroSDK
import io.gallero.sdk.core.contourdetector.Line2D
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.FadeAnimationView
import io.gallero.sdk.ui.MagnifierView
import io.gallero.sdk.ui.utils.events.Signal
import java.util.concurrent.TimeUnit

class EditPolygonView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), IEditPolygonView {
    /**
     * Holds Listener.NULL until setListener replaces it. The license check in initViews runs
     * during construction, so an invalid license at that point is reported to this default
     * listener.
     */
    internal var listener: IEditPolygonView.Listener = IEditPolygonView.Listener.NULL
    /**
     * Holds every subscription made in subscribeViews. clear() disposes them and leaves the
     * container usable, so a later updateState can add new ones.
     */
    private val subscribtions: CompositeDisposable = CompositeDisposable()
    /**
     * Holds the default State until updateState replaces it, and no stream is subscribed before
     * then.
     */
    internal var state: IEditPolygonView.State = IEditPolygonView.State.DEFAULT
    internal lateinit var editPolygonImageView: EditPolygonImageView
    internal lateinit var cancel: TextView
    internal lateinit var rotate: TextView
    internal lateinit var reset: TextView
    internal lateinit var detect: TextView
    private lateinit var done: TextView
    internal lateinit var progressBar: ProgressBar
    internal lateinit var magnifierView: MagnifierView
    internal var galleroSDK: GalleroSDK

    init {
        // Passing attachToRoot true makes the inflated views children of this layout, so initViews
        // can then find them with findViewById; it has to run first.
        LayoutInflater.from(context).inflate(io.gallero.sdk.R.layout.gallero_sdk_polygon_view, this, true)
        galleroSDK = GalleroSDK(context)
        initViews()
    }

    /**
     * Reads the live polygon from the image view, so it includes drags that have not yet been
     * pushed into state.polygon.
     */
    override val polygon: List<PointF> get() {
        return editPolygonImageView.getPolygon()
    }


    override fun onDetachedFromWindow() {
        // Pushes the edited polygon into the state before the subscriptions are cleared, so a
        // later attach or a new view starts from the user's edits.
        state.polygon.onNext(editPolygonImageView.getPolygon())
        subscribtions.clear()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the rotation kept in the state, because the image view itself may have been
        // recreated.
        editPolygonImageView.rotation = state.rotation.degrees
    }

    private fun initViews() {
        progressBar = findViewById(io.gallero.sdk.R.id.progress)
        magnifierView = findViewById(io.gallero.sdk.R.id.magnifier)
        cancel = findViewById(io.gallero.sdk.R.id.cancel)
        rotate = findViewById(io.gallero.sdk.R.id.rotate)
        reset = findViewById(io.gallero.sdk.R.id.reset)
        detect = findViewById(io.gallero.sdk.R.id.detect)
        done = findViewById(io.gallero.sdk.R.id.done)
        editPolygonImageView = findViewById(io.gallero.sdk.R.id.image)
        editPolygonImageView.setEditPolygonAnimationEndListener(object : EditPolygonImageView.EditPolygonAnimationEndListener {
            override fun onAnimationEnded() {
                // Rotate is disabled while it is clicked, and this callback re-enables it, so a
                // second rotation cannot begin mid-animation.
                rotate.isClickable = true
            }
        })
        editPolygonImageView.setEditPolygonDragListener(object : EditPolygonImageView.EditPolygonDragListener {
            override fun onPolygonSelectedStateChanged(selected: Boolean) {
                listener.selectedPolygonStateChanged(selected)
            }
        })

        if (!galleroSDK.getLicenseInfo().isValid) {
            listener.cancelLicenseInvalid()
        }

        rotate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (galleroSDK.getLicenseInfo().isValid) {
                    // Stays unclickable until onAnimationEnded or loadingFinished re-enables it.
                    rotate.setClickable(false)
                    listener.rotate()
                } else {
                    listener.cancelLicenseInvalid()
                }
            }
        })

        reset.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (galleroSDK.getLicenseInfo().isValid) {
                    // Re-enabled when the polygon subscription next runs, if reset is enabled, or
                    // after loadingFinished.
                    reset.isClickable = false
                    listener.reset()
                } else {
                    listener.cancelLicenseInvalid()
                }
            }
        })

        detect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (galleroSDK.getLicenseInfo().isValid) {
                    detect.setClickable(false)
                    listener.detect()
                } else {
                    listener.cancelLicenseInvalid()
                }
            }
        })

        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.cancel()
            }
        })

        done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (galleroSDK.getLicenseInfo().isValid) {
                    listener.save()
                } else {
                    listener.cancelLicenseInvalid()
                }
            }
        })
    }

    override fun setListener(listener: IEditPolygonView.Listener) {
        this.listener = listener
    }

    /**
     * Each call adds a new set of subscriptions to the container, and they last until
     * onDetachedFromWindow clears it.
     */
    override fun updateState(newState: IEditPolygonView.State) {
        this.state = newState
        subscribeViews()
    }

    private fun subscribeViews() {
        subscribtions.add(
                state.loadingStarted.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Signal> {
                    override fun accept(t: Signal) {
                        // While loading, dragging and the buttons are locked. Done is not in this
                        // list, so it stays clickable.
                        editPolygonImageView.pointsDraggable = false
                        rotate.isClickable = false
                        detect.isClickable = false
                        cancel.isClickable = false
                        reset.isClickable = false
                        progressBar.visibility = View.VISIBLE
                        (findViewById(io.gallero.sdk.R.id.fade_animation_view) as FadeAnimationView).startProgressAnimation()
                    }
                }))

        subscribtions.add(
                state.loadingFinished.delay(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Signal> {
                    override fun accept(t: Signal) {
                        editPolygonImageView.pointsDraggable = true
                        rotate.isClickable = true
                        detect.isClickable = true
                        cancel.isClickable = true
                        reset.isClickable = true
                        progressBar.visibility = View.GONE
                        (findViewById(io.gallero.sdk.R.id.fade_animation_view) as FadeAnimationView).stopProgressAnimation()
                    }
                }))

        subscribtions.add(
                state.image.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Bitmap> {
                    override fun accept(t: Bitmap) {
                        editPolygonImageView.setImageBitmap(t)
                    }
                }))

        // combineLatest emits only after polygon, image and fullPolygonSelected have each emitted
        // at least once, and then again on any change.
        subscribtions.add(Flowable.combineLatest(state.polygon,
                state.image,
                state.fullPolygonSelected,
                io.reactivex.functions.Function3<List<PointF>, Bitmap, Boolean, EditPolygonViewState>
                { list, bitmap, fullPolygonSelected -> EditPolygonViewState(list, bitmap, fullPolygonSelected) })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<EditPolygonViewState> {
                    override fun accept(polygonState: EditPolygonViewState) {
                        editPolygonImageView.setPolygon(polygonState.polygon)
                        val fullPolygonSelected: Boolean = polygonState.fullPolygonSelected
                        if (reset.isEnabled()) {
                            // Reset and detect are shown in opposite states. For example, if
                            // fullPolygonSelected is true, reset is GONE and detect is VISIBLE; if
                            // it is false, the reverse holds.
                            reset.setVisibility(if ((!fullPolygonSelected)) View.VISIBLE else View.GONE)
                            reset.isClickable = true
                        }

                        if (detect.isEnabled) {
                            detect.setVisibility(if ((!fullPolygonSelected)) View.GONE else View.VISIBLE)
                            detect.isClickable = true
                        }
                        // The magnifier is set up after setPolygon, so it reads the image view
                        // with the new polygon already applied.
                        magnifierView.setupMagnifier(editPolygonImageView)
                        editPolygonImageView.invalidate()
                        // Signals that a polygon has been applied. The line and rotation streams
                        // below wait for this signal.
                        state.polygonSet.onNext(Signal.signal())
                    }
                })
        )

        // Emits again whenever horizontal, vertical, image or polygonSet changes, once all four
        // have emitted at least once.
        subscribtions.add(
                Flowable.combineLatest(state.horizontal,
                        state.vertical,
                        state.image,
                        state.polygonSet,
                        EditPolygonViewSubscribeViewsClosure6).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EditPolygonViewSubscribeViewsClosure7(this))
        )

        subscribtions.add(
                state.rotate.flatMap {
                    Flowable.combineLatest(state.image.take(1),
                            state.polygonSet.take(1),
                            EditPolygonViewSubscribeViewsClosure8x1)
                }.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { editPolygonImageView.rotateClockwise() })
    }

    /**
     * Bundles vertical lines, horizontal lines and an image into one value.
     */
    internal data class LinesViewState(val vertical: List<Line2D>, val horizontal: List<Line2D>, val image: Bitmap)
    /**
     * Combines the three values that the polygon subscription needs into one emission.
     */
    private data class EditPolygonViewState(val polygon: List<PointF>, val image: Bitmap, val fullPolygonSelected: Boolean)
}
