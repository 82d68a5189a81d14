/*
 * Fills the view's full height with two rectangles split at progress percent of the width: the
 * reached colour from the left edge, the unreached colour for the rest. Each setter updates a
 * field and invalidates.
 */
package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat bar: the reached part (progress of 100) in one colour, the rest in another.
 */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int reachedBarColor = 0xFF4CAF50, unreachedBarColor = 0xFFF44336;

    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100 so the split always falls inside the view.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reachedBarColor = color;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedBarColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps fractions: width 333 at progress 50 splits at 166.5 px.
        float reached = getWidth() * progress / 100f;
        paint.setColor(reachedBarColor);
        canvas.drawRect(0, 0, reached, getHeight(), paint);
        paint.setColor(unreachedBarColor);
        canvas.drawRect(reached, 0, getWidth(), getHeight(), paint);
    }
}
