/*
 * Wallet record detail screen with a top bar and a tab strip over a pager, driven by a JSON page
 * description. initData takes that JSON from the bundle under "page_detail", initView styles the
 * bar and links the tabs to the pager, and doBusiness hands the JSON to setPageData. setPageData
 * reads the title, the back icon, the back command and "noitem", turns "catalog.switch" into
 * UserWalletSwitchBean pages, fills or updates the pager adapter, and puts a coloured text view on
 * each tab. Both the top-bar back area and the system back key run the configured back command
 * through Pdu.cmd.
 */
package cn.net.syreto.guide.units.user_wallet.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_wallet.adapter.UserWalletDetailRecordPagerAdapter;
import cn.net.syreto.guide.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户钱包明细页面
 */
public class UserWalletDetailActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tl_record)
    TabLayout tlRecord;
    @BindView(R.id.vp_record)
    ViewPager vpRecord;
    @BindView(R.id.tablayout_underline)
    View tablayoutUnderline;
    @BindView(R.id.tablayout_container)
    FrameLayout tablayoutContainer;
    @BindView(R.id.activity_user_wallet_detail)
    LinearLayout activityUserWalletDetail;
    /* 顶部导航分类 */
    private String topbar_btn_left_cmdType;
    /**
     * Paired with the command type. Both are read from topbar.btn_left.cmd_click and used together
     * by the back handlers.
     */
    private String topbar_btn_left_param;
    /**
     * Filled from the "noitem" key each time setPageData runs.
     */
    public String noitem;
    private String page_detail;
    /**
     * Created on the first setPageData call and reused by later calls through updateData.
     */
    private UserWalletDetailRecordPagerAdapter adapter;
    /**
     * Replaced on each setPageData call, and the tab listener reads whichever list is current when
     * a tab is selected.
     */
    private List<TextView> textViewList;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The page JSON comes from the bundle passed in as savedInstanceState, not from the
        // intent.
        page_detail = savedInstanceState.getString("page_detail");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The title size comes from the style helper with 36 as its input size.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserWalletDetail.setBackgroundColor(Style.white1);
        // Links the tabs to the pager so that tabs are built from the adapter's titles. getTabAt
        // in setPageData depends on that adapter having been attached first.
        tlRecord.setupWithViewPager(vpRecord);
        tlRecord.setTabMode(TabLayout.MODE_FIXED);
        tlRecord.setTabTextColors(Style.gray1, Style.themeA1);
        tlRecord.setSelectedTabIndicatorColor(Style.themeA1);
        tablayoutContainer.setBackgroundColor(Style.white1);
        tablayoutUnderline.setBackgroundColor(Style.gray4);
    }
    @Override
    public void doBusiness() {
        // The page is built once from the JSON read in initData.
        setPageData(page_detail);
    }

    @Override
    public void reload(String options) {

    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // The back area runs the command given by the page data and does not simply finish the
        // activity.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    public void setPageData(String pageData) {
        //1、将获取回来的json串转换为JSONObject对象
        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
        //空数据
        noitem = JsonUtil.getJsonData(pageDataJsonObj, "noitem");
        //2、顶部导航分类
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);


        //5、切换菜单
        String catalog_switch = JsonUtil.getJsonData(pageDataJsonObj, "catalog.switch");
        // Each entry is turned back into a JSON string and parsed into a UserWalletSwitchBean,
        // keeping the input order as the tab order.
        JSONArray jsonArray = JsonUtil.toJSONArray(catalog_switch);
        List<UserWalletSwitchBean> catalogSwitchBeanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            UserWalletSwitchBean catalogSwitchBean = JsonUtil.toJSONObject(jsonObject.toJSONString(), UserWalletSwitchBean.class);
            catalogSwitchBeanList.add(catalogSwitchBean);
        }
        // The first call attaches a new adapter to the pager, and later calls only give the
        // existing adapter its new page list.
        if (adapter == null) {
            adapter = new UserWalletDetailRecordPagerAdapter(getSupportFragmentManager(), catalogSwitchBeanList);
            vpRecord.setAdapter(adapter);
        } else {
            adapter.updateData(catalogSwitchBeanList);
        }
        textViewList = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView textView = new TextView(this);
            textView.setText(adapter.getPageTitle(i));
            textView.setTextSize(SkbApp.style.fontsize(30, false));
            textView.setGravity(Gravity.CENTER);
            textView.getPaint().setFakeBoldText(true);
            // The first tab starts in the selected colour themeA1, and every other tab starts in
            // gray1.
            if (i == 0) {
                textView.setTextColor(Style.themeA1);
            } else {
                textView.setTextColor(Style.gray1);
            }
            textViewList.add(textView);
            // Each adapter page must already have a tab, or getTabAt returns null and
            // setCustomView fails.
            tlRecord.getTabAt(i).setCustomView(textView);
        }
        // The listener repaints all tabs on each selection. With three tabs, selecting position 1
        // makes views 0 and 2 gray1 and view 1 themeA1.
        tlRecord.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                for (int i = 0; i < textViewList.size(); i++) {
                    if (i == position) {
                        textViewList.get(i).setTextColor(Style.themeA1);
                    } else {
                        textViewList.get(i).setTextColor(Style.gray1);
                    }
                }

            }

            // Left empty because onTabSelected already resets every tab's colour.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key runs the same configured command, and super is not called, so the
        // screen closes only if that command closes it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
