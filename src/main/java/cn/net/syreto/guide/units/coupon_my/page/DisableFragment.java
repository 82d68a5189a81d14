/*
 * Lists the coupons that MyCouponModel.getDisableData returns, reusing the usable tab's layout
 * with the redeem link hidden. onAttach keeps the host as MyCouponActivity, whose unitObject and
 * noitem provide the header and the empty view. onCreateView builds the list and fills it, and
 * getData can be called again later to refresh it. A row tap opens the coupon_details unit,
 * passing that row's coupon as JSON text under content in constructParam.
 */
package cn.net.syreto.guide.units.coupon_my.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.syreto.guide.units.coupon_my.model.MyCouponModel;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.RecyclerViewNoBugLinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The unusable tab of my coupons: used and expired coupons (data.pages.main.area_list.disable);
 * a tap opens the coupon's details.
 */
public class DisableFragment extends Fragment {
    private MyCouponActivity activity;
    private MyCouponAdapter adapter;
    private FrameLayout flNoItem;
    /**
     * getData replaces this list rather than changing it. The click listener reads the field at
     * tap time, so it indexes the same list the adapter shows.
     */
    private JSONArray dataArray = new JSONArray();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (MyCouponActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupon_usable, container, false);
        JSONObject unit = activity.unitObject;
        // The layout is shared with the usable tab, so the redeem link is hidden here.
        view.findViewById(R.id.tv_convert_conpon).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_name)).setText(JsonUtil.getJsonData(unit, "data.pages.main.area_list.disable.text"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unit, "data.pages.main.area_list.disable.icon1")),
                Style.gray3, (ImageView) view.findViewById(R.id.iv_left));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unit, "data.pages.main.area_list.disable.icon2")),
                Style.gray2, (ImageView) view.findViewById(R.id.iv_right));
        flNoItem = view.findViewById(R.id.fl_no_item);
        // A new empty view is added each time the fragment's view is created.
        flNoItem.addView(CommonUtil.getEmptyView(activity.noitem));
        android.support.v7.widget.RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        adapter = new MyCouponAdapter(activity, dataArray);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                JSONObject constructParam = new JSONObject();
                // The whole coupon object travels as one JSON string under content.
                constructParam.put("content", dataArray.getJSONObject(position).toJSONString());
                JSONObject options = new JSONObject();
                options.put("constructParam", constructParam);
                Pdu.cmd.run(activity, "openUnit", CommonUtil.genClickEventJson("coupon_details", options, ""));
            }
        });
        getData();
        return view;
    }

    /** Reloads the list from p.user.coupon. */
    public void getData() {
        // Before onCreateView there is no adapter and no flNoItem, so the call does nothing.
        if (adapter == null) {
            return;
        }
        dataArray = new MyCouponModel().getDisableData();
        adapter.setData(dataArray);
        // The empty view appears only when the list is empty.
        flNoItem.setVisibility(dataArray.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
