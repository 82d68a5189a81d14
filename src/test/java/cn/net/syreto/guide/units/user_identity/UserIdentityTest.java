/*
 * Tests for the identity shopping guide opened from the user-centre row. They cover the coupon
 * claim, choosing a purchase case in a popup, the param the buy button's command carries, and the
 * page shown to a user who already holds the qualification. Client data lives in Pdu.dp and server
 * data in the seed user's JSON. The tests set both sides before calling reload(), because the
 * page's local fields and its server construct are checked separately.
 */
package cn.net.syreto.guide.units.user_identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;
import cn.net.syreto.guide.units.test_a.TestPage;
import cn.net.syreto.guide.units.user_center.UserCenterTestBase;
import cn.net.syreto.guide.units.user_identity.page.UserIdentityShoppingGuideActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import server.State;

public class UserIdentityTest extends UserCenterTestBase {

    private UserIdentityShoppingGuideActivity guide() {
        MainPage main = centre();
        return (UserIdentityShoppingGuideActivity) tap(row(main.getWindow().getDecorView(), "身份认证"));
    }

    /** Read the guide, claim its coupon (once), choose a case, buy: the buy command gets product and case. */
    @Test
    public void claimCouponChooseCaseAndBuy() {
        UserIdentityShoppingGuideActivity page = guide();
        View root = page.getWindow().getDecorView();
        assertEquals("认证导购员", text(root, R.id.tv_title));
        assertEquals("满100减20", text(root, R.id.tv_coupons_desc));
        assertEquals("￥199.00  1年", text(root, R.id.tv_buy_info));
        assertTrue(find(root, "权益介绍") != null && find(root, "常见问题") != null);
        // Claiming stores the coupon in the client's p.user.coupon, marks it usable, and changes
        // the button label.
        tap(page.findViewById(R.id.tv_get_coupon));
        assertEquals("领取成功", toast());
        assertEquals("已领取", text(root, R.id.tv_get_coupon));
        JSONArray mine = Pdu.dp.getJsonArray("p.user.coupon");
        assertEquals("CP20", mine.getJSONObject(0).getString("code"));
        assertEquals("usable", mine.getJSONObject(0).getString("status"));
        // A second tap must not add another coupon on the server: the seed user's p.coupon still
        // has one entry.
        tap(page.findViewById(R.id.tv_get_coupon));
        assertEquals(1, ((JSONArray) State.get(seed(), "p.coupon")).size());

        // the buy command (openUnit user_transaction) pointed at a test unit to see its options
        Pdu.dp.set("u.user_identity.data.pages.buy.area_buy.btn_right.product.cmd_click.param.unitKey", "test_a");
        // The changed unitKey only takes effect once the unit data is rebuilt from local data.
        page.constructUnitData(BaseUnitActivity.LOCAL);
        tap(page.findViewById(R.id.ll_area_buy_left));
        PopupWindow pop = popup();
        // Choosing the two-year row closes the popup and rewrites the price line with that case's
        // price and term.
        tap(row(pop.getContentView(), "两年"));
        assertFalse(pop.isShowing());
        assertEquals("￥299.50  2年", text(root, R.id.tv_buy_info));
        TestPage buy = (TestPage) tap(page.findViewById(R.id.btn_buy));
        // The test unit keeps the param it was opened with, so the buy command's action, product
        // id and chosen case can be read back.
        JSONObject cp = JSON.parseObject(buy.unit.constructParam);
        assertEquals("transaction", cp.getString("action"));
        assertEquals("id1", cp.getString("product"));
        assertEquals("c2", cp.getString("case"));

        // bought: shown again, the page has the detail bar and no coupon or prompt
        buy.finish();
        // settle() lets the guide return to the top before it is reloaded.
        settle();
        // Qualification is set on both sides: in the server seed for the reload, and in Pdu.dp for
        // the page's local view.
        State.set(seed(), "p.qualification.identity", JSON.parse("[\"id1\"]"));
        Pdu.dp.set("p.user.qualification.identity", "[\"id1\"]");
        page.reload("");
        settle();
        // Once qualified, the page shows the second buy bar, and the coupon block and the prompt
        // are gone.
        assertTrue(page.findViewById(R.id.ll_area_buy_left2).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.ll_coupons).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_prompt).getVisibility());
    }

    /** Qualified users see the detail bar; its expiry comes with the server construct (reload). */
    @Test
    public void qualifiedUserSeesExpiry() {
        JSONObject user = seed();
        State.set(user, "p.qualification.identity", JSON.parse("[\"id1\"]"));
        // The expiry is set only in the seed; before reload() the bar is checked just for its
        // opened label, and tv_text2 is checked afterwards.
        State.set(user, "p.qualification_expiry.identity.id1", "2027-01-01");
        UserIdentityShoppingGuideActivity page = guide();
        assertTrue(page.findViewById(R.id.ll_area_buy_left2).isShown());
        assertEquals("已开通", text(page.getWindow().getDecorView(), R.id.tv_text1));
        page.reload("");
        settle();
        assertEquals("有效期至 2027-01-01", text(page.getWindow().getDecorView(), R.id.tv_text2));
        // For a qualified user the buy button's label changes to the renewal text.
        assertEquals("续费", ((android.widget.TextView) page.findViewById(R.id.btn_buy)).getText().toString());
    }
}
