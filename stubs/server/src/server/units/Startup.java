package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.State;
import server.Unit;

/**
 * startup (StartupActivity's own request, action ""): the whole data pool, then rt.cmd_next
 * (portal when the device is logged out, home when a user is) or, when the setting "upgrade" is
 * on (data/server.json or -Dserver.upgrade=true), the upgrade prompt rt.upgrade instead.
 */
public class Startup extends Unit {
    @Override
    public void construct(Call c) {
        c.dpFull();
        JSONObject next = next(c);
        if (c.state.flag("upgrade")) {
            c.rt("upgrade", upgrade(c, next));
        } else {
            c.rt("cmd_next", next);
        }
    }

    static JSONObject next(Call c) {
        return Call.openUnit(c.user() == null ? "portal" : "home", "", null);
    }

    /** data/server.json's upgrade_prompt {title, text, btns}; a first button without a command goes on. */
    static JSONObject upgrade(Call c, JSONObject next) {
        JSONObject prompt = (JSONObject) State.copy(c.state.settings.getJSONObject("upgrade_prompt"));
        JSONArray btns = prompt.getJSONArray("btns");
        if (btns != null && !btns.isEmpty() && btns.getJSONObject(0).get("cmd_click") == null) {
            btns.getJSONObject(0).put("cmd_click", next);
        }
        return prompt;
    }
}
