/*
 * Shows coupons for picking. Each row reuses the my-coupon row layout and
 * MyCouponAdapter.bindCoupon, then takes its check mark and opacity from the SelectCouponBean at
 * the same position. The coupon array and the bean list are parallel, and the bean list decides
 * how many rows there are. setData swaps both lists together and redraws every row. A row click
 * only reports the view and its current position to the MyCouponAdapter listener. The adapter
 * never changes a bean itself, so a new selection state shows only after the caller passes fresh
 * data through setData.
 */
package cn.net.syreto.guide.units.user_transaction.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.syreto.guide.units.user_transaction.model.SelectCouponBean;
import cn.net.syreto.guide.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The coupons of the picker: the coupon rows of my coupons (texts of area_list.item) with a check
 * mark from the bean's select ("1" checked, "0" not, "2" not selectable: shown faded).
 */
public class SelectCouponAdapter extends RecyclerView.Adapter<SelectCouponAdapter.Holder> {
    private final Activity activity;
    /**
     * Read by index in onBindViewHolder. It must hold at least as many entries as beans, because
     * each bean's position is looked up here.
     */
    private JSONArray coupons;
    /**
     * Entry i gives the select state of coupon i. When this is null the list shows no rows, even
     * if coupons has entries.
     */
    private List<SelectCouponBean> beans;
    /**
     * Only its "item" object is read. The same object is passed to every row as the row texts.
     */
    private final JSONObject areaList;
    private MyCouponAdapter.OnItemClickListener listener;

    public SelectCouponAdapter(Activity activity, JSONArray coupons, List<SelectCouponBean> beans, JSONObject areaList) {
        this.activity = activity;
        this.coupons = coupons;
        this.beans = beans;
        this.areaList = areaList;
    }

    /**
     * Replaces both lists at once so their positions stay paired, then rebinds every visible row.
     */
    public void setData(JSONArray coupons, List<SelectCouponBean> beans) {
        this.coupons = coupons;
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyCouponAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the my-coupon layout, so the shared binder finds the views it expects, and
        // iv_check comes from that layout.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_my_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Fills the shared coupon fields first. The lines below then set only the parts that
        // differ from the my-coupon list.
        MyCouponAdapter.bindCoupon(holder.itemView, coupons.getJSONObject(position), areaList.getJSONObject("item"));
        String select = beans.get(position).select;
        ImageView check = holder.itemView.findViewById(R.id.iv_check);
        // The visibility is set on every bind instead of relying on the layout's default.
        check.setVisibility(View.VISIBLE);
        // "1".equals(select) also handles a null select, which counts as not checked.
        check.setSelected("1".equals(select));
        // Only "1" gets the xuanzhong icon in themeA1. "0", "2", null and any other value get
        // no_xuanzhong in gray3.
        CommonUtil.bindImgWithColor(SkbApp.style.icon("1".equals(select) ? "xuanzhong" : "no_xuanzhong"),
                "1".equals(select) ? Style.themeA1 : Style.gray3, check);
        // "2" fades the row to 40% opacity. Every other value sets it back to 1, because holders
        // are recycled and could still carry an earlier fade.
        holder.itemView.setAlpha("2".equals(select) ? 0.4f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays right after rows move. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View v) {
            super(v);
        }
    }
}
