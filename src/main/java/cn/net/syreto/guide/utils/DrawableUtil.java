/*
 * Builds drawables and colour state lists in code: tinted copies, filled or outlined ovals,
 * rounded rectangles, and selectors. The outlined oval is built on top of the filled one.
 */
package cn.net.syreto.guide.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Drawables and colour lists built in code.
 */
public class DrawableUtil {

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() comes first so that the tint does not reach other drawables sharing the same
        // constant state, such as another copy of the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /**
     * A filled dot of the given diameter.
     */
    public static GradientDrawable genRoundDrawable(int color, int size) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        d.setSize(size, size);
        return d;
    }

    /**
     * The order differs from the two-argument version: here size comes first and the fill colour
     * second.
     */
    public static GradientDrawable genRoundDrawable(int size, int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable d = genRoundDrawable(fillColor, size);
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    public static Drawable generateDrawable(int color, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable s = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the empty default must stay
        // last. Pressed, selected and checked all show the pressed drawable.
        s.addState(new int[]{android.R.attr.state_pressed}, pressed);
        s.addState(new int[]{android.R.attr.state_selected}, pressed);
        s.addState(new int[]{android.R.attr.state_checked}, pressed);
        s.addState(new int[]{}, normal);
        return s;
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int disabled) {
        // Disabled is tested first, so a disabled view that is pressed still gets the disabled
        // colour. The empty set at the end is the fallback.
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{disabled, pressed, normal});
    }

    public static ColorStateList createColorStateListSelected(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    public static ColorStateList createColorStateListChecked(int normal, int checked) {
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checked, normal});
    }
}
