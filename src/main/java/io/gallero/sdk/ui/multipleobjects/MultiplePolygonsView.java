/*
 * Draws the outlines, and optionally fills, of polygons from a multiple-objects frame handler. The
 * result handler gates frames with polygonUpdating and posts updatePolygon to the view's thread.
 * updatePolygon turns each polygon into a line array through PolygonHelper, which gets its bounds
 * in onSizeChanged, and then invalidates. dispatchDraw draws those arrays with either the regular
 * or the OK paint set, chosen by detectionResult. When polygons disappear, the stored lines are
 * cleared and the stroke alpha is animated down to zero.
 */
package io.gallero.sdk.ui.multipleobjects;

import static android.graphics.Paint.Cap.SQUARE;
import static android.graphics.Paint.Style.FILL;
import static android.graphics.Paint.Style.STROKE;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import io.gallero.multipleobjectsscanner.model.Polygon;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.camera.FrameHandlerResult;
import io.gallero.sdk.camera.FrameHandlerResult.Success;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.multipleobjects.MultipleObjectsFrameHandler;
import io.gallero.sdk.multipleobjects.R;
import io.gallero.sdk.ui.BasePolygonView;
import io.gallero.sdk.util.view.PolygonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiplePolygonsView extends View implements BasePolygonView {
  /**
   * Property over Paint's alpha accessors, letting ObjectAnimator fade strokePaint in fadeOut.
   */
  private static final Property<Paint, Integer> ALPHA_PROPERTY = Property.of(Paint.class, int.class, "alpha");
  /**
   * Fade-out length in milliseconds.
   */
  private static final int ANIMATION_DURATION = 250;

  private Paint strokePaint;
  private Paint fillPaint;
  private Path path;
  private boolean fillEnabled;

  /**
   * Used instead of strokePaint and fillPaint whenever detectionResult is OK.
   */
  private Paint strokePaintOK;
  private Paint fillPaintOK;

  private PolygonHelper polygonHelper;

  /**
   * One 16-float array per polygon in the x0,y0,x1,y1 segment layout that Canvas.drawLines reads,
   * so each array holds four segments.
   */
  private List<float[]> polygonLines = new ArrayList<>();
  private boolean fillEnabledOK = false;

  /**
   * Always returns false. Skips a frame when it has nothing new and nothing is shown, or while an
   * update is running. Otherwise it posts updatePolygon to run on the view's thread.
   */
  public MultipleObjectsFrameHandler.ResultHandler multipleObjectDetectorHandler = new MultipleObjectsFrameHandler.ResultHandler() {
    @Override
    public boolean handle(FrameHandlerResult<? extends MultipleObjectsFrameHandler.DetectedData, ? extends SdkLicenseError> result) {
      if (result instanceof Success) {
        final MultipleObjectsFrameHandler.DetectedData data = (MultipleObjectsFrameHandler.DetectedData) ((Success) result).getValue();
        if (data.getDetectedPolygons().isEmpty() && polygonLines.isEmpty()) {
          return false;
        }
        if (polygonUpdating.get()) {
          return false;
        }
        post(new Runnable() {
          @Override
          public void run() {
            polygonUpdating.set(true);
            updatePolygon(data.getDetectedPolygons());
          }
        });
      }
      return false;
    }
  };

  public MultiplePolygonsView(final Context context) {
    super(context);
    this.fillEnabled = false;
    init(context, null);
  }

  public MultiplePolygonsView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.fillEnabled = false;
    init(context, attrs);
  }

  private void applyStyleAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(
        attrs,
        R.styleable.PolygonView
    );

    try {
      int fillColor = a.getColor(R.styleable.PolygonView_polygonFillColor, Color.TRANSPARENT);
      fillEnabled = (fillColor != Color.TRANSPARENT);
      fillPaint.setColor(fillColor);

      int strokeColor = a.getColor(R.styleable.PolygonView_polygonStrokeColor, Color.WHITE);
      strokePaint.setColor(strokeColor);

      // The OK colours default to the regular ones just read, so XML that sets only the regular
      // colours looks the same in both states.
      fillColor = a.getColor(R.styleable.PolygonView_polygonFillColorOK, fillColor);
      this.fillEnabledOK = fillColor != Color.TRANSPARENT;
      fillPaintOK.setColor(fillColor);

      strokeColor = a.getColor(R.styleable.PolygonView_polygonStrokeColorOK, strokeColor);
      strokePaintOK.setColor(strokeColor);

      // One width, either from XML or the dimension resource, is shared by both stroke paints.
      float strokeWidth = a.getDimension(R.styleable.PolygonView_polygonStrokeWidth, getResources().getDimension(R.dimen.polygon_stroke_width));
      strokePaint.setStrokeWidth(strokeWidth);
      strokePaintOK.setStrokeWidth(strokeWidth);
    } finally {
      // Recycled in finally so the TypedArray is released even if reading an attribute throws.
      a.recycle();
    }
  }

  /**
   * The fill path is drawn before the strokes so the outlines stay on top. Nothing is drawn while
   * polygonLines is empty.
   */
  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    Paint fillPaint = this.fillPaint;
    Paint strokePaint = this.strokePaint;
    boolean fillEnabled = this.fillEnabled;

    if (detectionResult == DetectionResult.OK) {
      fillPaint = this.fillPaintOK;
      strokePaint = this.strokePaintOK;
      fillEnabled = this.fillEnabledOK;
    }
    if (!polygonLines.isEmpty()) {
      if (fillEnabled) {
        canvas.drawPath(path, fillPaint);
      }
      for (float[] line : polygonLines) {
        canvas.drawLines(line, strokePaint);
      }
    }
  }

  @Override
  public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Passes the view's bounds to PolygonHelper, which updatePolygon uses to convert polygon
    // points.
    polygonHelper.setLayout(0, 0, w, h);
  }


  /**
   * A transparent colour disables fill drawing entirely instead of drawing an invisible path.
   */
  public void setFillColor(final int color) {
    this.fillEnabled = color != Color.TRANSPARENT;
    fillPaint.setColor(color);
    invalidate();
  }

  public void setFillColorOK(final int color) {
    this.fillEnabledOK = color != Color.TRANSPARENT;
    fillPaintOK.setColor(color);
    invalidate();
  }

  private DetectionResult detectionResult = DetectionResult.ERROR_NOTHING_DETECTED;

  public void setStrokeColor(final int color) {
    strokePaint.setColor(color);
    invalidate();
  }

  public void setStrokeColorOK(final int color) {
    strokePaintOK.setColor(color);
    invalidate();
  }

  public void setStrokeWidth(final float width) {
    strokePaint.setStrokeWidth(width);
    strokePaintOK.setStrokeWidth(width);
    invalidate();
  }

  /**
   * Checked by the result handler to drop frames. It is set at the start of a posted update,
   * cleared when updatePolygon returns, and also cleared when a fade ends or is cancelled.
   */
  public AtomicBoolean polygonUpdating = new AtomicBoolean(false);

  /**
   * Case one: polygons vanished while lines were shown, so clear them, cancel any running fade and
   * start a new one. Case two: restore full stroke alpha and build one array per polygon; for
   * example, two polygons give two 16-float arrays.
   */
  public void updatePolygon(List<Polygon> newPolygons) {

    if (newPolygons.isEmpty() && !polygonLines.isEmpty()) {
      polygonLines.clear();
      if (animator != null) {
        animator.cancel();
        animator = null;
      }
      fadeOut();
    } else {
      // Undoes any alpha a previous fade left below 255.
      strokePaint.setAlpha(255);
      polygonLines.clear();
      for (Polygon polygon : newPolygons) {

        //Polygon lines
        float[] polygonF = polygon.getPolygonF();
        float[] line = new float[16];
        polygonHelper.polygonToLinePoints(polygonF, line);
        polygonLines.add(line);

        // rebuildPath walks every line added so far, so after the last iteration the path covers
        // all polygons.
        if (fillEnabled || fillEnabledOK) {
          //Rebuild path
          rebuildPath();
        }
      }
    }
    polygonUpdating.set(false);
    invalidate();
  }

  /**
   * Both paint sets start as white, anti-aliased, square-capped strokes and green fills. Both fill
   * flags stay false unless XML attributes or the fill setters enable them.
   */
  private void init(final Context context, final AttributeSet attrs) {
    strokePaint = new Paint();
    strokePaint.setColor(Color.WHITE);
    strokePaint.setStyle(STROKE);
    strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.polygon_stroke_width));
    strokePaint.setAntiAlias(true);
    strokePaint.setStrokeCap(SQUARE);

    fillPaint = new Paint();
    fillPaint.setColor(Color.GREEN);
    fillPaint.setStyle(FILL);

    strokePaintOK = new Paint();
    strokePaintOK.setColor(Color.WHITE);
    strokePaintOK.setStyle(STROKE);
    strokePaintOK.setStrokeWidth(getResources().getDimension(R.dimen.polygon_stroke_width));
    strokePaintOK.setAntiAlias(true);
    strokePaintOK.setStrokeCap(SQUARE);

    fillPaintOK = new Paint();
    fillPaintOK.setColor(Color.GREEN);
    fillPaintOK.setStyle(FILL);

    polygonHelper = new PolygonHelper();
    path = new Path();

    if (attrs != null) {
      applyStyleAttributes(context, attrs);
    }
  }

  /**
   * rewind clears the contours but keeps the path's storage. Each line array becomes one contour:
   * for 16 floats, that is moveTo(p[0], p[1]) followed by seven lineTo calls for i = 2, 4, ...,
   * 14.
   */
  private void rebuildPath() {
    path.rewind();
    for (float[] polygonLine : polygonLines) {
      path.moveTo(polygonLine[0], polygonLine[1]);
      for (int i = 2; i < polygonLine.length; i += 2) {
        path.lineTo(polygonLine[i], polygonLine[i + 1]);
      }
    }
  }

  /**
   * Kept so that a later updatePolygon can cancel a fade that is still running.
   */
  private ObjectAnimator animator;

  /**
   * ofInt with a single value animates from the paint's current alpha down to 0 and invalidates on
   * every frame. Ending or cancelling the animation clears polygonUpdating.
   */
  private void fadeOut() {
    animator = ObjectAnimator.ofInt(strokePaint, ALPHA_PROPERTY, 0);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(final ValueAnimator animation) {
        invalidate();
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        polygonUpdating.set(false);
        super.onAnimationCancel(animation);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        polygonUpdating.set(false);
        super.onAnimationEnd(animation);
      }
    });
    animator.setDuration(ANIMATION_DURATION);
    animator.start();
  }
}
