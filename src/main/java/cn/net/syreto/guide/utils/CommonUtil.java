package cn.net.syreto.guide.utils;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.UUID;

public class CommonUtil {

    /**
     * The param of an openUnit/closeUnit command: {"unitKey":..,"action":..,"options":..}.
     * options may be a JSONObject, a Map, a bean, JSON text or null.
     */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        JSONObject param = new JSONObject();
        param.put("unitKey", unitKey);
        param.put("action", action);
        if (options instanceof String) {
            Object parsed = JsonUtil.toJSONObject(options);
            param.put("options", parsed != null ? parsed : options);
        } else if (options != null) {
            param.put("options", JSON.toJSON(options));
        }
        return param.toJSONString();
    }

    /**
     * Creates the image download folder and returns its path (ends with '/').
     */
    public static String setImageDownPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "zjt/image/");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Sets the view's margins; isDp means the values are in dp.
     */
    public static void setViewMargin(View view, boolean isDp, int left, int right, int top, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        Context c = view.getContext();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.setMargins(isDp ? DensityUtil.dp2px(c, left) : left, isDp ? DensityUtil.dp2px(c, top) : top,
                isDp ? DensityUtil.dp2px(c, right) : right, isDp ? DensityUtil.dp2px(c, bottom) : bottom);
        view.setLayoutParams(mlp);
    }

    /**
     * A stable id of this installation, made once and kept in the "common" preferences.
     */
    public static synchronized String getclientcode(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, "common");
        String code = (String) sp.get("clientcode", "");
        if (code.isEmpty()) {
            code = UUID.randomUUID().toString().replace("-", "");
            sp.put("clientcode", code);
        }
        return code;
    }
}
