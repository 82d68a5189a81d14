/*
 * Keeps one progress dialog open while any of several keyed loading requests is pending. start
 * records a key and text pair and shows the dialog if it is hidden. finish removes the first entry
 * with that key, shows the text of the oldest remaining entry, and cancels the dialog once no
 * entries remain. The user cannot cancel the dialog, so every start needs a matching finish.
 */
package cn.net.syreto.guide.pdu.widget;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Loading {
    private ProgressDialog progressDialog;
    private List<ProgressBean> progressBeanList = new ArrayList<>();

    public Loading(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void start() {
        start("", "");
    }

    public void start(String key, String text) {

        ProgressBean progressBean = new ProgressBean();
        progressBean.key = key;
        progressBean.text = text;
        progressBeanList.add(progressBean);

        // If the dialog is already showing, the new entry's text is not displayed; only later
        // finish calls change the message.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(text);
            progressDialog.show();
        }
    }

    public boolean isShow() {
        return progressDialog.isShowing();
    }

    public void finish() {
        finish("");
    }

    public void finish(String key) {
        // Calling finish with nothing pending returns early and leaves the dialog as it is.
        if (progressBeanList.size() > 0) {
            for (int i = 0; i < progressBeanList.size(); i++) {
                ProgressBean progressBean = progressBeanList.get(i);
                // Only the first matching entry is removed, so duplicate keys each need their own
                // finish. A key that matches nothing removes nothing, but the message is still
                // reset.
                if (key.equals(progressBean.key)) {
                    progressBeanList.remove(i--);
                    break;
                }
            }
        } else {
            return;
        }

        if (progressBeanList.size() > 0) {
            progressDialog.setMessage(progressBeanList.get(0).text);
        }

        if (progressBeanList.size() == 0 && progressDialog != null) {
            progressDialog.cancel();
        }
    }

    private class ProgressBean {
        public String key;
        public String text;
    }
}
