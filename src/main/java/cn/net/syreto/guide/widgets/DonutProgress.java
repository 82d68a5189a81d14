/*
 * Draws a full ring in the unfinished colour, then the finished arc from twelve o'clock clockwise
 * over progress × 3.6 degrees, then the number followed by a "%", centred as one run of text. The
 * ring lies in the top-left square whose side is min(width, height), with a stroke one tenth of
 * that side. A text size of 0 means unset and falls back to a quarter of the side at draw time.
 */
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
 * and the number with a "%" in the middle. Text sizes are in sp.
 */
public class DonutProgress extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;
    private int finishedStrokeColor = Color.parseColor("#1E88E5");
    private int unfinishedStrokeColor = Color.parseColor("#E5E5E5");
    /**
     * In pixels, converted from sp by the setter; 0 until set.
     */
    private float textSize;
    private float suffixTextSize;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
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

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        text.setColor(color);
        invalidate();
    }

    public void setTextSize(int sp) {
        // scaledDensity follows the user's font scale, so 14 sp at scaledDensity 3 gives 42 px.
        textSize = sp * getResources().getDisplayMetrics().scaledDensity;
        invalidate();
    }

    public void setSuffixTextSize(int sp) {
        suffixTextSize = sp * getResources().getDisplayMetrics().scaledDensity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        ring.setStrokeWidth(stroke);
        // Inset by half the stroke so the stroke, centred on the path, stays inside the square;
        // side 200 gives stroke 20 and a box from 10 to 190.
        box.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        ring.setColor(unfinishedStrokeColor);
        canvas.drawArc(box, 0, 360, false, ring);
        ring.setColor(finishedStrokeColor);
        // -90 starts at the top; progress 25 sweeps 90°, ending at three o'clock.
        canvas.drawArc(box, -90, progress * 3.6f, false, ring);
        // the number, then a smaller "%", centred together
        String number = String.valueOf(progress);
        // The "%" is measured at its own size first, because the one text Paint is then resized
        // for the number.
        text.setTextSize(suffixTextSize > 0 ? suffixTextSize : size / 4f);
        float suffixWidth = text.measureText("%");
        text.setTextSize(textSize > 0 ? textSize : size / 4f);
        float numberWidth = text.measureText(number);
        // ascent is negative and descent positive, so this baseline puts the middle of the
        // number's font box at the square's centre; the "%" uses the same baseline.
        float baseline = size / 2 - (text.ascent() + text.descent()) / 2;
        // Left edge of the number and "%" taken together, so the pair is centred; the "%" starts
        // at x + numberWidth, right after the number.
        float x = (size - numberWidth - suffixWidth) / 2;
        canvas.drawText(number, x, baseline, text);
        text.setTextSize(suffixTextSize > 0 ? suffixTextSize : size / 4f);
        canvas.drawText("%", x + numberWidth, baseline, text);
    }
}
