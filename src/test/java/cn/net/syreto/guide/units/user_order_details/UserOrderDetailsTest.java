/*
 * Tests for the order details page, opened with an order no as its construct param. One test
 * checks a shipped seed order's fields, deliveries, products and prompts, and copying a tracking
 * number to the clipboard. The other checks that an order number not belonging to the seed user
 * fills nothing. open(String) repeats the tourist start and seed login of the order list tests.
 */
package cn.net.syreto.guide.units.user_order_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_order_details.page.UserOrderDetailsActivity;

import org.junit.Test;

import java.time.Duration;

public class UserOrderDetailsTest extends AppTestBase {

    /** The seed account's order no, opened as an order row opens it. */
    private UserOrderDetailsActivity open(String no) {
        MainPage main = touristHome();
        asSeed();
        // The no is wrapped in a constructParam object, the shape in which an order row hands it
        // over.
        UserOrderDetailsActivity page = (UserOrderDetailsActivity) open(main, "user_order_details", "{\"constructParam\":{\"no\":\"" + no + "\"}}");
        // The looper is advanced 100 ms so the lists' rows are bound before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page;
    }

    /** The order, its consignee and deliveries, products and prompts; a tracking number is copied. */
    @Test
    public void orderDetailsAndCopyTrackingNumber() {
        UserOrderDetailsActivity page = open("O202411200001");
        assertEquals("订单详情", text(page, R.id.tv_topbar_title));
        assertEquals("O202411200001", text(page, R.id.tv_order_no));
        assertEquals("2024-11-20 19:03", text(page, R.id.tv_order_time));
        assertEquals("已发货", text(page, R.id.tv_status));
        assertEquals("¥73.00", text(page, R.id.tv_order_money));
        assertEquals("订单编号：", text(page, R.id.tv_order_no_label));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_express_info).getVisibility());
        assertEquals("小王", text(page, R.id.tv_user_name));
        assertEquals("13800138000", text(page, R.id.tv_user_phone));
        assertEquals("收货地址：北京市朝阳区建国路1号", text(page, R.id.tv_user_address));

        RecyclerView express = page.findViewById(R.id.rv_express);
        // The order has two deliveries; the second one is the one checked.
        assertEquals(2, express.getAdapter().getItemCount());
        View delivery = express.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("快递公司：中通快递", text(delivery, R.id.tv_express));
        assertEquals("ZT7530016620955", text(delivery, R.id.tv_order));
        // Tapping a delivery row puts its tracking number on the system clipboard and confirms
        // with a toast.
        tap(delivery);
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ZT7530016620955", clip.getText().toString());
        assertEquals("复制成功!", toast());

        RecyclerView products = page.findViewById(R.id.rv_products);
        View product = products.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("历年真题册", text(product, R.id.tv_goods_name));
        assertEquals("¥36.50", text(product, R.id.tv_price));
        // Shows a product with a count of 2.
        assertEquals("数量：2", text(product, R.id.tv_count));
        // The product row repeats the shipping status.
        assertEquals("已发货", text(product, R.id.tv_express));

        RecyclerView prompts = page.findViewById(R.id.rv_prompt);
        // Two prompts; the first tells the user that tapping a tracking number copies it.
        assertEquals(2, prompts.getAdapter().getItemCount());
        assertEquals("点击快递单号即可复制", text(prompts.findViewHolderForAdapterPosition(0).itemView, R.id.tv));

        // The top bar's left icon closes the details back to MainPage.
        assertTrue(tap(page.findViewById(R.id.iv_topbar_left)) instanceof MainPage);
    }

    /** An order of another user (or none) is refused: nothing of it shows. */
    @Test
    public void unknownOrderShowsNothing() {
        UserOrderDetailsActivity page = open("O000");
        assertEquals("订单详情", text(page, R.id.tv_topbar_title));
        // The title comes from the page itself, but no order field fills and the express block
        // stays gone.
        assertEquals("", text(page, R.id.tv_order_no));
        assertEquals(View.GONE, page.findViewById(R.id.ll_express_info).getVisibility());
    }
}
