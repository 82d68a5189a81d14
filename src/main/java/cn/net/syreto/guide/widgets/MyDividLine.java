/*
 * Strokes a dashed line along the vertical middle of the view from the left edge to the right, 1
 * dp thick with 4 dp dashes and 4 dp gaps.
 */
package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.DensityUtil;

/**
 * A horizontal dashed line across the view, in Style.gray3.
 */
public class MyDividLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MyDividLine(Context context) {
        this(context, null);
    }

    public MyDividLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are converted to pixels once from the context, so the paint is ready before the
        // first draw.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(context, 1));
        float dash = DensityUtil.dp2px(context, 4);
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is read on every draw, so a change to Style.gray3 shows at the next redraw.
        paint.setColor(Style.gray3);
        float y = getHeight() / 2f;
        // Clears the previous draw's segment so the path holds one line at the current size.
        path.reset();
        path.moveTo(0, y);
        path.lineTo(getWidth(), y);
        canvas.drawPath(path, paint);
    }
}
