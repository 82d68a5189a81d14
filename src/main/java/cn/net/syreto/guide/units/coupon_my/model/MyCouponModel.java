package cn.net.syreto.guide.units.coupon_my.model;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The user's coupons, p.user.coupon: [{id, code, name, type, amount, preq, pd_from, pd_to
 * (seconds), status ("usable" until used), coupon_tag[]}].
 */
public class MyCouponModel {

    /** The coupons that can be used now: status "usable" and not past pd_to. */
    public JSONArray getData() {
        JSONArray out = new JSONArray();
        JSONArray all = Pdu.dp.getJsonArray("p.user.coupon");
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            if ("usable".equals(c.getString("status")) && (c.getLongValue("pd_to") == 0 || c.getLongValue("pd_to") > now)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Whether the user holds a coupon of this code (claimed before, whatever its state). */
    public boolean checkPossessCoupon(String code) {
        JSONArray all = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; all != null && code != null && i < all.size(); i++) {
            if (code.equals(all.getJSONObject(i).getString("code"))) {
                return true;
            }
        }
        return false;
    }
}
