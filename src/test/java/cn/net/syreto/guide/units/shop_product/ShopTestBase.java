package cn.net.syreto.guide.units.shop_product;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;

import server.State;

/**
 * The shop's tests: the app started as the seed account 13800138000 (a mobile: it may pay), and
 * the rows of their lists.
 */
public abstract class ShopTestBase extends AppTestBase {

    /** The tourist start, then the device logged in as the seed account; returns home. */
    protected Activity loggedIn() {
        Activity main = touristHome();
        asSeed();
        Pdu.dp.set("p.user", State.copy(seed().getJSONObject("p")));
        return main;
    }

    /** The row at position of the list inside v (an EasyRecyclerView or a RecyclerView). */
    protected static View row(View v, int position) {
        return find(v, RecyclerView.class).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(View v) {
        return find(v, RecyclerView.class).getAdapter().getItemCount();
    }
}
