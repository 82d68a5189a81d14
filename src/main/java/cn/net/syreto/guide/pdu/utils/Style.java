package cn.net.syreto.guide.pdu.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

/**
 * The app's colours, font sizes and icons, read from c.style = {color:{themeA1:"#..",..},
 * icon_base, icon:{name:url}}; every colour falls back to its default.
 */
public class Style {
    public static int themeA1, themeA2, themeA3, themeA5,
            black1, white1,
            gray1, gray2, gray3, gray4, gray5, gray6, gray9,
            red1, red2, green1, green2, blue1, blue2, yellow1;

    private static final String[][] DEFAULTS = {
            {"themeA1", "#1E88E5"}, {"themeA2", "#90CAF9"}, {"themeA3", "#E3F2FD"}, {"themeA5", "#E3F2FD"},
            {"black1", "#1A1A1A"}, {"white1", "#FFFFFF"},
            {"gray1", "#333333"}, {"gray2", "#666666"}, {"gray3", "#999999"}, {"gray4", "#E5E5E5"},
            {"gray5", "#F5F5F5"}, {"gray6", "#F0F0F0"}, {"gray9", "#FAFAFA"},
            {"red1", "#F44336"}, {"red2", "#FFEBEE"}, {"green1", "#4CAF50"}, {"green2", "#E8F5E9"},
            {"blue1", "#2196F3"}, {"blue2", "#E3F2FD"}, {"yellow1", "#FFC107"}};

    private JSONObject icons = new JSONObject();
    private String iconBase;

    public Style(Context context) {
        reset();
    }

    /**
     * Re-reads c.style from the data pool.
     */
    public void reset() {
        JSONObject style = Pdu.dp.getJsonObject("c.style");
        JSONObject colors = style == null ? null : style.getJSONObject("color");
        for (String[] d : DEFAULTS) {
            int c = Color.parseColor(d[1]);
            String v = colors == null ? null : colors.getString(d[0]);
            if (!TextUtils.isEmpty(v)) {
                try {
                    c = Color.parseColor(v.trim());
                } catch (IllegalArgumentException e) {
                    // keeps the default
                }
            }
            try {
                Field f = Style.class.getField(d[0]);
                f.setInt(null, c);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        JSONObject i = style == null ? null : style.getJSONObject("icon");
        icons = i == null ? new JSONObject() : i;
        iconBase = style == null ? null : style.getString("icon_base");
    }

    /**
     * Text size in sp for a size given in px of the 750 px wide design.
     */
    public int fontsize(int designPx, boolean scaled) {
        float scale = 1f;
        if (scaled) {
            String s = Pdu.dp.get("l.setting.fontscale");
            try {
                scale = TextUtils.isEmpty(s) ? 1f : Float.parseFloat(s);
            } catch (NumberFormatException e) {
                scale = 1f;
            }
        }
        return Math.round(designPx / 2f * scale);
    }

    /**
     * URL of a named icon: c.style.icon.<name>, else <icon_base><name>.png.
     */
    public String icon(String name) {
        String url = icons.getString(name);
        if (!TextUtils.isEmpty(url)) {
            return Pdu.dp.str(url);
        }
        String base = TextUtils.isEmpty(iconBase) ? Api.server() + "static/icons/" : Pdu.dp.str(iconBase);
        return base + name + ".png";
    }

    /**
     * An icon value from unit data: a URL stays, '/...' gets the server origin, a data-pool path is
     * looked up, anything else is an icon name.
     */
    public String iconStr(String v) {
        if (v == null || v.trim().isEmpty()) {
            return "";
        }
        String s = Pdu.dp.str(v);
        if (s.startsWith("http://") || s.startsWith("https://") || s.startsWith("file:") || s.startsWith("data:")) {
            return s;
        }
        if (s.isEmpty()) {
            return "";
        }
        return icon(s);
    }
}
