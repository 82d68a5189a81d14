package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * user_order_details: construct with constructParam {no} answers that order of the user (see
 * {@link User_order}) in rt.d.
 */
public class User_order_details extends Unit {
    @Override
    public void construct(Call c) {
        super.construct(c);
        JSONObject user = c.user();
        JSONObject order = user == null ? null : User_order.find(c.state, user, c.param("no"));
        if (order == null) {
            c.fail("订单不存在");
            return;
        }
        c.ok(User_order.show(c, order));
    }
}
