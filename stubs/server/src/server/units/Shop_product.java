package server.units;

import server.Call;
import server.State;
import server.Unit;

/**
 * shop_product: submit_buy_coupon {no, code, limit} claims the coupon that product no offers
 * (coupon_got.c_no), at most limit of it (Coupon_my.claim).
 */
public class Shop_product extends Unit {

    public void submit_buy_coupon(Call c) {
        if (c.loggedIn() == null) return;
        Object offered = State.get(c.state.data, "p.store.products." + c.param("no") + ".coupon_got.c_no");
        if (!c.param("code").equals(offered)) {
            c.fail("优惠券不存在");
            return;
        }
        Coupon_my.claim(c);
    }
}
