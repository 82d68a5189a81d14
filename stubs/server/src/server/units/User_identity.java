package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.State;
import server.Unit;

/**
 * user_identity (identity guide p.identity.&lt;no&gt;): the construct answers rt.d.expiry, the end of
 * the user's qualification p.user.qualification_expiry.identity.&lt;no&gt; when there is one;
 * submit_buy_coupon {no, code, limit} gives the user a coupon of the catalogue p.coupon.&lt;code&gt;
 * (at most limit of that code), added to p.user.coupon with its id, validity and status "usable"
 * (Coupon_my.claim).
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
        Coupon_my.claim(c);
    }
}
