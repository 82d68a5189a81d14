/*
 * Writes messages to the Android log under one fixed tag, at error, info or debug level.
 */
package cn.net.syreto.guide.utils;

import android.util.Log;

/**
 * Log with one fixed tag.
 */
public class LogUtil {
    private static final String TAG = "SKB2";

    public static void e(String msg) {
        // A null msg is logged as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
