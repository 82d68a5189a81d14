package cn.net.syreto.guide.units.shop_product;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;

import com.alibaba.fastjson.JSONObject;

import server.State;

/**
 * The shop's tests: the app started as the seed account 13800138000 (a mobile: it may pay), and
 * helpers to open units and read their views.
 */
public abstract class ShopTestBase extends AppTestBase {

    /** The tourist start, then the device logged in as the seed account; returns home. */
    protected Activity loggedIn() {
        Pdu.dp.set("c.dpstatus.updated", 1700000000L);
        launch();
        Activity main = tap(top().findViewById(R.id.tv_user_try));
        server.state.session(Pdu.dp.get("c.dpstatus.token")).userId = seed().getString("id");
        Pdu.dp.set("p.user", State.copy(seed().getJSONObject("p")));
        return main;
    }

    protected JSONObject seed() {
        return server.state.userByMobile("13800138000");
    }

    protected Activity open(Activity from, String unitKey, String options) {
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"action\":\"\",\"options\":" + options + "}");
        return settle();
    }

    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The row at position of the list inside v (an EasyRecyclerView or a RecyclerView). */
    protected static View row(View v, int position) {
        return find(v, RecyclerView.class).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(View v) {
        return find(v, RecyclerView.class).getAdapter().getItemCount();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}
