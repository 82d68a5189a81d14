/*
 * Tests the my-coupons unit through taps: the usable and unusable tabs, a coupon's details, using
 * an experience coupon, and redeeming a code, with the results read from rows, toasts, dialogs and
 * the pool. The coupons of the first test are written into the server record seed() gives before
 * the page opens; the second test starts from a user with none. tab reaches a tab fragment's view
 * through the ViewPager's MyCouponPagerAdapter, and the tests keep the views they took at first,
 * so the later checks expect the page to refresh those same lists in place.
 */
package cn.net.syreto.guide.units.coupon_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.coupon_details.page.CouponDetailsActivity;
import cn.net.syreto.guide.units.coupon_my.adapter.MyCouponPagerAdapter;
import cn.net.syreto.guide.units.coupon_my.page.ConvertCouponActivity;
import cn.net.syreto.guide.units.coupon_my.page.MyCouponActivity;
import cn.net.syreto.guide.units.shop_product.ShopTestBase;
import cn.net.syreto.guide.widgets.dialog.GetCouponDialog;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyCouponTest extends ShopTestBase {

    /**
     * Index 0 is the usable tab and index 1 the unusable one, as the assertions below read them.
     */
    private static View tab(MyCouponActivity page, int i) {
        return ((MyCouponPagerAdapter) ((ViewPager) page.findViewById(R.id.vp_content)).getAdapter()).getItem(i).getView();
    }

    /** Usable and unusable tabs, a coupon's details, an experience coupon used. */
    @Test
    public void tabsDetailsAndExperience() {
        // Validity bounds are in seconds: k1 and k2 end a day from now, k3 ended a minute ago, so
        // k3 is expected in the unusable tab ("已过期") although its status is usable.
        long now = System.currentTimeMillis() / 1000;
        seed().getJSONObject("p").put("coupon", JSON.parseArray("["
                + "{\"id\":\"k1\",\"code\":\"CP10\",\"name\":\"教材满50减10\",\"type\":\"cash\",\"amount\":\"10\",\"preq\":50,\"intro\":\"购买教材类商品满50元可用\",\"pd_from\":0,\"pd_to\":" + (now + 86400) + ",\"status\":\"usable\",\"coupon_tag\":[\"book\"]},"
                + "{\"id\":\"k2\",\"code\":\"TY7\",\"name\":\"冲刺卷体验券\",\"type\":\"experience\",\"preq\":0,\"pd_from\":0,\"pd_to\":" + (now + 86400) + ",\"status\":\"usable\",\"coupon_tag\":[],\"goods\":{\"type\":\"question_set\",\"no\":\"qs2\"}},"
                + "{\"id\":\"k3\",\"code\":\"CP5\",\"name\":\"无门槛5元券\",\"type\":\"cash\",\"amount\":\"5\",\"preq\":0,\"pd_from\":0,\"pd_to\":" + (now - 60) + ",\"status\":\"usable\",\"coupon_tag\":[\"all\"]}]"));
        MyCouponActivity page = (MyCouponActivity) open(loggedIn(), "coupon_my", "{}");
        assertEquals("我的优惠券", text(page, R.id.tv_topbar_title));
        View usable = tab(page, 0);
        View disable = tab(page, 1);
        // The usable tab holds k1 and k2; the first row shows k1's amount with ¥ and its preq of
        // 50 in the threshold text.
        assertEquals(2, rows(usable.findViewById(R.id.rv)));
        assertEquals("¥10", text(row(usable.findViewById(R.id.rv), 0), R.id.tv_amount));
        assertEquals("满50元可用", text(row(usable.findViewById(R.id.rv), 0), R.id.tv_preq));
        assertEquals(1, rows(disable.findViewById(R.id.rv)));
        assertEquals("已过期", text(row(disable.findViewById(R.id.rv), 0), R.id.tv_status));

        // A row tap opens that coupon's details; the content joins the intro and the code on two
        // lines.
        Activity details = tap(row(usable.findViewById(R.id.rv), 0));
        assertTrue(details instanceof CouponDetailsActivity);
        assertEquals("教材满50减10", text(details, R.id.tv_name));
        assertEquals("使用说明：购买教材类商品满50元可用\n券码：CP10", text(details, R.id.tv_content));
        // The top bar's back returns to the same MyCouponActivity instance.
        assertTrue(tap(details.findViewById(R.id.ll_topbar_Left)) == page);

        // the experience coupon: its question set becomes the user's, the coupon moves to the other tab
        assertEquals(View.GONE, row(usable.findViewById(R.id.rv), 0).findViewById(R.id.tv_use).getVisibility());
        // The cash coupon's row hides its use button, while the experience coupon in row 1 shows
        // one.
        tap(row(usable.findViewById(R.id.rv), 1).findViewById(R.id.tv_use));
        assertEquals("使用成功", toast());
        // Using it grants the coupon's goods (question set qs2) in p.user.qualification, and both
        // tabs reload: one usable left, two unusable with the used one first.
        assertEquals("[\"qs2\"]", Pdu.dp.getJsonArray("p.user.qualification.question_set").toJSONString());
        assertEquals(1, rows(usable.findViewById(R.id.rv)));
        assertEquals(2, rows(disable.findViewById(R.id.rv)));
        assertEquals("已使用", text(row(disable.findViewById(R.id.rv), 0), R.id.tv_status));
        // a tap on a row after the refresh opens that row's coupon
        details = tap(row(usable.findViewById(R.id.rv), 0));
        assertEquals("教材满50减10", text(details, R.id.tv_name));
    }

    /** Redeem a code (empty, a wrong one, once only); the coupons received, then my coupons. */
    @Test
    public void redeemACode() {
        MyCouponActivity page = (MyCouponActivity) open(loggedIn(), "coupon_my", "{}");
        View usable = tab(page, 0);
        // A user without coupons sees the empty text, with the redeem entry on the same tab.
        assertEquals("暂无优惠券", text(usable, R.id.tv_empty));
        ConvertCouponActivity redeem = (ConvertCouponActivity) tap(usable.findViewById(R.id.tv_convert_conpon));
        EditText code = redeem.findViewById(R.id.et_code);
        // An empty code is refused before any request, then a wrong code, then a valid one, which
        // opens a dialog of the two coupons it gave.
        tap(redeem.findViewById(R.id.tv_btn));
        assertEquals("请输入兑换码", toast());
        code.setText("NO-SUCH");
        tap(redeem.findViewById(R.id.tv_btn));
        assertEquals("兑换码无效", toast());
        code.setText("YHQ-2024");
        tap(redeem.findViewById(R.id.tv_btn));
        assertEquals("兑换成功", toast());
        GetCouponDialog dialog = (GetCouponDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, rows(dialog.findViewById(R.id.rv)));
        assertEquals("无门槛5元券", text(row(dialog.findViewById(R.id.rv), 0), R.id.tv_name));
        // the dialog's coupon opens my coupons
        Activity mine = tap(row(dialog.findViewById(R.id.rv), 1));
        assertTrue(mine instanceof MyCouponActivity);
        assertEquals(2, rows(tab((MyCouponActivity) mine, 0).findViewById(R.id.rv)));
        mine.finish();
        assertTrue(settle() == redeem);
        // Back on the redeem page the same code is refused a second time.
        code.setText("YHQ-2024");
        tap(redeem.findViewById(R.id.tv_btn));
        assertEquals("兑换码已使用", toast());
        // back: my coupons shows them
        redeem.onBackPressed();
        assertTrue(settle() == page);
        assertEquals(2, rows(usable.findViewById(R.id.rv)));
    }
}
