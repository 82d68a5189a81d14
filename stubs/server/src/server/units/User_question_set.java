package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.State;
import server.Unit;

/**
 * user_question_set (a set of p.question_set, its volumes in the bank): submit_buy_coupon {no,
 * code, limit} gives the user a coupon of the catalogue p.coupon.&lt;code&gt; (at most limit of that
 * code) in p.user.coupon; submit_user_virtual_goods {no} adds a set the user may use (free, or a
 * product in p.user.qualification.question_set) to p.user.virtual_goods.question_set and has the
 * page reload (then showing the set's detail); reset_data {qvid} forgets the answers of a volume
 * and has the page reload its figures.
 */
public class User_question_set extends Unit {
    /** The page's reload (its figures built again from the pool). */
    private static JSONObject reload() {
        return JSONObject.parseObject("{\"unitKey\":\"\",\"action\":\"reload\"}");
    }

    public void submit_buy_coupon(Call c) {
        claimCoupon(c);
    }

    /** Gives the user the coupon code (p.user.coupon [{id, code, name, ..., pd_from, pd_to, status}]). */
    static void claimCoupon(Call c) {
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

    public void submit_user_virtual_goods(Call c) {
        JSONObject p = c.userP();
        String no = c.param("no");
        JSONObject set = (JSONObject) State.get(c.state.data, "p.question_set." + no);
        if (p == null) {
            c.fail("请先登录");
            return;
        }
        if (set == null) {
            c.fail("题集不存在");
            return;
        }
        Object qualified = State.get(p, "qualification.question_set");
        if (!"free".equals(set.getString("usability"))
                && !(qualified instanceof JSONArray && ((JSONArray) qualified).contains(no))) {
            c.fail("暂无使用资格");
            return;
        }
        Object owned = State.get(p, "virtual_goods.question_set");
        JSONArray goods = owned instanceof JSONArray ? (JSONArray) owned : new JSONArray();
        if (!goods.contains(no)) goods.add(no);
        c.setUserP("virtual_goods.question_set", goods);
        c.passive(key, "openUnit", reload());
        c.msg("领取成功");
    }

    public void reset_data(Call c) {
        if (c.user() == null) {
            c.fail("请先登录");
            return;
        }
        if (ExerBank.volumeQuestions(c.state, c.param("qvid")).isEmpty()) {
            c.fail("没有这卷题");
            return;
        }
        ExerBank.resetVolume(c.state, c.user(), c.param("qvid"));
        ExerBank.recompute(c);
        c.passive(key, "openUnit", reload());
        c.msg("重置成功");
    }
}
