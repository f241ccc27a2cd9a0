/*
 * Draws a detected document outline as a closed polygon over a view, plus a second stroke that
 * runs along the outline to show auto-snapping progress. Detection results reach
 * ContourResultHandler, are posted to the UI thread and go to updatePolygon. That method picks the
 * OK or non-OK paints and fills the target coordinates, which per-coordinate spring animations
 * move toward. A repeating ObjectAnimator runs while the view is attached; each tick it rebuilds
 * the path from the springs' current points and invalidates. Auto-snapping callbacks run a second
 * animator from 0 to 100 that sets how much of the outline the progress stroke covers.
 */
package io.gallero.sdk.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposePathEffect
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.bundle.R
import io.gallero.sdk.camera.FrameHandlerResult
import io.gallero.sdk.camera.autosnapping.IAutoSnappingController
import io.gallero.sdk.contourdetector.ContourDetectorFrameHandler
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.util.view.PolygonHelper

open class PolygonView : View, BasePolygonView, IAutoSnappingController.AutoSnappingStateListener {
    // Draw Params

    private lateinit var currentFillPaint: Paint
    /**
     * Assigned only in updatePolygon. onDraw reads these only once isShouldDrawPoly is true, which
     * happens after that assignment; drawing them earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentStrokePaint: Paint
    private var drawFill: Boolean = false
    /**
     * False until the first non-empty polygon arrives, and reset by an empty one. While false, the
     * next polygon is copied straight into points instead of sprung to.
     */
    private var isShouldDrawPoly: Boolean = false
    private var isShouldDrawShadows: Boolean = false
    /**
     * True when the matching fill color is not transparent; updateShadows only adds a stroke
     * shadow for a state that has no fill.
     */
    private var useFill: Boolean = false
    private var useFillOK: Boolean = false

    @JvmField
    protected var polygon: List<PointF> = listOf()

    /**
     * Current on-screen coordinates as x,y pairs, starting as a unit square. The springs write
     * here through CoordinateProperty and updatePath reads from here.
     */
    private var points = floatArrayOf(0F, 0F, 1F, 0F, 1F, 1F, 0F, 1F)
    /**
     * Spring targets, index-aligned with points and animators.
     */
    private var animationPoints = floatArrayOf(0F, 0F, 1F, 0F, 1F, 1F, 0F, 1F)

    private val strokePaint = Paint()
    private val fillPaint = Paint()
    private val strokePaintOK = Paint()
    private val fillPaintOK = Paint()
    private val autoSnappingProgressPaint = Paint()
    private var autoSnappingProgressCorner = CornerPathEffect(0F)

    private val path = Path()
    private val autoSnappingProgressPath = Path()

    private var polygonHelper = PolygonHelper()
    private var lastResult: DetectionResult = DetectionResult.ERROR_NOTHING_DETECTED

    /**
     * On first show, points is set directly so the outline appears in place rather than sliding
     * out of the unit square. Then each spring i is sent toward animationPoints[i].
     */
    private fun animateToPolygon(polygonToAnimate: List<PointF>) {
        if (!isShouldDrawPoly)
            polygonHelper.polygonToPoints(polygonToAnimate, points)
        isShouldDrawPoly = true
        polygonHelper.polygonToPoints(polygonToAnimate, animationPoints)
        animators.forEachIndexed { i, animator -> animator.animateToFinalPosition(animationPoints[i]) }
    }

    // Frame Stability Animation Variables
    private val frameAnimator = ObjectAnimator.ofInt(1000)
        .apply {
            // The animated int is never read; the animator only serves as an endless per-frame
            // tick, restarting every second while attached.
            duration = 1000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                // Hidden views skip the path rebuild and redraw.
                if (visibility == VISIBLE) {
                    updatePath(points, autoSnappingProgress)
                    invalidate()
                }
            }
        }

    // Auto Snapping Progress Animation Variables
    var autoSnapProgressEnabled = true
        set(value) {
            // Stops a running progress animation; autoSnappingProgress keeps its last value.
            if (!value) autoSnappingState.cancel()
            field = value
        }

    /**
     * Progress runs 0..100 and updatePath divides it by this, so 40 means 40% of the perimeter.
     */
    private val animationProgressMaxValue = 100
    private var autoSnappingProgress = 0

    /**
     * Eased 0..100 run whose duration comes from onAutoSnappingIn. Its listener rebuilds the path
     * but does not invalidate; the next frameAnimator tick redraws it.
     */
    private var autoSnappingState = ObjectAnimator.ofInt(animationProgressMaxValue).apply {
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            if (visibility == VISIBLE && autoSnapProgressEnabled) {
                autoSnappingProgress = it.animatedValue as Int
                updatePath(points, autoSnappingProgress)
            }
        }
    }

    // Init classes

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Default corner radius, shared by the stroke paints until loadAttributes or
        // setCornerRadius replaces it.
        val pathCorner = CornerPathEffect(resources.getDimension(R.dimen.polygon_stroke_radius))
        autoSnappingProgressCorner = CornerPathEffect(resources.getDimension(R.dimen.polygon_stroke_radius))
        strokePaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.polygon_stroke_width)
            isAntiAlias = true
            pathEffect = pathCorner
            strokeCap = Paint.Cap.SQUARE
        }
        fillPaint.apply {
            color = Color.GREEN
            style = Paint.Style.FILL
        }

        strokePaintOK.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.polygon_stroke_width)
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
            pathEffect = pathCorner
        }
        fillPaintOK.apply {
            color = Color.GREEN
            style = Paint.Style.FILL
            pathEffect = pathCorner
        }
        // No path effect is set here; loadAttributes and updatePath assign one.
        autoSnappingProgressPaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.polygon_autosnap_stroke_width)
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
        }
        polygon = listOf()
        if (attrs != null) loadAttributes(context, attrs)
    }

    /**
     * Load attributes
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet) {

            // The typed array is recycled in finally even if reading an attribute throws.
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.PolygonView)
        try {
            // A transparent default means no fill is drawn unless a color is given.
            val fillColor = styledAttrs.getColor(R.styleable.PolygonView_polygonFillColor,  Color.TRANSPARENT)
            useFill = fillColor != Color.TRANSPARENT
            fillPaint.color = fillColor

            val strokeColor = styledAttrs.getColor(R.styleable.PolygonView_polygonStrokeColor,  Color.WHITE)
            strokePaint.color = strokeColor

            // OK colors fall back to the normal ones, so setting only the normal colors styles
            // both states alike.
            val fillColorOK = styledAttrs.getColor(R.styleable.PolygonView_polygonFillColorOK, fillColor)
            useFillOK = fillColorOK != Color.TRANSPARENT
            fillPaintOK.color = fillColorOK

            val strokeColorOK = styledAttrs.getColor(R.styleable.PolygonView_polygonStrokeColorOK,  strokeColor)
            strokePaintOK.color = strokeColorOK

            // One radius is applied to every paint, including the progress stroke's corner effect.
            val cornerRadius = styledAttrs.getDimension(R.styleable.PolygonView_polygonRoundedCornersRadius, resources.getDimension(R.dimen.polygon_stroke_radius))
            autoSnappingProgressCorner = CornerPathEffect(cornerRadius)
            strokePaintOK.pathEffect = autoSnappingProgressCorner
            fillPaintOK.pathEffect = autoSnappingProgressCorner
            strokePaint.pathEffect = autoSnappingProgressCorner
            autoSnappingProgressPaint.pathEffect = autoSnappingProgressCorner

            val strokeWidth = styledAttrs.getDimension(R.styleable.PolygonView_polygonStrokeWidth, resources.getDimension(R.dimen.polygon_stroke_width))
            val autoSnappingProgressStrokeWidth = styledAttrs.getDimension(R.styleable.PolygonView_polygonAutoSnapStrokeWidth, resources.getDimension(R.dimen.polygon_autosnap_stroke_width))
            // The fallback is the paint's current color, white from initView, which must run
            // first.
            val autoSnapProgressStrokeColor = styledAttrs.getColor(R.styleable.PolygonView_polygonAutoSnapingProgressStrokeColor,  autoSnappingProgressPaint.color)

            autoSnappingProgressPaint.strokeWidth = autoSnappingProgressStrokeWidth
            autoSnappingProgressPaint.color = autoSnapProgressStrokeColor

            strokePaint.strokeWidth = strokeWidth
            strokePaintOK.strokeWidth = strokeWidth

            // Read last because updateShadows depends on useFill and useFillOK set above.
            isShouldDrawShadows = styledAttrs.getBoolean(R.styleable.PolygonView_drawShadow, false)
            updateShadows(isShouldDrawShadows)

        } finally {
            styledAttrs.recycle()
        }
    }

    /**
     * Update points of floatArray and path of canvas
     */
    private fun updatePath(points: FloatArray, autoSnappingProgress: Int) {
        // For the eight floats of four corners this is moveTo the first pair, then lineTo at i =
        // 2, 4, 6, and close back to the first corner.
        path.rewind()
        path.moveTo(points[0], points[1])
        for (i in 2 until points.size step 2) {
            path.lineTo(points[i], points[i + 1])
        }
        path.close()

        // The path is already closed, so the measured length includes the closing edge.
        val pathMeasure = PathMeasure(path, false)
        val length: Float = pathMeasure.length
        autoSnappingProgressPath.rewind()

        // Example: progress 40 gives 0.4, and the dash is [0.4·L, L]. That draws the first 40% of
        // the perimeter from the first corner, then a gap as long as the whole perimeter, so no
        // second dash appears.
        val autoSnappingProgressPercent = (autoSnappingProgress / animationProgressMaxValue.toFloat())

        // At 0 the progress path stays empty and nothing is drawn for it.
        if (autoSnappingProgress > 0) {
            autoSnappingProgressPath.addPath(path)

            val dashPath = DashPathEffect(
                    floatArrayOf(length * autoSnappingProgressPercent, length)
                    , 0F
            )

            // The inner corner effect is applied first, then the dash, so the partial stroke
            // follows the same rounded corners as the outline.
            autoSnappingProgressPaint.pathEffect = ComposePathEffect(dashPath, autoSnappingProgressCorner)

            autoSnappingProgressPath.rLineTo(0F, 0F)
        }

    }

    private fun updateShadows(drawShadows: Boolean) {
        // Shadows apply only from API 26 and only for a state without fill: a black blur of radius
        // 35 with no offset.
        val isPiePlus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        if (!useFill && drawShadows && isPiePlus)
            strokePaint.setShadowLayer(35f, 0f, 0f, Color.BLACK)
        else
            strokePaint.clearShadowLayer()

        if (!useFillOK && drawShadows && isPiePlus)
            strokePaintOK.setShadowLayer(35f, 0f, 0f, Color.BLACK)
        else
            strokePaintOK.clearShadowLayer()
    }

    // Start animation on Attached
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The ticker runs only while attached; detaching cancels it, so spring motion stops being
        // redrawn.
        frameAnimator.start()
    }

    // Stop animation if detached
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        frameAnimator.cancel()
    }

    // Draw custom canvas
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isShouldDrawPoly) {
            // Order matters: fill, then outline, then the progress stroke on top.
            if (drawFill) canvas.drawPath(path, currentFillPaint)
            canvas.drawPath(path, currentStrokePaint)
            canvas.drawPath(autoSnappingProgressPath, autoSnappingProgressPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Gives PolygonHelper the view's bounds, which it uses when converting polygons into
        // points.
        polygonHelper.setLayout(0, 0, w, h)
    }

    /**
     * Lets a SpringAnimation read and write a single slot of the view's points array.
     */
    private class CoordinateProperty(private val index: Int) : FloatPropertyCompat<PolygonView>("coordinate$index") {
        override fun setValue(view: PolygonView, value: Float) {
            view.points[index] = value
        }

        override fun getValue(view: PolygonView) = view.points[index]
    }

    /**
     * One spring per float slot. A damping ratio of 0.9 is slightly underdamped, so corners may
     * overshoot a little before settling.
     */
    private fun generateAnimators() = points.indices.map {
        SpringAnimation(this, CoordinateProperty(it), animationPoints[it]).apply {
            spring.stiffness = 300f
            spring.dampingRatio = 0.9f
        }
    }

    /**
     * Assigned in the init block; animators[i] drives points[i].
     */
    var animators: List<SpringAnimation>

    //    POLYGON STROKE/FILL SETTINGS

    fun setStrokeWidth(strokeWidth: Int) {
        val strokeWidthFloat = strokeWidth.toFloat()
        strokePaint.strokeWidth = strokeWidthFloat
        strokePaintOK.strokeWidth = strokeWidthFloat
        postInvalidate()
    }

    /**
     * Shadows are recomputed because whether one is drawn depends on fill transparency.
     */
    fun setFillColorOK(fillColorOK: Int) {
        useFillOK = fillColorOK != Color.TRANSPARENT
        fillPaintOK.color = fillColorOK
        updateShadows(isShouldDrawShadows)
        postInvalidate()
    }

    fun setStrokeColorOK(strokeColorOK: Int) {
        strokePaintOK.color = strokeColorOK
        postInvalidate()
    }

    fun setFillColor(fillColor: Int) {
        useFill = fillColor != Color.TRANSPARENT
        fillPaint.color = fillColor
        updateShadows(isShouldDrawShadows)
        postInvalidate()
    }

    fun setStrokeColor(strokeColor: Int) {
        strokePaint.color = strokeColor
        postInvalidate()
    }

    fun setAutoSnappingProgressStrokeColor(strokeColor: Int) {
        autoSnappingProgressPaint.color = strokeColor
        postInvalidate()
    }

    fun setAutoSnappingProgressStrokeWidth(strokeWidth: Int) {
        autoSnappingProgressPaint.strokeWidth = strokeWidth.toFloat()
        postInvalidate()
    }

    /**
     * Replaces the corner effect on every paint. While progress is above 0, updatePath swaps the
     * progress paint's effect for a dash composed with this one.
     */
    fun setCornerRadius(cornerRadius: Int) {
        val pathCornerEffect = CornerPathEffect(cornerRadius.toFloat())
        strokePaintOK.pathEffect = pathCornerEffect
        fillPaintOK.pathEffect = pathCornerEffect
        strokePaint.pathEffect = pathCornerEffect
        autoSnappingProgressCorner = pathCornerEffect
        autoSnappingProgressPaint.pathEffect = pathCornerEffect
        postInvalidate()
    }

    fun setDrawShadows(drawShadows: Boolean) {
        isShouldDrawShadows = drawShadows
        updateShadows(drawShadows)
        postInvalidate()
    }

    // Posts each successfully detected frame to the UI thread to update the polygon
    private class ContourResultHandler(private val polygonView: PolygonView) : ContourDetectorFrameHandler.ResultHandler {

        /**
         * Runs on the UI thread via View.post and hands the detected frame to updatePolygon.
         */
        private class PolygonUpdateTask(private val handler: ContourResultHandler, private val frame: ContourDetectorFrameHandler.DetectedFrame) : Runnable {
            override fun run() {
                handler.polygonView.updatePolygon(frame.detectionResult, frame.frameOrientation, frame.polygon)
            }
        }

        /**
         * Non-success results, such as license errors, are dropped. The method always returns
         * false.
         */
        override fun handle(result: FrameHandlerResult<ContourDetectorFrameHandler.DetectedFrame, SdkLicenseError>): Boolean {

            if (result is FrameHandlerResult.Success) {
                // The !! throws if a success carries a null value.
                polygonView.post(PolygonUpdateTask(this, result.value!!))
            }

            return false
        }
    }

    /**
     * Each successful frame given to this handler ends up in updatePolygon on the UI thread.
     */
    @JvmField
    var contourDetectorResultHandler: ContourDetectorFrameHandler.ResultHandler = ContourResultHandler(this)

    /**
     * Paints and fill are chosen before the empty check, and the rotation is set before
     * conversion. An empty polygon hides the outline, so the next polygon appears in place instead
     * of springing.
     */
    protected fun updatePolygon(detectionResult: DetectionResult, frameOrientation: Int, polygon: List<PointF>) {
        lastResult = detectionResult
        currentFillPaint = if (detectionResult == DetectionResult.OK) fillPaintOK else fillPaint
        currentStrokePaint = if (detectionResult == DetectionResult.OK) strokePaintOK else strokePaint
        drawFill = if (detectionResult == DetectionResult.OK) useFillOK else useFill
        polygonHelper.setRotation(frameOrientation)
        this.polygon = polygon
        if (polygon.isEmpty()) {
            isShouldDrawPoly = false
            return
        }
        animateToPolygon(polygon)
    }

    /**
     * Posted so the animator is touched only on the UI thread. Calls while a run is active are
     * ignored, and duration sets how long the stroke takes to go around.
     */
    override fun onAutoSnappingIn(duration: Long) {
        post {
            if (!autoSnappingState.isRunning && autoSnapProgressEnabled) {
                autoSnappingState.duration = duration
                autoSnappingState.start()
            }
        }
    }

    /**
     * Resetting to 0 lets the next frameAnimator tick rebuild an empty progress path, which clears
     * the stroke.
     */
    override fun onAutoSnappingCanceled() {
        post {
            autoSnappingState.cancel()
            autoSnappingProgress = 0
            invalidate()
        }
    }

    /**
     * Runs after the property initializers above it and before any constructor body, so points and
     * animationPoints already exist.
     */
    init {
        animators = generateAnimators()
    }
}
