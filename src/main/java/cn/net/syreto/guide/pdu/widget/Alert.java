/*
 * Shows short toast messages using the application context, so callers need no Activity.
 */
package cn.net.syreto.guide.pdu.widget;

import android.widget.Toast;

import cn.net.syreto.guide.SkbApp;

public class Alert {
    static private Toast toast;

    public static void open(String content) {
        open(content, "");
    }

    public static void open(String content, String icon) {
        // One Toast is created lazily and reused, so a new message replaces the visible text
        // instead of queueing another toast.
        if (toast == null) {
            toast = Toast.makeText(SkbApp.getmContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }
}
