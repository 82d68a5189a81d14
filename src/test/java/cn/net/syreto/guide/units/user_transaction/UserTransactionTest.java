package cn.net.syreto.guide.units.user_transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.shop_product.ShopTestBase;
import cn.net.syreto.guide.units.user_address.page.AddressListActivity;
import cn.net.syreto.guide.units.user_transaction.page.SelectCouponActivity;
import cn.net.syreto.guide.units.user_transaction.page.UserTransactionActivity;
import cn.net.syreto.guide.wxapi.WXPayEntryActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.units.User_order;

public class UserTransactionTest extends ShopTestBase {

    /** The seed account's coupon of the catalogue's code (as claiming gives it). */
    private void coupon(String code, String id) {
        JSONObject c = (JSONObject) server.state.seed("p.coupon." + code);
        long now = System.currentTimeMillis() / 1000;
        c.put("id", id);
        c.put("pd_from", now - 60);
        c.put("pd_to", now + 86400);
        c.put("status", "usable");
        JSONObject p = seed().getJSONObject("p");
        if (p.getJSONArray("coupon") == null) {
            p.put("coupon", new JSONArray());
        }
        p.getJSONArray("coupon").add(c);
    }

    private void address(int isDefault) {
        seed().getJSONObject("p").put("address", JSON.parseArray("[{\"id\":\"a1\",\"consignee\":\"小王\",\"phone\":\"13800138000\","
                + "\"text\":\"北京市,北京市,朝阳区\",\"address\":\"建国路1号\",\"default\":" + isDefault + "}]"));
    }

    private UserTransactionActivity buy(Activity from, String constructParam) {
        return (UserTransactionActivity) open(from, "user_transaction", "{\"constructParam\":" + constructParam + "}");
    }

    private JSONArray orders() {
        return User_order.orders(server.state, seed());
    }

    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.tv_title)).getText().toString() : "";
    }

    /** Alipay answers on a thread of its own, then the page asks the server: until the dialog titled so. */
    private boolean alipayAnswered(String title) throws InterruptedException {
        boolean shown = idleUntil(() -> {
            settle();
            return dialogTitle().equals(title);
        });
        return shown;
    }

    /** The address (select mode), a coupon, Alipay and WeChat: the order stays unpaid; WeChat's answer. */
    @Test
    public void payByAlipayOrWeChatLeavesTheOrderUnpaid() throws Exception {
        address(0);
        coupon("CP10", "k1");
        coupon("Z9", "k2");
        int before = orders().size();
        UserTransactionActivity page = buy(loggedIn(), "{\"action\":\"transaction\",\"products\":[{\"count\":2,\"no\":\"pr1\"}]}");
        View list = page.findViewById(R.id.erv_transaction);
        assertEquals("初级会计教材", text(row(list, 0), R.id.tv_label));
        assertEquals("x2", text(row(list, 0), R.id.tv_subtitle));
        assertEquals("¥116.00", text(row(list, 2), R.id.tv_amount));
        assertEquals("¥116.00", text(page, R.id.tv_price));
        assertEquals("请选择收货地址", text(page, R.id.tv_user_address));
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("请填写收货地址", toast());

        // the address list in select mode hands the tapped one back
        AddressListActivity addresses = (AddressListActivity) tap(page.findViewById(R.id.ll_area_address));
        assertTrue(tap(row(addresses.findViewById(R.id.erv_address), 0)) == page);
        assertEquals("小王  13800138000", text(page, R.id.tv_user_name_phone));

        // coupons: both single ones; the discount one on 116.00 takes 11.60
        SelectCouponActivity coupons = (SelectCouponActivity) tap(row(list, 3).findViewById(R.id.tv_amount));
        View discount = coupons.findViewById(R.id.rv_discount);
        assertEquals(2, rows(discount));
        int z9 = text(row(discount, 0), R.id.tv_name).equals("教材9折券") ? 0 : 1;
        tap(row(discount, z9));
        assertEquals("已选1张", text(coupons, R.id.tv_select));
        assertTrue(tap(coupons.findViewById(R.id.tv_btn)) == page);
        assertEquals("-11.60", text(row(list, 3), R.id.tv_amount));
        assertEquals("¥104.40", text(page, R.id.tv_price));

        // Alipay pays nothing: the order is recorded unpaid and the dialog says so
        tap(page.findViewById(R.id.tv_pay));
        assertTrue(alipayAnswered("支付未完成，订单待付款"));
        JSONObject order = orders().getJSONObject(0);
        assertEquals(before + 1, orders().size());
        assertEquals(1, order.getIntValue("status"));
        assertEquals("104.40", order.getString("amount"));
        assertEquals("北京市北京市朝阳区建国路1号", order.getJSONObject("express").getString("address"));
        assertEquals("[\"k2\"]", order.getJSONArray("coupons").toJSONString());
        ShadowDialog.getLatestDialog().dismiss();

        // WeChat: not without its app; with it, nothing answers and the check finds the order unpaid
        tap(page.findViewById(R.id.ll_wx));
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("请先安装微信", toast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // not WeChat's own signature: the SDK sends nothing to it
        wechat.signatures = new Signature[]{new Signature("0a0b")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("正在调起支付，请稍后...", toast());
        assertEquals(before + 2, orders().size());
        assertTrue(idleUntil(() -> dialogTitle().equals("支付未完成，订单待付款")));
        ShadowDialog.getLatestDialog().dismiss();

        // WeChat's answer reaches the page: cancelled; then, the order paid (by this test), paid
        tap(page.findViewById(R.id.tv_pay));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        entry.onResp(resp);
        settle();
        assertEquals("取消支付", toast());
        orders().getJSONObject(0).put("status", 2);
        resp.errCode = 0;
        entry.onResp(resp);
        settle();
        assertEquals("支付成功", dialogTitle());
    }

    /** The balance pays nothing, free goods are bought at once, a recharge stays unpaid; any catalogue item. */
    @Test
    public void balanceFreeGoodsAndRecharge() throws Exception {
        address(1);
        JSONObject amount = JSON.parseObject("{\"amount\":{\"balance\":\"50.00\",\"recharge\":\"50.00\",\"give\":\"0.00\"}}");
        seed().getJSONObject("p").put("balance", amount);
        Activity home = loggedIn();
        int before = orders().size();

        // the balance would cover it: the buy button, refused
        UserTransactionActivity page = buy(home, "{\"action\":\"transaction\",\"products\":[{\"count\":1,\"no\":\"pr3\"}]}");
        assertEquals("小王  13800138000", text(page, R.id.tv_user_name_phone));
        assertEquals("确认支付", text(page, R.id.tv_pay));
        assertEquals("余额抵扣\t¥19.90", text(page, R.id.tv_coupon_value));
        assertEquals(View.GONE, page.findViewById(R.id.ll_area_payment_oap).getVisibility());
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("支付未完成，订单待付款", dialogTitle());
        assertEquals(before, orders().size());
        assertEquals("50.00", seed().getJSONObject("p").getJSONObject("balance").getJSONObject("amount").getString("balance"));
        ShadowDialog.getLatestDialog().dismiss();
        page.finish();
        settle();

        // free goods from their page: no address, bought at once; back closes the product page too
        Activity product = open(home, "shop_product", "{\"constructParam\":{\"no\":\"pr4\"}}");
        page = (UserTransactionActivity) tap(product.findViewById(R.id.tv_buy));
        assertEquals(View.GONE, page.findViewById(R.id.ll_area_address).getVisibility());
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("支付成功", dialogTitle());
        assertEquals(2, orders().getJSONObject(0).getIntValue("status"));
        assertTrue(tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel)) == home);

        // a question set's product, as its guide opens the purchase
        page = buy(home, "{\"action\":\"transaction\",\"product\":\"qs2\"}");
        View list = page.findViewById(R.id.erv_transaction);
        assertEquals("初级会计实务 冲刺卷 半年有效期", text(row(list, 0), R.id.tv_label));
        assertEquals("39.00", text(row(list, 0), R.id.tv_amount));
        // qs2 ships its handouts: an address is asked for
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_area_address).getVisibility());
        page.finish();
        settle();

        // the wallet's recharge: at least the minimum; Alipay pays nothing
        page = buy(home, "{\"action\":\"recharge\"}");
        assertEquals("余额充值", text(page, R.id.tv_topbar_title));
        EditText input = page.findViewById(R.id.met_amount_default);
        assertEquals("50", input.getText().toString());
        input.setText("");
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("金额不能为空", toast());
        input.setText("5");
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("充值金额不能低于10.0元", toast());
        input.setText(".");
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("请输入正确的金额", toast());
        input.setText("20");
        tap(page.findViewById(R.id.tv_pay));
        assertTrue(alipayAnswered("充值未完成"));
        assertEquals("20.00", seed().getJSONArray("recharges").getJSONObject(0).getString("amount"));
        assertEquals("50.00", seed().getJSONObject("p").getJSONObject("balance").getJSONObject("amount").getString("balance"));
    }
}
