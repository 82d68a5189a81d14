package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.State;
import server.Unit;

/**
 * user_address: the user's addresses p.user.address [{id, consignee, phone, text (region,
 * comma-joined), address, default (1 for the one default)}]. Construct sends them ([] when none);
 * submit_address adds (type 1) or changes (type 2, id) one and patches p.user.address.
 */
public class User_address extends Unit {

    static JSONArray addresses(Call c) {
        JSONArray list = c.userP().getJSONArray("address");
        if (list == null) {
            list = new JSONArray();
            c.userP().put("address", list);
        }
        return list;
    }

    @Override
    public void construct(Call c) {
        super.construct(c);
        if (c.loggedIn() == null) return;
        c.setUserP("address", addresses(c));
    }

    /** {type 1|2, id (type 2), consignee, phone, text, address, default 0|1}: rt.d.address. */
    public void submit_address(Call c) {
        if (c.loggedIn() == null) return;
        for (String k : new String[]{"consignee", "phone", "text", "address"}) {
            if (c.param(k).trim().isEmpty()) {
                c.fail("请填写完整的收货信息");
                return;
            }
        }
        if (!c.param("phone").trim().matches("1\\d{10}")) {
            c.fail("手机号格式不正确");
            return;
        }
        JSONArray list = addresses(c);
        JSONObject a = null;
        if ("2".equals(c.param("type"))) {
            for (Object o : list) {
                if (((JSONObject) o).getString("id").equals(c.param("id"))) a = (JSONObject) o;
            }
            if (a == null) {
                c.fail("地址不存在");
                return;
            }
        } else {
            int seq = c.user().getIntValue("address_seq") + 1;
            c.user().put("address_seq", seq);
            a = new JSONObject(true);
            a.put("id", "a" + seq);
            list.add(a);
        }
        for (String k : new String[]{"consignee", "phone", "text", "address"}) {
            a.put(k, c.param(k).trim());
        }
        boolean isDefault = "1".equals(c.param("default"));
        if (isDefault) {
            for (Object o : list) ((JSONObject) o).put("default", 0);
        }
        a.put("default", isDefault ? 1 : 0);
        c.setUserP("address", list);
        c.d().put("address", State.copy(a));
        c.msg("保存成功");
    }
}
