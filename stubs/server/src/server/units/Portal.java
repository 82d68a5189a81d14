package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * portal (entry page of a logged-out device): unit data from data/u/portal.json with the logo made
 * an absolute URL; tourist_reg logs the device in as a new tourist and goes home, where the
 * suggestion is to bind a mobile.
 */
public class Portal extends Unit {
    @Override
    public JSONObject data(Call c) {
        JSONObject d = super.data(c);
        JSONObject layout = d.getJSONObject("data").getJSONObject("layout");
        String logo = layout.getString("logo");
        if (logo != null && !logo.startsWith("http")) {
            layout.put("logo", "'" + c.url(logo) + "'");
        }
        return d;
    }

    public void tourist_reg(Call c) {
        if (c.user() == null) {
            JSONObject user = c.state.newUser(null, null, null);
            // home's suggestion (p.user.suggest) leads the tourist to bind a mobile
            JSONObject btn = new JSONObject(true);
            btn.put("text", "去绑定");
            btn.put("cmd_click", Call.openUnit("tourist_binding", "", null));
            JSONObject suggest = new JSONObject(true);
            suggest.put("title", "绑定手机号");
            suggest.put("description", "游客数据可能丢失，绑定后可在任意设备登录");
            suggest.put("btn", btn);
            user.getJSONObject("p").put("suggest", suggest);
            c.login(user);
        }
        c.dpFull();
        c.cmdNext(Call.openUnit("home", "", null));
    }
}
