/*
 * Copies a string to the system clipboard through the activity's clipboard service, then confirms
 * with a toast through Alert.
 */
package cn.net.syreto.guide.pdu.widget;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

public class Paste {
    private Activity activity;

    public Paste(Activity activity) {
        this.activity = activity;
    }

    public void open(String msg) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(msg);
        Alert.open("复制成功!");
    }
}
