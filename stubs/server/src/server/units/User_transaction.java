package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import server.Call;
import server.State;
import server.Unit;

/**
 * user_transaction: buying (constructParam {action:"transaction", products:[{no, count}]} or
 * {action:"transaction", product, case}) and recharging the wallet ({action:"recharge"}).
 * A product no is one of p.store.products, or the no / associated_no of a question set, course or
 * identity, priced by its case (case_list: the case of that id, else the default one).
 * Prices: the lines' total, less the chosen coupons (p.user.coupon ids: one single coupon or any
 * stackable ones, each on the lines it applies to), less what the wallet balance covers.
 * Nothing is ever paid here: prepared_pay records an unpaid order (User_order.add) or recharge for
 * Alipay / WeChat, whose stand-ins pay nothing, and check_pay_result answers 3 (not paid) until
 * the order is paid (1); buy takes no money from the balance, so only an order left with nothing
 * to pay (free goods, or coupons covering it) is bought.
 */
public class User_transaction extends Unit {
    static final String[] KINDS = {"question_set", "course", "identity"};

    private JSONObject part(Call c, String path) {
        return (JSONObject) State.get(c.state.unitSeed(key), "data." + path);
    }

    static String money(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** {no, name, img, price, coupon_tag, express, kind} of product no (case: of a guide's item), or null. */
    static JSONObject item(Call c, String no, String caseId) {
        Object p = c.state.seed("p.store.products." + no);
        if (p instanceof JSONObject) {
            JSONObject s = (JSONObject) p;
            JSONObject out = new JSONObject(true);
            out.put("no", no);
            out.put("name", s.getString("name"));
            out.put("img", s.getString("img"));
            out.put("price", new BigDecimal(s.getString("amount")));
            out.put("coupon_tag", s.getJSONArray("coupon_tag") == null ? new JSONArray() : s.getJSONArray("coupon_tag"));
            out.put("express", s.getBooleanValue("express"));
            out.put("kind", "store");
            return out;
        }
        for (String kind : KINDS) {
            Object all = c.state.seed("p." + kind);
            if (!(all instanceof JSONObject)) continue;
            for (Object o : ((JSONObject) all).values()) {
                JSONObject i = (JSONObject) o;
                if (!no.equals(i.getString("associated_no")) && !no.equals(i.getString("no"))) continue;
                JSONArray cases = i.getJSONArray("case_list");
                JSONObject chosen = null;
                for (int k = 0; cases != null && k < cases.size(); k++) {
                    JSONObject cs = cases.getJSONObject(k);
                    if (caseId.isEmpty() ? cs.getBooleanValue("default") : caseId.equals(cs.getString("id"))) chosen = cs;
                }
                if (chosen == null && caseId.isEmpty() && cases != null && !cases.isEmpty()) chosen = cases.getJSONObject(0);
                if (chosen == null) return null;
                JSONObject out = new JSONObject(true);
                out.put("no", no);
                out.put("name", i.getString("name") + (chosen.getString("name") == null ? "" : " " + chosen.getString("name")));
                out.put("img", i.getString("img") != null ? i.getString("img") : i.getString("home_img"));
                out.put("price", new BigDecimal(chosen.getString("amount")));
                out.put("coupon_tag", i.getJSONArray("coupon_tag") == null ? JSONArray.parseArray("[\"" + kind + "\"]") : i.getJSONArray("coupon_tag"));
                out.put("express", i.getBooleanValue("express"));
                out.put("kind", kind);
                out.put("item", i.getString("no"));
                return out;
            }
        }
        return null;
    }

    /** The lines of a purchase (each item with count and amount = price × count), or null with c failed. */
    static List<JSONObject> lines(Call c) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray products = c.params().getJSONArray("products");
        if (products == null && !c.param("product").isEmpty()) {
            products = new JSONArray();
            JSONObject one = new JSONObject();
            one.put("no", c.param("product"));
            one.put("case", c.param("case"));
            products.add(one);
        }
        for (int i = 0; products != null && i < products.size(); i++) {
            JSONObject p = products.getJSONObject(i);
            int count = p.containsKey("count") ? p.getIntValue("count") : 1;
            JSONObject line = item(c, String.valueOf(p.getString("no")), p.getString("case") == null ? "" : p.getString("case"));
            if (line == null || count < 1) {
                c.fail("商品不存在");
                return null;
            }
            line.put("count", count);
            line.put("amount", line.getBigDecimal("price").multiply(new BigDecimal(count)));
            out.add(line);
        }
        if (out.isEmpty()) {
            c.fail("商品不存在");
            return null;
        }
        return out;
    }

    private static boolean applies(JSONObject coupon, JSONObject line) {
        JSONArray tags = coupon.getJSONArray("coupon_tag");
        if (tags == null) return false;
        if (tags.contains("all") || tags.contains(line.getString("no"))) return true;
        for (Object t : line.getJSONArray("coupon_tag")) {
            if (tags.contains(t)) return true;
        }
        return false;
    }

    /**
     * {total, cost_coupons, after, cost_balance, cost_payment} of the lines with the coupons of
     * params "coupons"; null with c failed when a coupon cannot be used.
     */
    static JSONObject price(Call c, List<JSONObject> lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject l : lines) total = total.add(l.getBigDecimal("amount"));
        JSONArray ids = c.params().getJSONArray("coupons");
        List<JSONObject> chosen = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject coupon = Coupon_my.find(c, ids.getString(i));
            if (coupon == null || !"usable".equals(coupon.getString("status")) || "experience".equals(coupon.getString("type"))
                    || coupon.getLongValue("pd_from") > now || coupon.getLongValue("pd_to") <= now) {
                c.fail("优惠券不可用");
                return null;
            }
            chosen.add(coupon);
        }
        for (JSONObject coupon : chosen) {
            if (coupon.getIntValue("is_add") != 1 && chosen.size() > 1) {
                c.fail("优惠券不可叠加使用");
                return null;
            }
        }
        BigDecimal off = BigDecimal.ZERO;
        for (JSONObject coupon : chosen) {
            BigDecimal base = BigDecimal.ZERO;
            for (JSONObject l : lines) {
                if (applies(coupon, l)) base = base.add(l.getBigDecimal("amount"));
            }
            if (base.signum() == 0 || base.compareTo(coupon.getBigDecimal("preq") == null ? BigDecimal.ZERO : coupon.getBigDecimal("preq")) < 0) {
                c.fail("未满足优惠券的使用条件");
                return null;
            }
            if ("discount".equals(coupon.getString("type"))) {
                off = off.add(base.multiply(BigDecimal.TEN.subtract(coupon.getBigDecimal("discount"))).divide(BigDecimal.TEN, 2, BigDecimal.ROUND_HALF_UP));
            } else {
                off = off.add(coupon.getBigDecimal("amount").min(base));
            }
        }
        BigDecimal after = total.subtract(off).max(BigDecimal.ZERO);
        BigDecimal balance = new BigDecimal(User_wallet.balance(c).getJSONObject("amount").getString("balance"));
        JSONObject m = new JSONObject(true);
        m.put("total", total);
        m.put("cost_coupons", off.min(total));
        m.put("after", after);
        m.put("cost_balance", balance.min(after));
        m.put("cost_payment", after.subtract(balance.min(after)));
        return m;
    }

    @Override
    public void construct(Call c) {
        if (c.loggedIn() == null) return;
        boolean recharge = "recharge".equals(c.param("action"));
        JSONObject t = part(c, recharge ? "recharge" : "transaction");
        JSONObject page = new JSONObject(true);
        page.put("topbar", t.get("topbar"));
        page.put("btn", t.get("btn"));
        JSONArray areas = new JSONArray();
        JSONObject parameter = new JSONObject(true);
        JSONObject amount = t.getJSONObject("area_amount");
        JSONObject moneys = new JSONObject(true);
        if (recharge) {
            parameter.put("reason", "recharge");
            moneys.put("cost_payment", amount.getString("amount_default"));
            moneys.put("cost_balance", "0.00");
        } else {
            List<JSONObject> lines = lines(c);
            JSONObject m = lines == null ? null : price(c, lines);
            if (m == null) return;
            parameter.put("reason", "transaction");
            parameter.putAll(c.params());
            parameter.remove("action");
            parameter.remove("coupons");
            boolean express = false;
            JSONArray products = new JSONArray();
            for (JSONObject l : lines) {
                express |= l.getBooleanValue("express");
                JSONObject p = new JSONObject(true);
                p.put("no", l.getString("no"));
                p.put("label", l.getString("name"));
                p.put("amount", money(l.getBigDecimal("amount")));
                p.put("subtitle", "x" + l.getIntValue("count"));
                p.put("coupon_tag", l.get("coupon_tag"));
                products.add(p);
            }
            if (express) {
                // the page picks the default address of p.user.address
                c.setUserP("address", User_address.addresses(c));
                JSONObject a = new JSONObject(true);
                a.put("key", "area_address");
                a.put("area_address", t.get("area_address"));
                areas.add(a);
            }
            JSONObject tr = (JSONObject) State.copy(t.getJSONObject("area_transaction"));
            tr.put("key", "area_transaction");
            tr.put("products", products);
            tr.getJSONObject("money").put("amount", "¥" + m.getBigDecimal("total").setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            areas.add(tr);
            page.put("coupon", t.get("coupon"));
            moneys.put("cost_payment", money(m.getBigDecimal("cost_payment")));
            moneys.put("cost_balance", m.getBigDecimal("cost_balance").setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            amount = (JSONObject) State.copy(amount);
            amount.put("amount_default", moneys.getString("cost_payment"));
        }
        JSONObject oap = new JSONObject(true);
        oap.put("key", "area_payment_oap");
        oap.put("area_amount", amount);
        oap.put("area_paymentmethod", part(c, "area_paymentmethod"));
        areas.add(oap);
        areas.add(t.get("area_explain"));
        page.put("moneys", moneys);
        page.put("areas", areas);
        JSONObject options = new JSONObject(true);
        options.put("balance_useable", true);
        options.put("voucher_useable", !recharge);
        c.d().put("page", c.absolute(page));
        c.d().put("options", options);
        c.d().put("parameter", parameter);
        JSONObject result = (JSONObject) State.copy(t.get("pay_result"));
        if (!c.param("product").isEmpty()) {
            // a guide's purchase: its page reloads (the product page closes itself: payment_success)
            State.set(result.getJSONObject("success").getJSONArray("btns").getJSONObject(0), "cmd_click.param.action", "reload");
        }
        c.d().put("pay_result", result);
    }

    /** constructParam + coupons: the prices with those coupons. */
    public void get_money(Call c) {
        if (c.loggedIn() == null) return;
        List<JSONObject> lines = lines(c);
        JSONObject m = lines == null ? null : price(c, lines);
        if (m == null) return;
        c.d().put("cost_coupons", money(m.getBigDecimal("cost_coupons")));
        c.d().put("cost_payment", money(m.getBigDecimal("cost_payment")));
        c.d().put("cost_balance", m.getBigDecimal("cost_balance").setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /** The order of the lines (address_data for goods sent by post), or null with c failed. */
    private JSONObject order(Call c, List<JSONObject> lines, JSONObject m) {
        JSONObject order = new JSONObject(true);
        order.put("amount", m.getBigDecimal("after").setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        JSONArray products = new JSONArray();
        boolean express = false;
        for (JSONObject l : lines) {
            express |= l.getBooleanValue("express");
            JSONObject p = new JSONObject(true);
            p.put("no", l.getString("no"));
            p.put("name", l.getString("name"));
            p.put("img", l.getString("img"));
            p.put("amount", l.getBigDecimal("price").setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            p.put("count", String.valueOf(l.getIntValue("count")));
            p.put("express", l.getBooleanValue("express") ? "未发货" : "");
            products.add(p);
        }
        if (express) {
            JSONObject a = JSONObject.parseObject(c.param("address_data").isEmpty() ? "{}" : c.param("address_data"));
            for (String k : new String[]{"consignee", "phone", "text", "address"}) {
                if (a.getString(k) == null || a.getString(k).trim().isEmpty()) {
                    c.fail("请填写收货地址");
                    return null;
                }
            }
            JSONObject e = new JSONObject(true);
            e.put("consignee", a.getString("consignee"));
            e.put("phone", a.getString("phone"));
            e.put("address", a.getString("text").replace(",", "") + a.getString("address"));
            e.put("delivery", new JSONArray());
            order.put("express", e);
        }
        order.put("products", products);
        JSONArray coupons = c.params().getJSONArray("coupons");
        order.put("coupons", coupons == null ? new JSONArray() : coupons);
        return order;
    }

    /**
     * parameter + paymentmethod (alipay | weixin) and amount (recharge) or address_data and coupons
     * (transaction): an unpaid order and what the payment app needs to pay it.
     */
    public void prepared_pay(Call c) {
        JSONObject user = c.loggedIn();
        if (user == null) return;
        String method = c.param("paymentmethod");
        if (!"alipay".equals(method) && !"weixin".equals(method)) {
            c.fail("请选择支付方式");
            return;
        }
        String no;
        String amount;
        String subject;
        if ("recharge".equals(c.param("reason"))) {
            BigDecimal value;
            try {
                value = new BigDecimal(c.param("amount"));
            } catch (NumberFormatException e) {
                value = BigDecimal.ZERO;
            }
            if (value.signum() <= 0) {
                c.fail("充值金额不正确");
                return;
            }
            JSONArray recharges = user.getJSONArray("recharges");
            if (recharges == null) {
                recharges = new JSONArray();
                user.put("recharges", recharges);
            }
            JSONObject r = new JSONObject(true);
            no = "R" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", recharges.size() + 1);
            amount = value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            r.put("no", no);
            r.put("amount", amount);
            r.put("status", 1);
            recharges.add(0, r);
            subject = "余额充值";
        } else {
            List<JSONObject> lines = lines(c);
            JSONObject m = lines == null ? null : price(c, lines);
            JSONObject order = m == null ? null : order(c, lines, m);
            if (order == null) return;
            User_order.add(c.state, user, order);
            no = order.getString("no");
            amount = m.getBigDecimal("cost_payment").setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            subject = lines.get(0).getString("name");
        }
        c.d().put("no", no);
        if ("weixin".equals(method)) {
            JSONObject w = new JSONObject(true);
            w.put("appid", "YOUR_WEIXIN_APPID");
            w.put("partnerid", "1900000000");
            w.put("prepayid", "wx" + no);
            w.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.put("package", "Sign=WXPay");
            // The prepayid is made here from the order number, whereas WeChat Pay gives it out
            // from its own unified-order call, and paysign is the hex of Java's hashCode of no +
            // amount rather than the signature WeChat Pay computes with the merchant key, so the
            // WeChat app will not take these parameters as a payment.
            w.put("paysign", Integer.toHexString((no + amount).hashCode()));
            c.d().put("create_data", w);
        } else {
            // Unlike an Alipay app-pay order string, this one has no sign, and it puts
            // out_trade_no, total_amount and subject at the top level instead of inside
            // biz_content, so the Alipay SDK cannot start a payment from it.
            c.d().put("create_data", "app_id=YOUR_ALIPAY_APPID&method=alipay.trade.app.pay&out_trade_no=" + no
                    + "&total_amount=" + amount + "&subject=" + subject);
        }
    }

    /** {no}: status 1 when the order (or recharge) is paid, else 3. */
    public void check_pay_result(Call c) {
        JSONObject user = c.loggedIn();
        if (user == null) return;
        String no = c.param("no");
        JSONObject found = User_order.find(c.state, user, no);
        JSONArray recharges = user.getJSONArray("recharges");
        for (int i = 0; found == null && recharges != null && i < recharges.size(); i++) {
            if (no.equals(recharges.getJSONObject(i).getString("no"))) found = recharges.getJSONObject(i);
        }
        if (found == null) {
            c.fail("订单不存在");
            return;
        }
        c.d().put("status", found.getIntValue("status") >= 2 ? 1 : 3);
    }

    /**
     * parameter + address_data + coupons: an order with nothing left to pay is taken (paid at
     * once; question sets, courses and identities join p.user.qualification); the wallet pays for
     * nothing, so any other is refused.
     */
    public void buy(Call c) {
        JSONObject user = c.loggedIn();
        if (user == null) return;
        List<JSONObject> lines = lines(c);
        JSONObject m = lines == null ? null : price(c, lines);
        JSONObject order = m == null ? null : order(c, lines, m);
        if (order == null) return;
        if (m.getBigDecimal("after").signum() > 0) {
            c.fail(m.getBigDecimal("cost_payment").signum() > 0 ? "余额不足" : "余额支付暂不可用");
            return;
        }
        User_order.add(c.state, user, order).put("status", 2);
        for (JSONObject l : lines) {
            String kind = l.getString("kind");
            if ("store".equals(kind)) continue;
            Object held = State.get(c.userP(), "qualification." + kind);
            JSONArray list = held instanceof JSONArray ? (JSONArray) held : new JSONArray();
            if (!list.contains(l.getString("item"))) list.add(l.getString("item"));
            c.setUserP("qualification." + kind, list);
        }
        c.msg("购买成功");
    }
}
