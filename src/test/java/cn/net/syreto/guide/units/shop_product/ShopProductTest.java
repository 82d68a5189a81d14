/*
 * Covers the product detail page for pr1. It checks what the page shows: pictures, prices, the
 * package and related products. It also checks what the buttons do: coupon, share, cart and buy,
 * plus what happens with an unknown product number. The picture pager and the related list fill
 * asynchronously, so the test waits with idleUntil before reading them.
 */
package cn.net.syreto.guide.units.shop_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.shop_product.page.ShopProductActivity;
import cn.net.syreto.guide.units.user_transaction.page.UserTransactionActivity;
import cn.net.syreto.guide.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShopProductTest extends ShopTestBase {

    private ShopProductActivity product(Activity from, String no) {
        // The product number is placed directly inside the constructParam JSON.
        return (ShopProductActivity) open(from, "shop_product", "{\"constructParam\":{\"no\":\"" + no + "\"}}");
    }

    /** Pictures, price, package contents, the teacher's word, related products. */
    @Test
    public void showsTheProduct() throws Exception {
        ShopProductActivity page = product(loggedIn(), "pr1");
        assertEquals("初级会计教材", text(page, R.id.tv_goods_name));
        assertEquals("¥58.00", text(page, R.id.tv_price));
        assertEquals("¥78.00", text(page, R.id.tv_old_price));
        assertEquals("满99元包邮", text(page, R.id.tv_prompt));
        assertEquals("张老师", text(page, R.id.tv_teacher_name));
        assertEquals("商品介绍", text(page, R.id.tv_introduction));
        ViewPager pics = page.findViewById(R.id.banner_view_pager);
        // The pager's adapter is set only after loading, so its count cannot be read until this
        // wait returns true.
        assertTrue(idleUntil(() -> pics.getAdapter() != null));
        assertEquals(3, pics.getAdapter().getCount());
        pics.setCurrentItem(2);
        // The index label is one-based, so item 2 of three reads 3/3.
        assertEquals("3/3", text(page, R.id.tv_index));
        // the package: its items, their summed price, the package price
        assertEquals(2, rows(page.findViewById(R.id.rv_combo)));
        // 78.00 is the summed price of the package's two items, shown as the old price against the
        // 58.00 package price.
        assertEquals("¥78.00", text(page, R.id.tv_combo_old_price));
        assertEquals("套餐价：¥58.00", text(page, R.id.tv_combo_price));
        // related: the other products whose keywords hold this one's; one goes into the cart
        View related = page.findViewById(R.id.rv_commend);
        assertTrue(idleUntil(() -> find(related, android.support.v7.widget.RecyclerView.class).getAdapter() != null));
        // Once the adapter exists, settle lets the rows lay out so row() can find their view
        // holders.
        settle();
        assertEquals(2, rows(related));
        // the order follows the catalogue's keys
        int first = text(row(related, 0), R.id.tv_name).equals("历年真题册") ? 0 : 1;
        // Which related row comes first follows the catalogue's key order, so first picks the row
        // by its name instead of assuming a position.
        assertEquals("历年真题册", text(row(related, first), R.id.tv_name));
        tap(row(related, first).findViewById(R.id.iv_cart));
        assertEquals("1", text(page, R.id.tv_car_num));
        assertEquals("已加入购物车", toast());
        // 1 - first is the index of the other related row.
        Activity other = tap(row(related, 1 - first));
        assertEquals("考点速记卡", text(other, R.id.tv_goods_name));
        // back closes this page only
        assertTrue(tap(other.findViewById(R.id.ll_topbar_Left)) == page);
    }

    /** Claim the coupon, share, add to the cart (the badge), buy now. */
    @Test
    public void claimShareAddAndBuy() {
        Activity home = loggedIn();
        ShopProductActivity page = product(home, "pr1");
        tap(page.findViewById(R.id.tv_get_coupon));
        assertEquals("领取成功", toast());
        assertEquals("已领取", text(page, R.id.tv_get_coupon));
        // The claimed coupon is stored in the data pool under the user's coupons.
        assertEquals("CP10", Pdu.dp.getJsonArray("p.user.coupon").getJSONObject(0).getString("code"));
        // held already: the next tap asks nothing
        tap(page.findViewById(R.id.tv_get_coupon));
        // The seed account's coupon list on the server side still holds one entry, so the second
        // tap on a claimed coupon sends no new claim.
        assertEquals(1, seed().getJSONObject("p").getJSONArray("coupon").size());

        tap(page.findViewById(R.id.ll_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomShareDialog);
        // The share sheet is dismissed so it does not stay over the page during the next taps.
        ShadowDialog.getLatestDialog().dismiss();

        tap(page.findViewById(R.id.tv_join_cart));
        assertEquals("1", text(page, R.id.tv_car_num));
        assertEquals("已加入购物车", text(page, R.id.tv_join_cart));
        tap(page.findViewById(R.id.tv_join_cart));
        // A second tap on the join button leaves the count at 1.
        assertEquals("1", text(page, R.id.tv_car_num));

        Activity buy = tap(page.findViewById(R.id.tv_buy));
        assertTrue(buy instanceof UserTransactionActivity);
        assertEquals(JSON.parse("[{\"count\":1,\"no\":\"pr1\"}]"),
                JSON.parse(param(buy, "products")));

        // a product that the catalogue does not have
        buy.finish();
        settle();
        // An unknown number opens no page: this page stays on top and a toast explains.
        assertTrue(product(page, "nope") == page);
        assertEquals("该商品不存在", toast());
    }
}
