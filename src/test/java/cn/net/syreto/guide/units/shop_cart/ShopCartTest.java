/*
 * Drives the shopping cart end to end on a logged-in device, from the empty cart, through two
 * products added from their own pages, to the checkout hand-off. Every step acts through the views
 * and reads results back from their text. Later assertions depend on the cart contents left by
 * earlier steps, so the order of taps matters.
 */
package cn.net.syreto.guide.units.shop_cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.shop_cart.page.ShopCartActivity;
import cn.net.syreto.guide.units.shop_product.ShopTestBase;
import cn.net.syreto.guide.units.shop_product.page.ShopProductActivity;
import cn.net.syreto.guide.units.user_transaction.page.UserTransactionActivity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class ShopCartTest extends ShopTestBase {

    /** Rows with counts, add, reduce (not below one), delete, open a product, check out. */
    @Test
    public void editTheCartAndCheckOut() {
        Activity home = loggedIn();
        ShopCartActivity cart = (ShopCartActivity) open(home, "shop_cart", "{}");
        assertEquals("购物车", text(cart, R.id.tv_topbar_title));
        assertEquals("购物车是空的", text(cart, R.id.tv_empty));
        tap(cart.findViewById(R.id.tv_btn));
        // Tapping the checkout button on an empty cart opens nothing and only shows a toast
        // repeating the empty message.
        assertEquals("购物车是空的", toast());

        // two products from their pages, the cart from the second one's top bar
        ShopProductActivity product = (ShopProductActivity) open(cart, "shop_product", "{\"constructParam\":{\"no\":\"pr2\"}}");
        tap(product.findViewById(R.id.tv_join_cart));
        tap(product.findViewById(R.id.ll_topbar_Left));
        product = (ShopProductActivity) open(cart, "shop_product", "{\"constructParam\":{\"no\":\"pr1\"}}");
        tap(product.findViewById(R.id.tv_join_cart));
        // The badge counts the whole cart, pr2 and pr1 together, not just the product on this
        // page.
        assertEquals("2", text(product, R.id.tv_car_num));
        ShopCartActivity top = (ShopCartActivity) tap(product.findViewById(R.id.ll_topbar_right));
        View list = top.findViewById(R.id.recyclerView);
        assertEquals(2, rows(list));
        assertEquals("历年真题册", text(row(list, 0), R.id.tv_name));
        assertEquals("1", text(row(list, 1), R.id.tv_num));
        // 94.50 is pr1 at 58.00 plus the other product at 36.50; row 1 is pr1, as the next step
        // shows.
        assertEquals("¥94.50", text(top, R.id.tv_total));

        tap(row(list, 1).findViewById(R.id.fl_add));
        assertEquals("2", text(row(list, 1), R.id.tv_num));
        // One more pr1 gives 94.50 + 58.00 = 152.50.
        assertEquals("¥152.50", text(top, R.id.tv_total));
        tap(row(list, 1).findViewById(R.id.fl_redece));
        // Two reductions from 2 stop at 1, because a row's count never goes below one.
        tap(row(list, 1).findViewById(R.id.fl_redece));
        assertEquals("1", text(row(list, 1), R.id.tv_num));
        tap(row(list, 0).findViewById(R.id.ll_delete));
        assertEquals(1, rows(list));
        // Deleting row 0 removes the other product, which leaves pr1 alone at 58.00.
        assertEquals("¥58.00", text(top, R.id.tv_total));

        // a row opens its product
        Activity opened = tap(row(list, 0).findViewById(R.id.rl_view));
        assertEquals("初级会计教材", text(opened, R.id.tv_goods_name));
        tap(opened.findViewById(R.id.ll_topbar_Left));

        UserTransactionActivity buy = (UserTransactionActivity) tap(top.findViewById(R.id.tv_btn));
        // Both sides are parsed, so key order in the hand-off JSON does not matter.
        assertEquals(JSON.parse("{\"action\":\"transaction\",\"products\":[{\"count\":1,\"no\":\"pr1\"}]}"),
                JSON.parse(buy.unit.constructParam));
        buy.finish();
        // settle lets the finished transaction page go away before the cart's back button is
        // tapped.
        settle();
        // closing the cart: the product page below shows its count again
        assertTrue(tap(top.findViewById(R.id.ll_topbar_Left)) == product);
        // The pr1 page shows 1 again because the cart now holds only that item.
        assertEquals("1", text(product, R.id.tv_car_num));
    }
}
