package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.State;
import server.Unit;

/**
 * user_identity (identity guide p.identity.&lt;no&gt;): the construct answers rt.d.expiry, the end of
 * the user's qualification p.user.qualification_expiry.identity.&lt;no&gt; when there is one;
 * submit_buy_coupon {no, code, limit} gives the user a coupon of the catalogue p.coupon.&lt;code&gt;
 * (at most limit of that code), added to p.user.coupon with its id, validity and status "usable".
 */
public class User_identity extends Unit {
    @Override
    public void construct(Call c) {
        super.construct(c);
        JSONObject p = c.userP();
        Object expiry = p == null ? null : State.get(p, "qualification_expiry.identity." + c.param("no"));
        if (expiry != null) {
            c.d().put("expiry", expiry);
        }
    }

    public void submit_buy_coupon(Call c) {
        JSONObject p = c.userP();
        String code = c.param("code");
        Object def = c.state.seed("p.coupon." + code);
        if (p == null) {
            c.fail("请先登录");
            return;
        }
        if (!(def instanceof JSONObject)) {
            c.fail("优惠券不存在");
            return;
        }
        JSONArray mine = p.getJSONArray("coupon") != null ? p.getJSONArray("coupon") : new JSONArray();
        int held = 0;
        for (int i = 0; i < mine.size(); i++) {
            if (code.equals(mine.getJSONObject(i).getString("code"))) held++;
        }
        int limit = c.param("limit").isEmpty() ? 1 : Integer.parseInt(c.param("limit"));
        if (held >= limit) {
            c.fail("已领取");
            return;
        }
        JSONObject coupon = (JSONObject) def;
        long now = System.currentTimeMillis() / 1000;
        coupon.put("id", "u" + c.user().getString("id") + "_" + code + "_" + (held + 1));
        coupon.put("pd_from", now);
        coupon.put("pd_to", now + coupon.getLongValue("days") * 86400);
        coupon.put("status", "usable");
        coupon.remove("days");
        mine.add(coupon);
        c.setUserP("coupon", mine);
        c.msg("领取成功");
    }
}
