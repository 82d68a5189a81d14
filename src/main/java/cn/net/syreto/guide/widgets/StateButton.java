/*
 * Builds its background from three rounded GradientDrawables held in a StateListDrawable, so the
 * framework picks one by state and the setters only recolour those drawables. Stroke colours and
 * widths are kept in three-element arrays, and applyStroke writes both arrays to the drawables
 * after either changes.
 */
package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import cn.net.syreto.guide.utils.DrawableUtil;

/**
 * A button whose background, stroke and text colours differ for the normal, pressed and disabled
 * states.
 */
public class StateButton extends AppCompatButton {
    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    private final GradientDrawable unable = new GradientDrawable();
    /**
     * Index 0 is normal, 1 pressed and 2 disabled; both arrays hold zeros until they are set.
     */
    private int[] strokeColor = {0, 0, 0};
    private int[] strokeWidth = {0, 0, 0};

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float radius = 4 * context.getResources().getDisplayMetrics().density;
        for (GradientDrawable d : new GradientDrawable[]{normal, pressed, unable}) {
            d.setCornerRadius(radius);
            // Colour 0 is fully transparent, so the button shows no fill until
            // setStateBackgroundColor is called.
            d.setColor(0);
        }
        StateListDrawable bg = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches. Disabled therefore comes before
        // pressed, so a disabled pressed button still looks disabled, and the empty state set
        // comes last as the fallback.
        bg.addState(new int[]{-android.R.attr.state_enabled}, unable);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, normal);
        setBackground(bg);
        // the replaced default background's insets stay as padding: drop them, so that labels fit
        setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
    }

    /**
     * The drawables are already in the background, so recolouring them is enough to update it.
     */
    public void setStateBackgroundColor(int normalColor, int pressedColor, int unableColor) {
        normal.setColor(normalColor);
        pressed.setColor(pressedColor);
        unable.setColor(unableColor);
    }

    public void setStateTextColor(int normalColor, int pressedColor, int unableColor) {
        setTextColor(DrawableUtil.createColorStateList(normalColor, pressedColor, unableColor));
    }

    public void setStateStrokeColor(int normalColor, int pressedColor, int unableColor) {
        strokeColor = new int[]{normalColor, pressedColor, unableColor};
        applyStroke();
    }

    public void setStateStrokeWidth(int normalWidth, int pressedWidth, int unableWidth) {
        strokeWidth = new int[]{normalWidth, pressedWidth, unableWidth};
        applyStroke();
    }

    private void applyStroke() {
        // A stroke colour without a width gets a 1 px line, so it shows.
        normal.setStroke(strokeWidth[0] > 0 ? strokeWidth[0] : 1, strokeColor[0]);
        pressed.setStroke(strokeWidth[1] > 0 ? strokeWidth[1] : 1, strokeColor[1]);
        unable.setStroke(strokeWidth[2] > 0 ? strokeWidth[2] : 1, strokeColor[2]);
    }
}
