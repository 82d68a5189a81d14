package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.Call;
import server.State;
import server.Unit;

/**
 * user_wallet: the user's balance p.user.balance.amount {balance, recharge, give} (all "0.00" at
 * first: nothing is paid here) and its records (the user record's "wallet_records", newest first:
 * {id, reference_no, reason, created, amount (signed), paymenttype, userid, description}).
 * check_code redeems a recharge code of data/db/recharge_codes.json ({code: {amount}}, each once)
 * into the recharge part; draw_money takes at most the balance out, the recharge part first.
 */
public class User_wallet extends Unit {
    static final int PAGE = 10;

    /** Construct: the unit data and the user's current balance. */
    @Override
    public void construct(Call c) {
        super.construct(c);
        if (c.loggedIn() == null) return;
        c.setUserP("balance", balance(c));
    }

    /** The user's balance node {amount:{balance, recharge, give}}, made on first use. */
    static JSONObject balance(Call c) {
        Object b = State.get(c.userP(), "balance.amount");
        if (!(b instanceof JSONObject)) {
            JSONObject amount = new JSONObject(true);
            amount.put("balance", "0.00");
            amount.put("recharge", "0.00");
            amount.put("give", "0.00");
            State.set(c.userP(), "balance.amount", amount);
        }
        return c.userP().getJSONObject("balance");
    }

    static BigDecimal money(JSONObject amount, String k) {
        return new BigDecimal(amount.getString(k));
    }

    /** Sets the two parts, the balance their sum, and patches p.user.balance. */
    static void setParts(Call c, BigDecimal recharge, BigDecimal give) {
        JSONObject amount = balance(c).getJSONObject("amount");
        amount.put("recharge", recharge.setScale(2).toPlainString());
        amount.put("give", give.setScale(2).toPlainString());
        amount.put("balance", recharge.add(give).setScale(2).toPlainString());
        c.setUserP("balance", balance(c));
    }

    /** Adds a record (newest first); amount is signed: income above 0, expense below. */
    static void record(Call c, BigDecimal amount, String reason, String paymenttype, String reference, String description) {
        JSONObject user = c.user();
        JSONArray list = user.getJSONArray("wallet_records");
        if (list == null) {
            list = new JSONArray();
            user.put("wallet_records", list);
        }
        int id = user.getIntValue("wallet_seq") + 1;
        user.put("wallet_seq", id);
        JSONObject r = new JSONObject(true);
        r.put("id", String.valueOf(id));
        r.put("reference_no", reference);
        r.put("reason", reason);
        r.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        r.put("amount", amount.setScale(2).toPlainString());
        r.put("paymenttype", paymenttype);
        r.put("userid", user.getString("id"));
        r.put("description", description);
        list.add(0, r);
    }

    /** {type: all|income|expend, lastid?}: the next page of records after lastid. */
    public void get_recordlist(Call c) {
        JSONObject user = c.loggedIn();
        if (user == null) return;
        String type = c.param("type");
        String last = c.param("lastid");
        JSONArray list = user.getJSONArray("wallet_records");
        JSONArray page = new JSONArray();
        boolean after = last.isEmpty();
        for (Object o : list == null ? new JSONArray() : list) {
            JSONObject r = (JSONObject) o;
            int sign = new BigDecimal(r.getString("amount")).signum();
            if ("income".equals(type) && sign <= 0 || "expend".equals(type) && sign >= 0) continue;
            if (!after) {
                after = r.getString("id").equals(last);
                continue;
            }
            if (page.size() == PAGE) break;
            page.add(State.copy(r));
        }
        c.d().put("lastid", page.isEmpty() ? last : page.getJSONObject(page.size() - 1).getString("id"));
        c.d().put("list_data", page);
    }

    /** {code}: a recharge code not used yet adds its amount to the recharge part. */
    public void check_code(Call c) {
        if (c.loggedIn() == null) return;
        String code = c.param("code");
        Object card = State.get(c.state.db, "recharge_codes");
        JSONObject entry = card instanceof JSONObject ? ((JSONObject) card).getJSONObject(code) : null;
        if (entry == null) {
            c.fail("充值码无效");
            return;
        }
        if (entry.getString("used_by") != null) {
            c.fail("充值码已被使用");
            return;
        }
        entry.put("used_by", c.user().getString("id"));
        BigDecimal value = new BigDecimal(entry.getString("amount"));
        JSONObject amount = balance(c).getJSONObject("amount");
        setParts(c, money(amount, "recharge").add(value), money(amount, "give"));
        record(c, value, "recharge_code", "code", code, "充值码充值");
        c.msg("充值成功");
    }

    /** {money}: more than 0 and at most the balance; the recharge part is used first. */
    public void draw_money(Call c) {
        if (c.loggedIn() == null) return;
        BigDecimal want;
        try {
            want = new BigDecimal(c.param("money").trim());
        } catch (NumberFormatException e) {
            want = BigDecimal.ZERO;
        }
        if (want.signum() <= 0 || want.scale() > 2) {
            c.fail("提现金额不正确");
            return;
        }
        JSONObject amount = balance(c).getJSONObject("amount");
        BigDecimal recharge = money(amount, "recharge");
        BigDecimal give = money(amount, "give");
        if (want.compareTo(recharge.add(give)) > 0) {
            c.fail("余额不足");
            return;
        }
        BigDecimal fromRecharge = want.min(recharge);
        setParts(c, recharge.subtract(fromRecharge), give.subtract(want.subtract(fromRecharge)));
        record(c, want.negate(), "withdraw", "balance", "", "余额提现");
        c.msg("提现成功");
    }
}
