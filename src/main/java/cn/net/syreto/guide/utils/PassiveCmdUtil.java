package cn.net.syreto.guide.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Passive commands: {unitKey, cmdType, param} sent by the server in the "passivecmd" array of any
 * answer, kept at l.passivecmd until a page of that unit (or any page, for an empty unitKey) runs
 * them through passivecmd().
 */
public class PassiveCmdUtil {
    private static final String PATH = "l.passivecmd";
    private static final PassiveCmdUtil instance = new PassiveCmdUtil();

    public static PassiveCmdUtil getInstance() {
        return instance;
    }

    /**
     * Asks the server for waiting passive commands; the answer's "passivecmd" array is queued.
     */
    public void checkPassivecmd() {
        new Api("passivecmd", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
            }

            @Override
            public void onError(String message) {
                LogUtil.e("passivecmd: " + message);
            }
        }).request();
    }

    public synchronized void add(JSONArray cmds) {
        if (cmds == null || cmds.isEmpty()) {
            return;
        }
        JSONArray queue = Pdu.dp.getJsonArray(PATH);
        if (queue == null) {
            queue = new JSONArray();
        }
        queue.addAll(cmds);
        Pdu.dp.set(PATH, queue);
    }

    /**
     * Takes the commands for unitKey out of the queue and runs them in order on the page.
     */
    public void runFor(Activity activity, String unitKey) {
        JSONArray mine = new JSONArray();
        synchronized (this) {
            JSONArray queue = Pdu.dp.getJsonArray(PATH);
            if (queue == null || queue.isEmpty()) {
                return;
            }
            JSONArray rest = new JSONArray();
            for (int i = 0; i < queue.size(); i++) {
                JSONObject c = queue.getJSONObject(i);
                String key = c.getString("unitKey");
                if (TextUtils.isEmpty(key) || key.equals(unitKey)) {
                    mine.add(c);
                } else {
                    rest.add(c);
                }
            }
            if (mine.isEmpty()) {
                return;
            }
            Pdu.dp.set(PATH, rest);
        }
        for (int i = 0; i < mine.size(); i++) {
            JSONObject c = mine.getJSONObject(i);
            Pdu.cmd.run(activity, c.getString("cmdType"), JsonUtil.getJsonData(c, "param"));
        }
    }
}
