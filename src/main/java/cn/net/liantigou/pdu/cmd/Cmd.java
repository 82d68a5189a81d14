package cn.net.liantigou.pdu.cmd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.AtyManager;
import cn.net.syreto.guide.pdu.utils.BaseUnit;
import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.pdu.widget.Confirm;
import cn.net.syreto.guide.pdu.widget.DialogBox;
import cn.net.syreto.guide.pdu.widget.Paste;
import cn.net.syreto.guide.pdu.widget.Share;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Runs the commands found in unit data and server answers: openUnit, closeUnit, closePage (this
 * page only: a unit's sub-page) and openWidget. Any other cmdType names a public method(Activity)
 * of the current page.
 */
public class Cmd {

    /**
     * param is JSON text, "" or null ({}); an empty cmdType does nothing. Runs at once on the main
     * thread; from another thread it is posted there.
     */
    public void run(final Context context, final String cmdType, final String param) {
        if (TextUtils.isEmpty(cmdType)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Cmd.this.run(context, cmdType, param);
                }
            });
            return;
        }
        Activity activity = context instanceof Activity ? (Activity) context : AtyManager.getInstance().top();
        if (activity == null) {
            LogUtil.e("cmd " + cmdType + ": no page to run on");
            return;
        }
        JSONObject p = JsonUtil.toJSONObject(param);
        if (p == null) {
            p = new JSONObject();
        }
        String options = text(p.get("options"));
        switch (cmdType) {
            case "openUnit":
                openUnit(activity, p.getString("unitKey"), p.getString("action"), options);
                break;
            case "closeUnit":
                AtyManager.getInstance().closeUnit(activity, p.getString("unitKey"), p.getString("action"), options);
                break;
            case "closePage":
                activity.finish();
                break;
            case "openWidget":
                openWidget(activity, p.getString("widget"), JsonUtil.toJSONObject(p.get("options")));
                break;
            default:
                AtyManager.dispatch(activity, cmdType, options);
                break;
        }
    }

    private static String text(Object o) {
        if (o == null) {
            return "";
        }
        return o instanceof String ? (String) o : JSON.toJSONString(o);
    }

    private void openUnit(Activity activity, String unitKey, String action, String options) {
        String current = activity instanceof BaseUnitActivity && ((BaseUnitActivity) activity).unit != null
                ? ((BaseUnitActivity) activity).unit.unitKey : null;
        if (!TextUtils.isEmpty(action) && (TextUtils.isEmpty(unitKey) || unitKey.equals(current))) {
            AtyManager.dispatch(activity, action, options);
            return;
        }
        if (!BaseUnit.openUnit(unitKey, action, options, activity)) {
            LogUtil.e("openUnit: no unit class for key " + unitKey);
            Alert.open("该功能暂未开放");
        }
    }

    private void openWidget(Activity activity, String widget, JSONObject o) {
        if (o == null) {
            o = new JSONObject();
        }
        switch (widget == null ? "" : widget) {
            case "share_page":
                BottomShareDialog dialog = new BottomShareDialog(activity, R.style.bottom_dialog);
                dialog.setDes(o.getString("title"), o.getString("description"), o.getString("thumbUrl"), o.getString("shareUrl"));
                dialog.show();
                break;
            case "alert":
                Alert.open(o.getString("text"));
                break;
            case "confirm":
                Confirm.open(activity, o.getString("title"), o.getString("text"), JsonUtil.getJsonData(o, "btns"));
                break;
            case "dialogbox":
                new DialogBox(activity).open(o.getBooleanValue("closeable"), o.getString("type"), o.getJSONObject("content"));
                break;
            case "share":
                new Share(activity).open(o.getIntValue("shareType"), o.getString("title"), o.getString("description"),
                        o.getString("thumbUrl"), o.getString("shareUrl"));
                break;
            case "paste":
                new Paste(activity).open(o.getString("text"));
                break;
            case "loading":
                if (activity instanceof BaseUnitActivity) {
                    String key = o.getString("key") == null ? "" : o.getString("key");
                    if ("finish".equals(o.getString("op"))) {
                        ((BaseUnitActivity) activity).loading.finish(key);
                    } else {
                        ((BaseUnitActivity) activity).loading.start(key, o.getString("text"));
                    }
                }
                break;
            default:
                LogUtil.e("openWidget: unknown widget " + widget);
                break;
        }
    }
}
