/*
 * Tests for the order list. The list has four status tabs, each its own fragment, with paging and
 * pull-to-refresh, and the details page opens from a row or from a product picture. openOrders
 * logs the device in as the seed account after the tourist start, so the lists hold its seeded
 * orders. A new order is written straight into the fake server state with User_order.add.
 */
package cn.net.syreto.guide.units.user_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_order.adapter.UserOrderListAdapter;
import cn.net.syreto.guide.units.user_order.page.UserOrderActivity;
import cn.net.syreto.guide.units.user_order_details.page.UserOrderDetailsActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.time.Duration;

import server.units.User_order;

public class UserOrderTest extends AppTestBase {

    /** The tourist start, the device then logged in as the seed account (7 seeded orders). */
    private UserOrderActivity openOrders() {
        MainPage main = touristHome();
        asSeed();
        return (UserOrderActivity) open(main, "user_order", "{}");
    }

    private static Fragment tab(UserOrderActivity page, int index) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by the int argument param2. Fragments without arguments are
            // skipped, and a missing index fails with its number.
            if (f.getArguments() != null && f.getArguments().getInt("param2") == index) {
                return f;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    private static RecyclerView list(UserOrderActivity page, int index) {
        // The first RecyclerView found in the tab's view is taken as its list.
        return find(tab(page, index).getView(), RecyclerView.class);
    }

    /** The tabs by status, load more, refresh, open an order from its row or its pictures. */
    @Test
    public void ordersByStatusRefreshMoreAndOpen() {
        UserOrderActivity page = openOrders();
        assertEquals("我的订单", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        RecyclerView all = list(page, 0);
        UserOrderListAdapter adapter = (UserOrderListAdapter) all.getAdapter();
        // The first page holds five of the seven seeded orders, with the highest-numbered order
        // first.
        assertEquals(5, adapter.getCount());
        assertEquals("O202501150007", adapter.getItem(0).getNo());
        View first = all.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("待付款", text(first, R.id.tv_status));
        assertEquals("¥58.00", text(first, R.id.tv_price));
        assertEquals("初级会计教材", text(first, R.id.tv_goods_name));

        // Scrolling to the end loads the remaining two orders and shows the no-more footer.
        toEnd(all);
        assertEquals(7, adapter.getCount());
        assertEquals("O202411200001", adapter.getItem(6).getNo());
        assertNotNull(all.findViewById(R.id.tv_view_nomore));

        // the other tabs hold only their status
        String[] status = {"", "待付款", "已付款", "已发货"};
        // Index 0 is the all tab, already checked, so the loop starts at 1. The other tabs' counts
        // add up to the seven seeded orders: 2 + 2 + 3 = 7.
        int[] counts = {0, 2, 2, 3};
        for (int t = 1; t < 4; t++) {
            UserOrderListAdapter a = (UserOrderListAdapter) list(page, t).getAdapter();
            assertEquals(counts[t], a.getCount());
            for (int i = 0; i < a.getCount(); i++) {
                // Every row in a tab must carry that tab's status text.
                assertEquals(status[t], a.getItem(i).getStatus());
            }
        }

        // a new (unpaid) order shows after a pull, in every tab it belongs to
        JSONObject order = JSON.parseObject("{\"amount\":\"19.90\",\"products\":[{\"no\":\"pr3\",\"name\":\"考点速记卡\",\"img\":\"static/store/pr3.png\",\"amount\":\"19.90\",\"count\":\"1\"}]}");
        // add returns the stored order, whose no is generated by the server code.
        String no = User_order.add(server.state, seed(), order).getString("no");
        ((SwipeRefreshLayout.OnRefreshListener) tab(page, 2)).onRefresh();
        settle();
        assertEquals(no, adapter.getItem(0).getNo());
        assertEquals(3, ((UserOrderListAdapter) list(page, 1).getAdapter()).getCount());
        assertEquals(2, ((UserOrderListAdapter) list(page, 2).getAdapter()).getCount());

        // a row opens its order; an order of several products opens from its pictures too
        all.scrollToPosition(0);
        // After the scroll, the looper is advanced so the first row's view holder is bound before
        // it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        UserOrderDetailsActivity details = (UserOrderDetailsActivity) tap(all.findViewHolderForAdapterPosition(0).itemView);
        // The details unit is opened with a construct param that names only the order no.
        assertEquals("{\"no\":\"" + no + "\"}", details.unit.constructParam);
        assertEquals(no, ((TextView) details.findViewById(R.id.tv_order_no)).getText().toString());
        details.onBackPressed();
        // Back from the details returns to the orders page.
        assertTrue(settle() == page);

        RecyclerView shipped = list(page, 3);
        assertEquals("O202501120006", ((UserOrderListAdapter) shipped.getAdapter()).getItem(0).getNo());
        // An order with several products shows its own goods gallery, here with two pictures.
        RecyclerView gallery = shipped.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_goods);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(2, gallery.getAdapter().getItemCount());
        // Tapping the second picture opens the same order's details, not a product page.
        details = (UserOrderDetailsActivity) tap(gallery.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("{\"no\":\"O202501120006\"}", details.unit.constructParam);
    }

    /** The top bar's back button closes the orders; a tap on the page itself does nothing. */
    @Test
    public void backOnlyFromTheTopBar() {
        UserOrderActivity page = openOrders();
        // ll_view is a view on the page body; tapping it must leave the orders on top.
        tap(page.findViewById(R.id.ll_view));
        assertTrue(top() == page);
        // The left top-bar button closes the orders back to MainPage.
        assertTrue(tap(page.findViewById(R.id.ll_topbar_Left)) instanceof MainPage);
    }
}
