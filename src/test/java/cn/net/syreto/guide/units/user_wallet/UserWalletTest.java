/*
 * Tests for the wallet of a new tourist, whose balance and parts all start at zero. The first
 * redeems a recharge code once and withdraws, taking the recharge part before the gift part. The
 * second pages through the records and checks how the tabs split them. The third checks where the
 * coupon row and the balance button lead. Amounts are changed in the server's user data and then
 * reloaded into the page.
 */
package cn.net.syreto.guide.units.user_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.coupon_my.page.MyCouponActivity;
import cn.net.syreto.guide.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.syreto.guide.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import cn.net.syreto.guide.units.user_wallet.page.UserWalletActivity;
import cn.net.syreto.guide.units.user_wallet.page.UserWalletCodeActivity;
import cn.net.syreto.guide.units.user_wallet.page.UserWalletDetailActivity;
import cn.net.syreto.guide.units.user_wallet.page.UserWalletDrawActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserWalletTest extends AppTestBase {

    /**
     * Set by openWallet; the last test checks that leaving the wallet returns here.
     */
    private MainPage main;

    /** The tourist start (a new user: nothing in the wallet), then the wallet. */
    private UserWalletActivity openWallet() {
        main = touristHome();
        return (UserWalletActivity) open(main, "user_wallet", "{}");
    }

    /**
     * The balance is shown without a currency sign, its recharge and gift parts with ¥.
     */
    private static void assertAmounts(Activity wallet, String balance, String recharge, String give) {
        assertEquals(balance, text(wallet, R.id.tv_money));
        assertEquals("¥" + recharge, text(wallet, R.id.tv_money2));
        assertEquals("¥" + give, text(wallet, R.id.tv_money3));
    }

    /** Types into the code/draw page's field and taps its button. */
    private Activity submit(Activity page, String input) {
        ((EditText) page.findViewById(R.id.et_code)).setText(input);
        // Returns the page on top after the tap.
        return tap(page.findViewById(R.id.btn_code));
    }

    /** Confirms the success dialog of the code/draw page. */
    private Activity confirm(String message) {
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
        return tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
    }

    /** The balance and its parts, a recharge code redeemed once, a withdrawal up to the balance. */
    @Test
    public void redeemCodeAndWithdraw() {
        UserWalletActivity wallet = openWallet();
        assertEquals("我的钱包", text(wallet, R.id.tv_topbar_title));
        assertEquals("充值余额", text(wallet, R.id.tv_label2));
        assertAmounts(wallet, "0.00", "0.00", "0.00");

        Activity code = tap(wallet.findViewById(R.id.btn_code));
        assertTrue(code instanceof UserWalletCodeActivity);
        assertEquals("充值码充值", text(code, R.id.tv_topbar_title));
        // Input of only a space counts as empty.
        submit(code, " ");
        assertEquals("请输入充值码", toast());
        // codes are told apart by case
        submit(code, "cz50-8k2m");
        assertEquals("充值失败", toast());
        submit(code, "CZ50-8K2M");
        // Confirming the dialog closes the code page and returns to the wallet, now at 50.00, all
        // of it recharge.
        assertTrue(confirm("充值成功") == wallet);
        assertAmounts(wallet, "50.00", "50.00", "0.00");

        // a code serves once
        code = tap(wallet.findViewById(R.id.btn_code));
        // Reusing the redeemed code is refused.
        submit(code, "CZ50-8K2M");
        assertEquals("充值失败", toast());
        tap(code.findViewById(R.id.ll_topbar_Left));

        // a gift part (set here: nothing gives one) is taken after the recharge part
        JSONObject amount = serverUser().getJSONObject("p").getJSONObject("balance").getJSONObject("amount");
        amount.put("give", "10.00");
        amount.put("balance", "60.00");
        // The wallet reloads from the changed server data; settling lets the reload finish.
        wallet.constructUnitData();
        settle();
        assertAmounts(wallet, "60.00", "50.00", "10.00");

        Activity draw = tap(wallet.findViewById(R.id.btn_draw));
        assertTrue(draw instanceof UserWalletDrawActivity);
        // The draw field starts filled with the whole balance.
        assertEquals("60.00", ((EditText) draw.findViewById(R.id.et_code)).getText().toString());
        submit(draw, "");
        assertEquals("请输入提现金额", toast());
        // One cent above the 60.00 balance is refused.
        submit(draw, "60.01");
        assertEquals("提现失败", toast());
        submit(draw, "55");
        assertTrue(confirm("提现成功") == wallet);
        // Of the 55 withdrawn, 50 comes from the recharge part and 5 from the gift part: 60 - 55
        // leaves 5, with recharge 0 and gift 5.
        assertAmounts(wallet, "5.00", "0.00", "5.00");
    }

    /**
     * The tabs are found by their param1 argument; with no match, the AssertionError names the
     * missing type.
     */
    private static RecyclerView records(UserWalletDetailActivity detail, String type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("param1"))) {
                return find(f.getView(), RecyclerView.class);
            }
        }
        throw new AssertionError(type);
    }

    /** The records by type, page by page; back to the wallet. */
    @Test
    public void recordsByTypeWithPaging() {
        UserWalletActivity wallet = openWallet();
        // 12 records of this user: 1 to 12, the odd ones income
        JSONObject user = serverUser();
        JSONArray list = new JSONArray();
        // The loop counts down, so the newest record, id 12, is first. Odd ids are positive
        // (income), even ones negative: i=3 gives 3.00 and i=4 gives -4.00.
        for (int i = 12; i >= 1; i--) {
            JSONObject r = new JSONObject();
            r.put("id", String.valueOf(i));
            r.put("amount", (i % 2 == 1 ? "" : "-") + i + ".00");
            r.put("description", "记录" + i);
            r.put("created", "2025-01-01 10:00");
            list.add(r);
        }
        user.put("wallet_records", list);

        UserWalletDetailActivity detail = (UserWalletDetailActivity) tap(wallet.findViewById(R.id.ll_topbar_right));
        assertEquals("交易明细", text(detail, R.id.tv_topbar_title));
        RecyclerView all = records(detail, "all");
        UserWalletDetailRecordAdapter adapter = (UserWalletDetailRecordAdapter) all.getAdapter();
        // The first page holds 10 records; scrolling to the end loads the last 2, ending with id 1
        // and the no-more footer.
        assertEquals(10, adapter.getCount());
        toEnd(all);
        assertEquals(12, adapter.getCount());
        assertEquals("1", adapter.getItem(11).id);
        assertTrue(all.findViewById(R.id.tv_view_nomore) != null);

        UserWalletDetailRecordAdapter income = (UserWalletDetailRecordAdapter) records(detail, "income").getAdapter();
        // The income tab has the six odd ids, starting with 11.
        assertEquals(6, income.getCount());
        assertEquals("11", income.getItem(0).id);
        ((TabLayout) detail.findViewById(R.id.tl_record)).getTabAt(2).select();
        settle();
        RecyclerView expend = records(detail, "expend");
        // The third tab, index 2, lists spending, starting with the largest even id, -12.00.
        assertEquals("-12.00", ((TextView) expend.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money)).getText().toString());

        assertTrue(tap(detail.findViewById(R.id.ll_topbar_Left)) == wallet);
    }

    /** The coupon row opens my coupons; recharging (a payment) asks a tourist to bind a mobile first. */
    @Test
    public void couponsAndRechargeRunTheirCommands() {
        UserWalletActivity wallet = openWallet();
        assertTrue(tap(wallet.findViewById(R.id.ll_area_coupon)) instanceof MyCouponActivity);
        top().finish();
        assertTrue(settle() == wallet);
        // Recharging is a payment, so a tourist is sent to bind a mobile instead of to the
        // recharge page.
        assertTrue(tap(wallet.findViewById(R.id.btn_balance)) instanceof TouristBinddingActivity);
        top().finish();
        // Closing the page on top and settling brings the wallet back.
        assertTrue(settle() == wallet);
        assertTrue(tap(wallet.findViewById(R.id.ll_topbar_Left)) == main);
    }
}
