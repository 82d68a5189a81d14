/*
 * Draws a gauge that opens at the bottom: both arcs start at 135°, measured clockwise from three
 * o'clock, and the track sweeps 270° round to 45°. Each setter stores a value and invalidates, and
 * onDraw recomputes all geometry from the current size, so nothing is cached between frames.
 * Widths and the dot diameter set through the setters are multiplied by the screen density at draw
 * time.
 */
package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home progress dashboard: a 270° track, the progress arc over it with a dot at its end, and
 * the percentage in the middle. Widths and the dot diameter are in dp.
 */
public class DashboardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once at construction; every pixel size is the dp value times this.
     */
    private final float density;
    private int firstProgress;
    private int firstProgressColor = 0xFF1E88E5, maxProgressColor = 0xFFE5E5E5, dotColor = 0xFF1E88E5;
    private float firstProgressWidth = 1f, maxProgressWidth = 1f, dotDiameter = 4f;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** 0 to 100. */
    public void setFirstProgress(int progress) {
        // Clamped, so 150 becomes 100 and -5 becomes 0, keeping the sweep within the track.
        firstProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getFirstProgress() {
        return firstProgress;
    }

    public void setFirstProgressColor(int color) {
        firstProgressColor = color;
        invalidate();
    }

    public void setFirstProgressWidth(float width) {
        firstProgressWidth = width;
        invalidate();
    }

    public void setMaxProgressColor(int color) {
        maxProgressColor = color;
        invalidate();
    }

    public void setMaxProgressWidth(float width) {
        maxProgressWidth = width;
        invalidate();
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setDotDiameter(float diameter) {
        dotDiameter = diameter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot's full diameter is left as margin on each side so the dot, centred on the arc's
        // end, stays inside the view; a view too small for this draws nothing.
        float pad = dotDiameter * density;
        float size = Math.min(getWidth(), getHeight()) - 2 * pad;
        if (size <= 0) {
            return;
        }
        // Centres the square oval in a view that is not square.
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        RectF oval = new RectF(left, top, left + size, top + size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(maxProgressColor);
        paint.setStrokeWidth(maxProgressWidth * density);
        canvas.drawArc(oval, 135, 270, false, paint);
        // E.g. progress 40 gives a sweep of 108°, so the arc ends at 243°.
        float sweep = 270f * firstProgress / 100;
        paint.setColor(firstProgressColor);
        paint.setStrokeWidth(firstProgressWidth * density);
        canvas.drawArc(oval, 135, sweep, false, paint);
        // The dot centre is the point on the oval at the sweep's end angle; y grows downward on a
        // canvas, so cos and sin of the clockwise angle give that point directly.
        double end = Math.toRadians(135 + sweep);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dotColor);
        canvas.drawCircle(oval.centerX() + (float) Math.cos(end) * size / 2, oval.centerY() + (float) Math.sin(end) * size / 2,
                dotDiameter * density / 2, paint);
        // The percentage is a quarter of the oval's size; lowering the baseline by size / 12
        // brings the digits near the vertical centre.
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(firstProgressColor);
        canvas.drawText(firstProgress + "%", oval.centerX(), oval.centerY() + size / 12, paint);
    }
}
