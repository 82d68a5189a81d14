package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.State;
import server.Unit;

/**
 * coupon_my: the user's coupons p.user.coupon [{id, code, name, type, amount, discount, preq,
 * is_add, coupon_tag, intro, goods, pd_from, pd_to, status}], each made from the catalogue's
 * p.coupon.&lt;code&gt; (whose "days" gives pd_to) by {@link #grant}.
 * submit_experience {curid} uses an experience coupon: its goods {type, no} join
 * p.user.qualification.&lt;type&gt;. convert_coupon {code} redeems a code of data/db/coupon_codes.json
 * ({code: {coupons:[codes]}}, once for each user) and queues the dialog of the coupons received.
 */
public class Coupon_my extends Unit {

    static JSONArray coupons(Call c) {
        JSONArray mine = c.userP().getJSONArray("coupon");
        if (mine == null) {
            mine = new JSONArray();
            c.userP().put("coupon", mine);
        }
        return mine;
    }

    /**
     * Gives the user a coupon of p.coupon.&lt;code&gt; unless limit of that code are held already
     * (limit 0: no limit); the coupon, or null with the refusal in c.
     */
    public static JSONObject grant(Call c, String code, int limit) {
        Object def = c.state.seed("p.coupon." + code);
        if (!(def instanceof JSONObject)) {
            c.fail("优惠券不存在");
            return null;
        }
        JSONArray mine = coupons(c);
        int held = 0;
        for (int i = 0; i < mine.size(); i++) {
            if (code.equals(mine.getJSONObject(i).getString("code"))) held++;
        }
        if (limit > 0 && held >= limit) {
            c.fail("已领取");
            return null;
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
        return coupon;
    }

    /**
     * submit_buy_coupon {code, limit} of a page that offers a coupon: gives the signed-in user the
     * coupon code, at most limit (default 1) of it, by {@link #grant}.
     */
    static void claim(Call c) {
        if (c.loggedIn() == null) return;
        int limit = c.param("limit").isEmpty() ? 1 : Integer.parseInt(c.param("limit"));
        if (grant(c, c.param("code"), limit) != null) {
            c.msg("领取成功");
        }
    }

    /** The user's coupon of that id, or null. */
    static JSONObject find(Call c, String id) {
        for (Object o : coupons(c)) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    public void submit_experience(Call c) {
        if (c.loggedIn() == null) return;
        JSONObject coupon = find(c, c.param("curid"));
        long now = System.currentTimeMillis() / 1000;
        if (coupon == null || !"experience".equals(coupon.getString("type"))) {
            c.fail("体验券不存在");
            return;
        }
        if (!"usable".equals(coupon.getString("status")) || coupon.getLongValue("pd_to") <= now) {
            c.fail("体验券已失效");
            return;
        }
        coupon.put("status", "used");
        String type = State.get(coupon, "goods.type").toString();
        Object held = State.get(c.userP(), "qualification." + type);
        JSONArray list = held instanceof JSONArray ? (JSONArray) held : new JSONArray();
        String no = State.get(coupon, "goods.no").toString();
        if (!list.contains(no)) list.add(no);
        c.setUserP("qualification." + type, list);
        c.setUserP("coupon", coupons(c));
        c.msg("使用成功");
    }

    public void convert_coupon(Call c) {
        if (c.loggedIn() == null) return;
        String code = c.param("code").trim();
        Object entry = State.get(c.state.db, "coupon_codes");
        JSONObject card = entry instanceof JSONObject ? ((JSONObject) entry).getJSONObject(code) : null;
        if (card == null) {
            c.fail("兑换码无效");
            return;
        }
        JSONArray usedBy = card.getJSONArray("used_by");
        if (usedBy == null) {
            usedBy = new JSONArray();
            card.put("used_by", usedBy);
        }
        if (usedBy.contains(c.user().getString("id"))) {
            c.fail("兑换码已使用");
            return;
        }
        JSONArray got = new JSONArray();
        for (Object k : card.getJSONArray("coupons")) {
            JSONObject coupon = grant(c, k.toString(), 0);
            JSONObject row = new JSONObject(true);
            row.put("name", coupon.getString("name"));
            row.put("amount", "discount".equals(coupon.getString("type")) ? coupon.getString("discount") + "折"
                    : coupon.getString("amount") == null ? "" : "¥" + coupon.getString("amount"));
            got.add(row);
        }
        usedBy.add(c.user().getString("id"));
        JSONObject content = new JSONObject(true);
        content.put("width", 80);
        content.put("topimage", JSONObject.parseObject("{\"url\":\"static/banner/coupon_top.png\"}"));
        content.put("coupon", got);
        JSONObject options = new JSONObject(true);
        options.put("closeable", true);
        options.put("type", "getcoupon");
        options.put("content", content);
        JSONObject param = new JSONObject(true);
        param.put("widget", "dialogbox");
        param.put("options", c.absolute(options));
        c.passive(key, "openWidget", param);
        c.msg("兑换成功");
    }
}
