/*
 * Tests the store's product list and its search page, both reached from a logged-in home. The
 * first test uses the list's cart icons, product rows and top-bar cart button. It checks that the
 * badge follows the shared cart in ShoppingcartUtil, even after a product page changes that cart.
 * The second test drives the search page through the search helper and checks results, the empty
 * view and the search history kept in the data pool under l.shop_productlist.history.label.
 */
package cn.net.syreto.guide.units.shop_productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.shop_cart.page.ShopCartActivity;
import cn.net.syreto.guide.units.shop_product.ShopTestBase;
import cn.net.syreto.guide.units.shop_product.page.ShopProductActivity;
import cn.net.syreto.guide.units.shop_productlist.page.ProductSearchActivity;
import cn.net.syreto.guide.units.shop_productlist.page.ShopProductListActivity;
import cn.net.syreto.guide.utils.ShoppingcartUtil;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

public class ShopProductListTest extends ShopTestBase {

    /** The store, as home's menu entry opens it. */
    private ShopProductListActivity store() {
        // Each call logs in afresh, so every test gets a new store for the seed account.
        return (ShopProductListActivity) open(loggedIn(), "shop_productlist", "{}");
    }

    /** Browse every product, put one in and out of the cart, open one, open the cart. */
    @Test
    public void browseAddAndOpen() {
        ShopProductListActivity store = store();
        assertEquals("商城", text(store, R.id.tv_topbar_title));
        assertEquals(2, ((BGABanner) store.findViewById(R.id.banner_guide_content)).getItemCount());
        View list = store.findViewById(R.id.recyclerView);
        // The list shows all four catalogue products, starting with pr1.
        assertEquals(4, rows(list));
        assertEquals("初级会计教材", text(row(list, 0), R.id.tv_name));
        assertEquals("¥58.00", text(row(list, 0), R.id.tv_price));

        tap(row(list, 2).findViewById(R.id.iv_cart));
        assertEquals("已加入购物车", toast());
        assertEquals("1", text(store, R.id.tv_car_num));
        // Row 2 is pr3, which the cart now holds once.
        assertEquals(1, ShoppingcartUtil.getInstance().getitemcount("pr3"));
        // The row's cart icon toggles, so a second tap takes pr3 out again.
        tap(row(list, 2).findViewById(R.id.iv_cart));
        assertEquals("已移出购物车", toast());
        // With the cart empty, the badge is hidden rather than showing 0.
        assertEquals(View.GONE, store.findViewById(R.id.tv_car_num).getVisibility());

        Activity product = tap(row(list, 1));
        assertTrue(product instanceof ShopProductActivity);
        assertEquals("历年真题册", text(product, R.id.tv_goods_name));
        tap(product.findViewById(R.id.tv_join_cart));
        // back: the list shows the cart as the product page left it
        assertTrue(tap(product.findViewById(R.id.ll_topbar_Left)) == store);
        // The join-cart tap on the product page shows here once back on the list, so the list
        // reads the cart again when it is shown.
        assertEquals("1", text(store, R.id.tv_car_num));
        assertTrue(tap(store.findViewById(R.id.ll_topbar_right)) instanceof ShopCartActivity);
    }

    private static void search(ProductSearchActivity page, String keys) {
        EditText input = page.findViewById(R.id.et_search);
        input.setText(keys);
        // Firing the search action on the field runs the same editor-action handling as the
        // keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Search by keyword (empty input ignored), by a hot word or the history; clear it; add a result. */
    @Test
    public void searchByKeywordHotWordAndHistory() throws Exception {
        ShopProductListActivity store = store();
        ProductSearchActivity page = (ProductSearchActivity) tap(store.findViewById(R.id.ll_search));
        View results = page.findViewById(R.id.recyclerView);
        TagFlowLayout history = page.findViewById(R.id.flow_history);
        search(page, "");
        settle();
        // An empty query runs no search and records no history entry.
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(0, history.getChildCount());

        // the name, else the keywords
        search(page, "速记");
        // Results arrive asynchronously, so the row count is polled until it matches.
        assertTrue(idleUntil(() -> rows(results) == 1));
        settle();
        assertEquals("考点速记卡", text(row(results, 0), R.id.tv_name));
        tap(row(results, 0).findViewById(R.id.iv_cart));
        assertEquals("已加入购物车", toast());
        // After adding from the search results, the shared cart counts one item across all
        // products.
        assertEquals(1, ShoppingcartUtil.getInstance().gettotalcount());
        search(page, "初级会计");
        // This query matches three products, by name or else by keywords.
        assertTrue(idleUntil(() -> rows(results) == 3));
        search(page, "不存在的");
        settle();
        // A query with no match leaves the list visible, showing its empty view and message.
        assertEquals(View.VISIBLE, find(results, View.class).findViewById(R.id.tv_empty).getVisibility());
        assertEquals("没有找到相关商品", text(results, R.id.tv_empty));

        // back to the panel: newest first, a word searched again keeps its place
        tap(page.findViewById(R.id.iv_delete));
        // The delete icon returns to the panel of history and hot words.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_view).getVisibility());
        search(page, "速记");
        // History runs newest first, and searching an existing word again leaves it in its place,
        // so 速记 stays last. The replace calls turn the JSON array text into the bracketed,
        // comma-and-space form.
        assertEquals("[不存在的, 初级会计, 速记]", Pdu.dp.getJsonArray("l.shop_productlist.history.label").toString()
                .replace("\"", "").replace(",", ", "));
        tap(page.findViewById(R.id.iv_delete));
        assertEquals(3, history.getChildCount());

        // a history entry and a hot word search again
        tap(history.getChildAt(1));
        // Chip 1 is the second-newest word, 初级会计; tapping it searches that word again and puts it
        // back in the input.
        assertTrue(idleUntil(() -> rows(results) == 3));
        assertEquals("初级会计", ((EditText) page.findViewById(R.id.et_search)).getText().toString());
        tap(page.findViewById(R.id.iv_delete));
        tap(((TagFlowLayout) page.findViewById(R.id.flow_hot)).getChildAt(1));
        // The second hot word finds one product.
        assertTrue(idleUntil(() -> rows(results) == 1));
        assertEquals("历年真题册", text(row(results, 0), R.id.tv_name));

        tap(page.findViewById(R.id.iv_delete));
        tap(page.findViewById(R.id.iv_clear));
        assertEquals(0, history.getChildCount());
        // Clearing empties both the chips and the stored history.
        assertEquals("[]", Pdu.dp.getJsonArray("l.shop_productlist.history.label").toString());
    }
}
