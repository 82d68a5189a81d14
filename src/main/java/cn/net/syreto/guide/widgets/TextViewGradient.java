package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text whose colour fades from its colour to a lighter one across the gradient scope (pixels
 * from the left edge); past the scope it keeps the lighter one. Scope 0: plain text.
 */
public class TextViewGradient extends AppCompatTextView {
    private int scope;
    private int color;

    public TextViewGradient(Context context) {
        this(context, null);
    }

    public TextViewGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = getCurrentTextColor();
    }

    public void setGradientScope(int scope) {
        this.scope = scope;
        shade();
    }

    public void setColor(int color) {
        this.color = color;
        setTextColor(color);
        shade();
    }

    private void shade() {
        int light = Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color));
        getPaint().setShader(scope <= 0 ? null
                : new LinearGradient(0, 0, scope, 0, color, light, Shader.TileMode.CLAMP));
        invalidate();
    }
}
