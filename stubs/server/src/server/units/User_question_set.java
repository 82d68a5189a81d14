package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.State;
import server.Unit;

/**
 * user_question_set (a set of p.question_set, its volumes in the bank): submit_buy_coupon {no,
 * code, limit} gives the user a coupon of the catalogue p.coupon.&lt;code&gt; (at most limit of that
 * code) in p.user.coupon (Coupon_my.claim); submit_user_virtual_goods {no} adds a set the user
 * may use (free, or a product in p.user.qualification.question_set) to
 * p.user.virtual_goods.question_set and has the page reload (then showing the set's detail);
 * reset_data {qvid} forgets the answers of a volume and has the page reload its figures.
 */
public class User_question_set extends Unit {
    public void submit_buy_coupon(Call c) {
        Coupon_my.claim(c);
    }

    public void submit_user_virtual_goods(Call c) {
        addGoods(c, "question_set", "题集不存在");
    }

    /**
     * Adds p.&lt;kind&gt;.&lt;param no&gt; to p.user.virtual_goods.&lt;kind&gt; when the user may use it (free,
     * or in p.user.qualification.&lt;kind&gt;) and has the page reload; missing: the failure when no such.
     */
    protected void addGoods(Call c, String kind, String missing) {
        if (c.loggedIn() == null) return;
        JSONObject p = c.userP();
        String no = c.param("no");
        JSONObject item = (JSONObject) State.get(c.state.data, "p." + kind + "." + no);
        if (item == null) {
            c.fail(missing);
            return;
        }
        Object qualified = State.get(p, "qualification." + kind);
        if (!"free".equals(item.getString("usability"))
                && !(qualified instanceof JSONArray && ((JSONArray) qualified).contains(no))) {
            c.fail("暂无使用资格");
            return;
        }
        Object owned = State.get(p, "virtual_goods." + kind);
        JSONArray goods = owned instanceof JSONArray ? (JSONArray) owned : new JSONArray();
        if (!goods.contains(no)) goods.add(no);
        c.setUserP("virtual_goods." + kind, goods);
        c.reload(key);
        c.msg("领取成功");
    }

    public void reset_data(Call c) {
        if (c.loggedIn() == null) return;
        if (ExerBank.volumeQuestions(c.state, c.param("qvid")).isEmpty()) {
            c.fail("没有这卷题");
            return;
        }
        ExerBank.resetVolume(c.state, c.user(), c.param("qvid"));
        ExerBank.recompute(c);
        c.reload(key);
        c.msg("重置成功");
    }
}
