/*
 * Removes the default background and draws its own underline after the text. The line's colour and
 * thickness are chosen from the focus state on each draw, and the setters only store a colour and
 * redraw.
 */
package cn.net.syreto.guide.widgets.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An edit field without a box, drawn with an underline: underlineColor while it is not focused,
 * a thicker line in primaryColor while it is.
 */
public class MaterialEditText extends AppCompatEditText {
    private final Paint paint = new Paint();
    private final float density;
    private int primaryColor = 0xFF1E88E5;
    private int underlineColor = 0xFFCCCCCC;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setBackground(null);
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean focused = isFocused();
        paint.setColor(focused ? primaryColor : underlineColor);
        // The line is 1 dp unfocused and 2 dp focused, so at density 3.0 it is 3 or 6 px.
        float line = (focused ? 2 : 1) * density;
        // Adding the scroll offsets keeps the line at the visible bottom edge while the text
        // scrolls inside the field.
        float bottom = getScrollY() + getHeight();
        canvas.drawRect(getScrollX(), bottom - line, getScrollX() + getWidth(), bottom, paint);
    }
}
