package cn.net.syreto.guide.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Night mode: remembered as "isDark" in the "config" preferences and shown by dimming the
     * window; every base page applies the stored mode when it shows (applyDarkMode).
     */
    public static void setDarkMode(Activity activity, boolean isDark) {
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isDark", isDark).apply();
        applyDarkMode(activity);
    }

    public static void applyDarkMode(Activity activity) {
        boolean isDark = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = isDark ? 0.2f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
