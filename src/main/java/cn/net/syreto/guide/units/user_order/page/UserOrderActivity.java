/*
 * Runs the user order screen: a top bar with a back command, and a tab strip over a ViewPager of
 * order pages. After initView styles the layout, doBusiness asks for the unit data.
 * onConstructUnitData reads the title, back icon and command, area list and tab names from it,
 * then getListData calls get_order_list. The first response builds the page adapter and links the
 * tabs, while a call from getRefreshList posts the response on EventBus as a RefreshMsgEvent. The
 * loading animation started in initView is finished on first load, on a rejected or unparsable
 * response and on error.
 */
package cn.net.syreto.guide.units.user_order.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_order.adapter.UserOrderPageAdapter;
import cn.net.syreto.guide.units.user_order.model.RefreshMsgEvent;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserOrderActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.ll_view)
    LinearLayout llView;

    /**
     * Tab titles from data.area_menu, passed with areaList to the page adapter.
     */
    private List<String> list_menu;
    private String areaList;
    /**
     * Command type run by both the top-bar back button and the system back key.
     */
    private String BackcmdType;
    private UserOrderPageAdapter pagerAdapter;

    @Override
    public void initData(Bundle bundle) {
        list_menu = new ArrayList<>();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        loading.start();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);

        llView.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setTabMode(TabLayout.MODE_FIXED);

        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);
    }

    @Override
    public void onConstructUnitData(String curUnitDataPack, boolean naviparam_isupdated, String pbUnitDataPack) {
        // The screen is built only once, when no adapter exists yet and the navigation parameters
        // report an update; any later call failing either check does nothing.
        if (pagerAdapter == null && naviparam_isupdated) {
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitDataPack);
            areaList = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
            String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
            String leftIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
            BackcmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
            tvTopbarTitle.setText(title);
            String leftUrl = SkbApp.style.iconStr(leftIcon);
            CommonUtil.bindImgWithColor(leftUrl, Style.gray2, ivTopbarLeft);
            // Each menu entry becomes one tab title, in the order the array lists them.
            JSONArray menuArr = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_menu"));
            for (int i = 0; i < menuArr.size(); i++) {
                list_menu.add(menuArr.getString(i));
            }
            // false marks the first load, so the response builds the pager instead of posting a
            // refresh event.
            getListData(false);
        }
    }

    @Override
    public void reload(String naviparam) {

    }


    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    //刷新pagerAdapter
    public void getRefreshList() {
        getListData(true);
    }

    /*
  获取订单列表
   */
    public void getListData(final boolean isRefresh) {
        // The same fixed last_no and status values are sent on first load and on refresh.
        String last_no = "";
        String status = "0";
        Map<String, Object> map = new HashMap<>();
        map.put("last_no", last_no);
        map.put("status", status);
        String param = new JSONObject(map).toJSONString();
        // The request is tied to this unit's key and the get_order_list action, with the
        // parameters as JSON text.
        Api api = new Api(this.unit.unitKey, "get_order_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    // rt.s tells whether the server accepted the request; only then is rt.d, the
                    // order data, used.
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        // On refresh the pager already exists, so the whole response is posted as
                        // a RefreshMsgEvent for subscribers to update their lists instead of
                        // rebuilding it.
                        if (!isRefresh) {//第一次进页面不刷新
                            //关闭加载动画
                            loading.finish();
                            //获取订单列表，以及分组选项
                            JSONArray d = rt.getJSONArray("d");
                            pagerAdapter = new UserOrderPageAdapter(getSupportFragmentManager(), list_menu, areaList, d);
                            vpContent.setAdapter(pagerAdapter);
                            stlLabel.setupWithViewPager(vpContent);
                            // Keeps every page other than the current one loaded: with 4 tabs the
                            // limit is 3, so all 4 pages stay alive while switching tabs.
                            vpContent.setOffscreenPageLimit(list_menu.size() - 1);
                        } else {
                            //更新pagerAdapter
                            EventBus.getDefault().post(new RefreshMsgEvent(success_result));
                        }
                    } else {
                        //关闭加载动画
                        loading.finish();
                    }
                    // passivecmd runs after every parsed response, whether rt.s was true or false.
                    passivecmd();
                } else {
                    //关闭加载动画
                    loading.finish();
                    // An unparsable response shows a server-busy alert and closes the screen.
                    Alert.open("服务器忙");
                    finish();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);

                //关闭加载动画
                loading.finish();

            }
        }, this);
        api.request();
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        // Runs the back command read from the unit data; BackcmdType stays null until
        // onConstructUnitData has filled it.
        Pdu.cmd.run(this, BackcmdType, null);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends on the command run
        // here.
        Pdu.cmd.run(this, BackcmdType, null);
    }
}
