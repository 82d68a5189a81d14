package cn.net.syreto.guide.widgets.switchbutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import cn.net.syreto.guide.utils.DrawableUtil;

/**
 * An on/off switch whose thumb and track take one tint colour when on (grey when off).
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTintColor(int color) {
        setThumbTintList(DrawableUtil.createColorStateListChecked(0xFFFAFAFA, color));
        setTrackTintList(DrawableUtil.createColorStateListChecked(0xFFBDBDBD, (color & 0x00FFFFFF) | 0x80000000));
    }
}
