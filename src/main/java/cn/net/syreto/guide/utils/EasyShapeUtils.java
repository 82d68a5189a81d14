/*
 * Gives views rounded solid backgrounds, with or without an outline. Each call creates a new
 * GradientDrawable, so views never share a background.
 */
package cn.net.syreto.guide.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Rounded solid backgrounds built in code.
 */
public class EasyShapeUtils {

    public static void setShapeCorner_Color(View view, int color, int radius) {
        // The radius is in pixels and applies to all four corners.
        view.setBackground(DrawableUtil.generateDrawable(color, radius));
    }

    public static void setShapeCorner_Color_Stroke(View view, int color, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        d.setStroke(strokeWidth, strokeColor);
        view.setBackground(d);
    }
}
