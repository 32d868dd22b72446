package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * DashedRoundBorderView
 *
 * <p>A custom View that draws a circular dashed border around its bounds.
 * It supports two colors by splitting the dashes into two segments —
 * the first `firstColorDashCount` dashes are drawn with `startColor`,
 * and the remaining with `endColor`.</p>
 *
 */
public class DashedRoundBorderView extends View {

    /**
     * Paint object used for drawing the dashed border.
     */
    private Paint paint;

    /**
     * Number of dashes in the full circular border.
     */
    private int dashCount = 10;

    /**
     * Width of the gap between each dash.
     */
    private float dashGap = 5;

    /**
     * Thickness of the dashed stroke.
     */
    private float strokeWidth = 2;

    /**
     * Color of the first portion of dashes.
     */
    private String startColor;

    /**
     * Color of the second portion of dashes.
     */
    private String endColor;

    /**
     * How many dashes are drawn with {@link #startColor}.
     * Remaining dashes are drawn with {@link #endColor}.
     */
    private int firstColorDashCount;

    /**
     * Constructs a new DashedRoundBorderView.
     *
     * @param context Context to pass to the View superclass.
     */
    public DashedRoundBorderView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Constructs a new DashedRoundBorderView.
     *
     * @param context Context to pass to the View superclass.
     * @param attrs AttributeSet typically passed from XML.
     */
    public DashedRoundBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Initializes the paint object used for dashed border drawing.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND); // Optional: makes dashes look softer
    }

    /**
     * Called when the view should render its content.
     * Draws the circular dashed border with custom colors and gaps.
     *
     * @param canvas The canvas on which the background will be drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Calculate center and radius based on view size
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;
        // Inset by half the stroke so the stroke stays inside the bounds. Example: a 100x100 view
        // with stroke 2 gives radius 50 - 1 = 49.
        float radius = Math.min(cx, cy) - strokeWidth / 2;

        // Calculate total gap space and the resulting dash length
        float totalGap = dashGap * dashCount;
        float circumference = (float) (2 * Math.PI * radius);
        // Each arc spans circumference / dashCount, exactly one dash plus one gap. Example: radius
        // 49 gives about 307.9; minus 10 gaps of 5 leaves 257.9; divided by 10 gives dashes of
        // about 25.8, and 25.8 + 5 = 30.8 per arc.
        float dashLength = (circumference - totalGap) / dashCount;

        // With dashCount 0 the loop does not run and nothing is drawn.
        for (int i = 0; i < dashCount; i++) {
            // Set dash pattern (draw + gap)
            float[] intervals = {dashLength, dashGap};
            // Phase 0 makes every arc begin on a dash, so each arc shows one dash followed by its
            // gap.
            paint.setPathEffect(new DashPathEffect(intervals, 0));

            // Start angle for this dash (360 / dashCount * i)
            float sweepAngle = 360f / dashCount;
            // -90 degrees is the top of the circle, and arcs proceed clockwise from there.
            float startAngle = -90f + (sweepAngle * i);
            // Dashes with index below firstColorDashCount use startColor; Color.RED is passed as
            // the fallback for a missing or unparseable string.
            paint.setColor(RealtimeUtils.parseColorOrDefault(i < firstColorDashCount ? startColor : endColor, Color.RED));
            canvas.drawArc(
                    cx - radius,
                    cy - radius,
                    cx + radius,
                    cy + radius,
                    startAngle,
                    sweepAngle,
                    false,
                    paint
            );
        }
    }

    /**
     * Sets how many dashes form the full circle. Triggers a redraw.
     *
     * @param count The new number of dashes.
     */
    public void setDashCount(int count) {
        this.dashCount = count;
        invalidate(); // Redraw after change
    }

    /**
     * Sets the gap width between dashes.
     *
     * @param gap The gap size in pixels.
     */
    public void setDashGap(float gap) {
        this.dashGap = gap;
        invalidate();
    }

    /**
     * Sets the second color for the dashed border.
     *
     * @param endColor Color value in hexadecimal format (e.g., "#FF0000").
     */
    public void setEndColor(String endColor) {
        // This setter and the other colour and count setters do not call invalidate; the change
        // shows on the next redraw.
        this.endColor = endColor;
    }

    /**
     * Sets how many dashes use the first color.
     *
     * @param count The number of dashes drawn in `startColor`.
     */
    public void setFirstColorDashCount(int count) {
        this.firstColorDashCount = count;
    }

    /**
     * Sets the primary color for the dashed border.
     *
     * @param startColor Color value in hexadecimal format (e.g., "#00FF00").
     */
    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    /**
     * Sets the stroke width for the dashes. Triggers redraw.
     *
     * @param width The desired stroke width in pixels.
     */
    public void setStrokeWidth(float width) {
        // The field drives the radius inset in onDraw while the paint draws the stroke, so both
        // change together.
        this.strokeWidth = width;
        paint.setStrokeWidth(width);
        invalidate();
    }
}
