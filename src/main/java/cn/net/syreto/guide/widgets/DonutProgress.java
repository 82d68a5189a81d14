package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing a percentage: the finished part of the ring in one colour, the rest in another,
 * and the number with a "%" in the middle.
 */
public class DonutProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;
    private int finishedStrokeColor = Color.parseColor("#1E88E5");
    private int unfinishedStrokeColor = Color.parseColor("#E5E5E5");

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.parseColor("#666666"));
    }

    /**
     * 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        ring.setStrokeWidth(stroke);
        box.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        ring.setColor(unfinishedStrokeColor);
        canvas.drawArc(box, 0, 360, false, ring);
        ring.setColor(finishedStrokeColor);
        canvas.drawArc(box, -90, progress * 3.6f, false, ring);
        text.setTextSize(size / 4f);
        canvas.drawText(progress + "%", size / 2, size / 2 - (text.ascent() + text.descent()) / 2, text);
    }
}
