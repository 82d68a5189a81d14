package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * portal (entry page of a logged-out device): unit data from data/u/portal.json with the logo made
 * an absolute URL; tourist_reg logs the device in as a new tourist and goes home.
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
            c.login(c.state.newUser(null, null, null));
        }
        c.dpFull();
        c.cmdNext(Call.openUnit("home", "", null));
    }
}
