package io.gallero.sdk.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Darkens a camera preview except for a finder frame in its middle, outlined by a stroke. The finder
 * takes a fixed size when one is set, else the first required aspect ratio at the view's width.
 */
public class FinderOverlayView extends View {

    /**
     * ARGB black with alpha 0x80, about half opaque.
     */
    private static final int DEFAULT_OVERLAY_COLOR = 0x80000000;
    private static final float MARGIN_DP = 24;

    private final Paint overlayPaint = new Paint();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlay = new Path();
    private final RectF finderRect = new RectF();

    private List<FinderAspectRatio> requiredAspectRatios = new ArrayList<>();
    private int fixedFinderWidth;
    private int fixedFinderHeight;
    private int verticalOffset;

    public FinderOverlayView(Context context) {
        this(context, null);
    }

    public FinderOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(DEFAULT_OVERLAY_COLOR);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getOverlayColor() {
        return overlayPaint.getColor();
    }

    public void setOverlayColor(int color) {
        overlayPaint.setColor(color);
        invalidate();
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public int getStrokeWidth() {
        // The stroke width is truncated to a whole number.
        return (int) strokePaint.getStrokeWidth();
    }

    public void setStrokeWidth(int width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFixedFinderWidth(int width) {
        fixedFinderWidth = width;
        invalidate();
    }

    public void setFixedFinderHeight(int height) {
        fixedFinderHeight = height;
        invalidate();
    }

    public void setVerticalOffset(int offset) {
        verticalOffset = offset;
        invalidate();
    }

    public void setRequiredAspectRatios(List<FinderAspectRatio> aspectRatios) {
        // Copied, so later changes to the caller's list do not reach the view. Only the first
        // entry sizes the finder.
        requiredAspectRatios = new ArrayList<>(aspectRatios);
        invalidate();
    }

    /** The finder frame in view coordinates, or null when the view shows none. */
    public RectF getFinderRect() {
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        float maxWidth = getWidth() - 2 * margin;
        float maxHeight = getHeight() - 2 * margin;
        float width;
        float height;
        // The fixed size applies only when both values are above 0, and it ignores the margins.
        if (fixedFinderWidth > 0 && fixedFinderHeight > 0) {
            width = fixedFinderWidth;
            height = fixedFinderHeight;
        } else if (!requiredAspectRatios.isEmpty()) {
            FinderAspectRatio ratio = requiredAspectRatios.get(0);
            // Takes the full width inside the margins first. A 1080x1920 view at density 3 has
            // margin 72, width 936, and a 1:1.414 ratio gives height 1323.
            width = maxWidth;
            height = (float) (width * ratio.getHeight() / ratio.getWidth());
            // Too tall: the finder fits the height and narrows, keeping the ratio.
            if (height > maxHeight) {
                height = maxHeight;
                width = (float) (height * ratio.getWidth() / ratio.getHeight());
            }
        } else {
            // With no fixed size and no ratio, onDraw leaves the preview undarkened.
            return null;
        }
        float left = (getWidth() - width) / 2;
        // A positive offset moves the finder down from centre.
        float top = (getHeight() - height) / 2 + verticalOffset;
        // The same RectF is returned on every call; callers must copy it to keep it.
        finderRect.set(left, top, left + width, top + height);
        return finderRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF finder = getFinderRect();
        if (finder == null) {
            return;
        }
        overlay.rewind();
        // Even-odd fill: the inner rect cuts a hole in the outer one, so the finder stays clear.
        overlay.setFillType(Path.FillType.EVEN_ODD);
        overlay.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        overlay.addRect(finder, Path.Direction.CW);
        canvas.drawPath(overlay, overlayPaint);
        // Drawn after the overlay so the outline sits on top.
        canvas.drawRect(finder, strokePaint);
    }
}
