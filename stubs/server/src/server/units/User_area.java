package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * user_area: the unit data lists the area tree of the catalogue (p.area) as data.arealist;
 * submit {area} saves a region or area key of that tree as p.user.setting.area and closes the
 * page, reloading the one below (the subject page).
 */
public class User_area extends Unit {
    @Override
    public JSONObject data(Call c) {
        JSONObject d = super.data(c);
        d.getJSONObject("data").put("arealist", c.state.seed("p.area"));
        return d;
    }

    public void submit(Call c) {
        String area = c.param("area");
        if (c.loggedIn() == null) return;
        if (!known(c, area)) {
            c.fail("请选择地区");
        } else {
            c.setUserP("setting.area", area);
            c.cmdNext(Call.closeUnit("", "reload", null));
        }
    }

    private static boolean known(Call c, String key) {
        JSONArray regions = (JSONArray) c.state.seed("p.area");
        for (int r = 0; regions != null && r < regions.size(); r++) {
            JSONObject region = regions.getJSONObject(r);
            if (key.equals(region.getString("key"))) return true;
            JSONArray groups = region.getJSONArray("groups");
            for (int g = 0; groups != null && g < groups.size(); g++) {
                JSONArray areas = groups.getJSONObject(g).getJSONArray("areas");
                for (int a = 0; areas != null && a < areas.size(); a++) {
                    if (key.equals(areas.getJSONObject(a).getString("key"))) return true;
                }
            }
        }
        return false;
    }
}
