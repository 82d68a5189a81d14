/*
 * Shows one coupon. Through BaseActivity's order, initData parses the coupon, initView binds the
 * views and sets fixed styles, and doBusiness asks for the unit data. The unit data then arrives
 * in onConstructUnitData, which fills the top bar and stores the back command. It then draws the
 * coupon row and joins the detail lines. The coupon row uses MyCouponAdapter.bindCoupon with the
 * my coupons item config, so it is drawn with the same binding and item config as that list. The
 * back area runs the stored command.
 */
package cn.net.syreto.guide.units.coupon_details.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * One coupon: the coupon row of my coupons, then the lines of the unit data's data.lines
 * [{label, key}] with the coupon's text under each key (its description, code).
 */
public class CouponDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_coupon)
    View llCoupon;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Null when constructParam's content yields no JSON object; the coupon row is then hidden and
     * no detail lines are shown.
     */
    private JSONObject coupon;
    /**
     * Set only in onConstructUnitData; a back tap before the unit data arrives runs with null
     * values.
     */
    private String backCmdType;
    private String backParam;

    @Override
    public void initData(Bundle bundle) {
        // content is JSON text nested inside constructParam, so it is parsed a second time to get
        // the coupon object.
        coupon = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "content"));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_coupon_details;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come first because the styling lines below use the bound fields.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextColor(Style.black1);
        tvContent.setTextColor(Style.gray1);
        tvContent.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        backCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.param");
        // The top bar and back command are filled before this check, so the page can still go back
        // when there is no coupon.
        if (coupon == null) {
            llCoupon.setVisibility(View.GONE);
            return;
        }
        MyCouponAdapter.bindCoupon(llCoupon, coupon, Pdu.dp.getJsonObject("u.coupon_my.data.pages.main.area_list.item"));
        StringBuilder sb = new StringBuilder();
        JSONArray lines = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitObj, "data.lines"));
        // Null lines give no text, and tvContent is then set to an empty string.
        for (int i = 0; lines != null && i < lines.size(); i++) {
            // Each line takes the coupon value under its key; a missing or empty value drops the
            // whole line, label included.
            String text = coupon.getString(lines.getJSONObject(i).getString("key"));
            if (text != null && !text.isEmpty()) {
                // A newline goes only between kept lines. For example, with lines desc then code
                // and a coupon whose desc is empty, the text is just the code label followed by
                // the code, with no leading newline.
                sb.append(sb.length() > 0 ? "\n" : "").append(lines.getJSONObject(i).getString("label")).append(text);
            }
        }
        tvContent.setText(sb.toString());
    }

    @Override
    public void reload(String options) {
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        // Runs the back command captured from the top bar config.
        Pdu.cmd.run(this, backCmdType, backParam);
    }
}
