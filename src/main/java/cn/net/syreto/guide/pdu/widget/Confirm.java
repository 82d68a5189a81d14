/*
 * Opens a confirm dialog described by a JSON array of buttons and runs the command attached to
 * whichever button is pressed. Element 0 of the array is the negative button and element 1 the
 * positive one. Each may carry a label, a color and a cmd_click object whose cmdType and param are
 * passed to Pdu.cmd.run along with the calling activity.
 */
package cn.net.syreto.guide.pdu.widget;

import android.app.Activity;
import android.app.Dialog;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.dialog.ConfirmDialog;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Confirm {
    public static void open(final Activity activity, String title, String text, String btns) {

        final JSONArray btnsJsonArray = JsonUtil.toJSONArray(btns);
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // A true confirm means the positive button, so element 1's command runs. A button
                // without cmd_click runs no command.
                if (confirm) {
                    JSONObject jsonObject = btnsJsonArray.getJSONObject(1);
                    if (jsonObject != null) {
                        JSONObject cmd_clickJsonObj = jsonObject.getJSONObject("cmd_click");
                        if (cmd_clickJsonObj != null) {
                            String cmdType = JsonUtil.getJsonData(cmd_clickJsonObj, "cmdType");
                            String param = JsonUtil.getJsonData(cmd_clickJsonObj, "param");
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                    }
                } else {
                    JSONObject jsonObject = btnsJsonArray.getJSONObject(0);
                    if (jsonObject != null) {
                        JSONObject cmd_clickJsonObj = jsonObject.getJSONObject("cmd_click");
                        if (cmd_clickJsonObj != null) {
                            String cmdType = JsonUtil.getJsonData(cmd_clickJsonObj, "cmdType");
                            String param = JsonUtil.getJsonData(cmd_clickJsonObj, "param");
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                    }
                }
            }
        });
        dialog.setDesc(text);
        dialog.setTitle(title);
        // Element 0 is always read for the negative label and color. The positive label and color
        // are set only when the array has exactly two entries.
        dialog.setNegativeButton(btnsJsonArray.getJSONObject(0).getString("label"));
        dialog.setNegColor(btnsJsonArray.getJSONObject(0).getString("color"));
        if (btnsJsonArray.size() == 2) {
            dialog.setPositiveButton(btnsJsonArray.getJSONObject(1).getString("label"));
            dialog.setPosColor(btnsJsonArray.getJSONObject(1).getString("color"));
        }

        dialog.show();
    }
}
