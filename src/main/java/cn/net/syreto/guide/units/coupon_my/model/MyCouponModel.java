package cn.net.syreto.guide.units.coupon_my.model;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The user's coupons, p.user.coupon: [{id, code, name, type ("cash" 满减, "discount" 折扣,
 * "experience" 体验), amount, discount, preq, is_add (1: may be added to other coupons),
 * pd_from, pd_to (seconds), status ("usable" until used), coupon_tag[], goods}].
 * For a purchase the coupons that apply to its products are sorted into the stackable (addArray)
 * and the single-choice (noAddArray) lists.
 */
public class MyCouponModel {
    private JSONArray addArray = new JSONArray();
    private JSONArray noAddArray = new JSONArray();

    /** The coupons that can be used now: status "usable" and not past pd_to. */
    public JSONArray getData() {
        return filter(true);
    }

    /** The coupons that can no longer be used: used, or past pd_to. */
    public JSONArray getDisableData() {
        return filter(false);
    }

    private static JSONArray filter(boolean usable) {
        JSONArray out = new JSONArray();
        JSONArray all = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; all != null && i < all.size(); i++) {
            if (usable(all.getJSONObject(i)) == usable) {
                out.add(all.getJSONObject(i));
            }
        }
        return out;
    }

    /** Whether a coupon can be used now: status "usable" and not past pd_to (0: no end). */
    public static boolean usable(JSONObject c) {
        long now = System.currentTimeMillis() / 1000;
        return "usable".equals(c.getString("status")) && (c.getLongValue("pd_to") == 0 || c.getLongValue("pd_to") > now);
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

    public void setAddArray(JSONArray addArray) {
        this.addArray = addArray;
    }

    public void setNoAddArray(JSONArray noAddArray) {
        this.noAddArray = noAddArray;
    }

    public JSONArray getAddArray() {
        return addArray;
    }

    public JSONArray getNoAddArray() {
        return noAddArray;
    }

    /** Both lists, the stackable first. */
    public JSONArray getTotalArray() {
        JSONArray total = new JSONArray();
        total.addAll(addArray);
        total.addAll(noAddArray);
        return total;
    }

    /**
     * Adds the usable purchase coupons of all that apply to product no (tags couponTags) to the
     * stackable or the single-choice list, each coupon once.
     */
    public void getDataByIsAdd(JSONArray all, String no, JSONArray couponTags) {
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (!usable(c) || "experience".equals(c.getString("type")) || !applies(c, no, couponTags)
                    || contains(addArray, c) || contains(noAddArray, c)) {
                continue;
            }
            if (c.getIntValue("is_add") == 1) {
                addArray.add(c);
            } else {
                noAddArray.add(c);
            }
        }
    }

    /** Whether one of the coupons applies to product no. */
    public boolean productCanUseCoupon(JSONArray total, String no, JSONArray couponTags) {
        for (int i = 0; total != null && i < total.size(); i++) {
            if (applies(total.getJSONObject(i), no, couponTags)) {
                return true;
            }
        }
        return false;
    }

    /** A coupon tagged "all", the product's no or one of its tags applies to it. */
    private static boolean applies(JSONObject c, String no, JSONArray couponTags) {
        JSONArray tags = c.getJSONArray("coupon_tag");
        if (tags == null) {
            return false;
        }
        if (tags.contains("all") || tags.contains(no)) {
            return true;
        }
        for (int i = 0; couponTags != null && i < couponTags.size(); i++) {
            if (tags.contains(couponTags.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JSONArray list, JSONObject c) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("id").equals(c.getString("id"))) {
                return true;
            }
        }
        return false;
    }
}
