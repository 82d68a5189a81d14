/*
 * Runs the "my coupons" screen: a top bar, plus a SmartTabLayout tab strip linked to a ViewPager
 * whose adapter holds a usable-coupons tab at position 0 and a disabled-coupons tab at position 1.
 * initView binds the views and styles them. onConstructUnitData parses the unit JSON into
 * unitObject and noitem, fills in the top bar, and only then creates the pager adapter. The
 * fragments read unitObject and noitem from this activity. Refreshes come in through reload,
 * onActivityResult and the fragments themselves, and each one ends in a fragment's getData.
 */
package cn.net.syreto.guide.units.coupon_my.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.coupon_my.adapter.MyCouponPagerAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Parsed unit JSON, public because UsableFragment reads it to label its list; it stays null
     * until onConstructUnitData has run.
     */
    public JSONObject unitObject;

    /**
     * Empty-list message taken from data.pages.main.area_list.noitem and passed by UsableFragment
     * to CommonUtil.getEmptyView for its placeholder.
     */
    public String noitem;
    MyCouponPagerAdapter adapter;
    private String backCmd;
    private String backParam;
    private String backIcon;

    @Override
    public void initData(Bundle bundle_s) {

    }

    @Override
    public void initView(Bundle bundle_s, View loading) {
        // Binds every @BindView field from the given root view, so any method that touches the top
        // bar, tabs or pager must run after this one.
        ButterKnife.bind(this, loading);
        // top
        tvTopbarTitle.setText("我的优惠券");
        tvTopbarTitle.setTextColor(Style.black1);

        // label
        stlLabel.setBackgroundColor(Style.white1);
        // Selected and unselected tabs both get gray1, so tab text never changes colour and only
        // the themeA1 indicator marks the current tab.
        ColorStateList cs = DrawableUtil.createColorStateListSelected(Style.gray1, Style.gray1);
        stlLabel.setDefaultTabTextColor(cs);
        int[] indicatorcolor = {Style.themeA1};
        stlLabel.setSelectedIndicatorColors(indicatorcolor);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void onConstructUnitData(String unitJson, boolean loadFromServer, String serverResultJson) {
        unitObject = JsonUtil.toJSONObject(unitJson);
        String jsonData = "data.pages.main.topbar.";
        // Each key is a dotted path under data.pages.main.topbar, e.g.
        // data.pages.main.topbar.btn_left.icon; this title replaces the fixed one set in initView.
        String title = JsonUtil.getJsonData(unitObject, jsonData + "title");
        backIcon = JsonUtil.getJsonData(unitObject, jsonData + "btn_left.icon");
        backIcon = SkbApp.style.iconStr(backIcon);
        backCmd = JsonUtil.getJsonData(unitObject, jsonData + "btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObject, jsonData + "btn_left.cmd_click.param");

        tvTopbarTitle.setText(title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
        noitem = JsonUtil.getJsonData(unitObject, "data.pages.main.area_list.noitem");
        // The adapter is created only here, so refreshUsableFragment and refreshUseFragment throw
        // a NullPointerException if called before this method has run.
        adapter = new MyCouponPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        stlLabel.setViewPager(vpContent);

    }

    @Override
    public void reload(String json) {
        JSONObject parser = JsonUtil.toJSONObject(json);
        // Example: {"refresh":"success"} reloads both tabs; an unparsable string, a missing key or
        // any other value leaves both tabs as they are.
        if (parser != null && "success".equals(parser.getString("refresh"))) {
            refreshUsableFragment();
            refreshUseFragment();
        }
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one UsableFragment passes when it opens ConvertCouponActivity;
        // only result code 2 reloads, and only the usable tab.
        if (requestCode == 1) {
            if (resultCode == 2) {
                refreshUsableFragment();
            }
        }

    }

    public void refreshUsableFragment() {
        // The cast relies on the adapter returning a UsableFragment at position 0, and
        // refreshUseFragment's cast on a DisableFragment at 1; any other order throws
        // ClassCastException.
        UsableFragment fragment = (UsableFragment) adapter.getItem(0);
        fragment.getData();
    }

    public void refreshUseFragment() {
        DisableFragment fragment = (DisableFragment) adapter.getItem(1);
        fragment.getData();
    }
}
