package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.Call;
import server.State;
import server.Unit;

/**
 * user_order: the user's orders by status tab. Orders live in the user record as "orders" (newest
 * first): {no, time, status (1 unpaid, 2 paid, 3 shipped), amount, express?:{consignee, phone,
 * address, delivery:[{logistics, logistics_order}]}, products:[{no, name, img, amount, count,
 * express}]}. The seed account's come from data/db/orders.json (by mobile); {@link #add} appends a
 * new, unpaid one (the shop's transactions).
 */
public class User_order extends Unit {
    static final int PAGE = 5;
    /** The status texts by code; tab i (from 1) lists the orders of status i, tab 0 all. */
    public static final String[] STATUS = {"", "待付款", "已付款", "已发货"};

    /** The user's orders, newest first (the live list: change it in place). */
    public static JSONArray orders(State state, JSONObject user) {
        JSONArray list = user.getJSONArray("orders");
        if (list == null) {
            Object seed = State.get(state.db, "orders." + user.getString("mobile"));
            list = seed instanceof JSONArray ? (JSONArray) State.copy(seed) : new JSONArray();
            user.put("orders", list);
        }
        return list;
    }

    /** Adds an order (status 1, unpaid) with a new number and the time now; returns it. */
    public static JSONObject add(State state, JSONObject user, JSONObject order) {
        JSONArray list = orders(state, user);
        Date now = new Date();
        order.put("no", "O" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", list.size() + 1));
        order.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
        order.put("status", 1);
        list.add(0, order);
        return order;
    }

    /** The order of that number, or null. */
    public static JSONObject find(State state, JSONObject user, String no) {
        for (Object o : orders(state, user)) {
            if (((JSONObject) o).getString("no").equals(no)) return (JSONObject) o;
        }
        return null;
    }

    /** A copy of the order for the client: status as its text, static/ pictures as URLs. */
    static JSONObject show(Call c, JSONObject order) {
        JSONObject o = (JSONObject) c.absolute(State.copy(order));
        int s = order.getIntValue("status");
        o.put("status", s > 0 && s < STATUS.length ? STATUS[s] : "");
        return o;
    }

    /**
     * {last_no:"", status:"0"} (the first load, a refresh): the first page of every tab, one array
     * each; else the page of tab status after order last_no.
     */
    public void get_order_list(Call c) {
        JSONObject user = c.loggedIn();
        if (user == null) return;
        String last = c.param("last_no");
        int status = c.params().getIntValue("status");
        if (last.isEmpty() && status == 0) {
            int tabs = c.state.unitSeed(key).getJSONObject("data").getJSONArray("area_menu").size();
            JSONArray all = new JSONArray();
            for (int i = 0; i < tabs; i++) all.add(page(c, user, i, ""));
            c.rt("d", all);
        } else {
            c.rt("d", page(c, user, status, last));
        }
    }

    private JSONArray page(Call c, JSONObject user, int status, String last) {
        JSONArray out = new JSONArray();
        boolean after = last.isEmpty();
        for (Object o : orders(c.state, user)) {
            JSONObject order = (JSONObject) o;
            if (status != 0 && order.getIntValue("status") != status) continue;
            if (!after) {
                after = order.getString("no").equals(last);
                continue;
            }
            if (out.size() == PAGE) break;
            out.add(show(c, order));
        }
        return out;
    }
}
