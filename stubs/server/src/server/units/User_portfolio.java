package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * user_portfolio: get_vod_times answers rt.d.data.times, the lessons the user has watched (the
 * size of the user record's "vod_views"; no unit writes it, so it is 0 unless a record has one).
 */
public class User_portfolio extends Unit {

    public void get_vod_times(Call c) {
        if (c.loggedIn() == null) return;
        JSONArray views = c.user().getJSONArray("vod_views");
        JSONObject data = new JSONObject(true);
        data.put("times", views == null ? 0 : views.size());
        c.d().put("data", data);
    }
}
