/*
 * Renders a settings page described by a JSON string: a top bar whose title, left icon and
 * left-button command come from the JSON, plus a list of buttons in groups. The same rendering
 * runs on the page data passed in the launch bundle and again on the page data taken out of
 * rebuilt unit data. The left-button command is stored when the page is rendered and is then run
 * by both the top-left tap and the back key. List taps are dispatched by each button's type:
 * commands, a logout request, a dark-mode toggle.
 */
package cn.net.syreto.guide.units.user_center.page;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_center.adapter.UserCenterSettingAdapter;
import cn.net.syreto.guide.units.user_center.model.UserCenterBtnBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;

public class UserCenterSettingActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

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
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_setting)
    LinearLayout activityUserCenterSetting;

    /**
     * Set on every call to setPageData. Until the first call both are null.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Text size from SkbApp.style.fontsize(36, false), read once in initData and applied to the
     * title in initView.
     */
    private int sp36;
    private UserCenterSettingAdapter btnAdapter;
    /**
     * Raw page JSON from the launch bundle, rendered by doBusiness.
     */
    private String pages_setting;

    @Override
    public void initData(Bundle bundle) {
        sp36 = SkbApp.style.fontsize(36, false);
        // Read with no default, so the bundle must carry a "pages_setting" entry for the first
        // render to have any data.
        pages_setting = bundle.getString("pages_setting");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterSetting.setBackgroundColor(Style.gray6);
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), DensityUtil.dp2px(this, 12.0f), DensityUtil.dp2px(this, 12.0f));
        divider.setDrawLastItem(false);
        btnAdapter = new UserCenterSettingAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        // Each tap in the list is delivered to onItemClick with its adapter position. That
        // position counts the blank separator rows too.
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        // setPageData writes to tvTopbarTitle and btnAdapter, so it must run only after initView
        // has bound and created them.
        setPageData(pages_setting);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Takes the page from the "data.pages.setting" path of the unit data and redraws the
        // screen, replacing the list that was shown before.
        String pages_setting = JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.setting");
        setPageData(pages_setting);
    }

    /**
     * 设置页面数据
     *
     * @param pageData
     */
    private void setPageData(String pageData) {
        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);

        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        // The icon name from the JSON is mapped through the app style before the image is bound
        // and tinted gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String btnlist = JsonUtil.getJsonData(pageDataJsonObj, "btnlist");
        // The button list is an array of groups, and each group is itself an array of button
        // objects.
        JSONArray btnlistJsonArray = JsonUtil.toJSONArray(btnlist);

        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < btnlistJsonArray.size(); i++) {
            JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
            for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                UserCenterBtnBean userCenterBtnBean = btnlistChildJsonArray.getJSONObject(j).toJavaObject(UserCenterBtnBean.class);
                // The last button of each group is marked isEnd. For [[a,b],[c]], only b and c get
                // isEnd = true.
                if (j == btnlistChildJsonArray.size() - 1) {
                    userCenterBtnBean.isEnd = true;
                }
                arrAll.add(userCenterBtnBean);
            }
            // 分组之间插入空白分隔项
            if (i < btnlistJsonArray.size()-1) {
                // The separator is an empty String rather than a bean. [[a,b],[c]] flattens to a,
                // b, "", c, with no separator after the last group.
                arrAll.add("");
            }
        }
        // The list is cleared before it is refilled, so a second render replaces the rows instead
        // of adding to them.
        btnAdapter.clear();
        btnAdapter.addAll(arrAll);
    }

    @Override
    public void reload(String options) {
        // The options argument is ignored. The rebuild goes through constructUnitData with the
        // LOCAL source.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {

        Object item = btnAdapter.getItem(position);
        // Blank separator rows are Strings, so tapping them does nothing.
        if (item instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;
            // The constant goes first, so a bean with a null type falls through to the switch
            // instead of failing here. A button with no cmd_click does nothing, and a missing
            // param is sent as "".
            if ("normal".equals(userCenterBtnBean.type)) {
                if (userCenterBtnBean.cmd_click != null) {
                    String cmdType = userCenterBtnBean.cmd_click.cmdType;
                    String param = "";
                    if (userCenterBtnBean.cmd_click.param != null) {
                        param = userCenterBtnBean.cmd_click.param.toString();
                    }

                    Pdu.cmd.run(this, cmdType, param);
                }
            } else {
                switch (userCenterBtnBean.type) {
                    case "logout":  // 注销，退出登录
                        // Sends the "logout" request under this page's unit key. The response
                        // handling below reads the result object "rt".
                        Api logoutApi = new Api(this.unit.unitKey, "logout", "", new ApiCallBack() {
                            @Override
                            public void onResponse(String success_result, boolean dp_isupdated) {
                                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                boolean s = rt.getBooleanValue("s");
                                if (s) {
                                    // On success, the command named in rt.d.cmd_next is run, with
                                    // its param object sent as a JSON string.
                                    JSONObject cmd_next = rt.getJSONObject("d").getJSONObject("cmd_next");
                                    String cmdType = cmd_next.getString("cmdType");
                                    String param = cmd_next.getJSONObject("param").toJSONString();
                                    Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);
                                } else {
                                    // On failure, the message in rt.d.msg is shown in an alert.
                                    String msg = rt.getJSONObject("d").getString("msg");
                                    Alert.open(msg);
                                }
                            }

                            @Override
                            public void onError(String failed_result) {

                            }
                        }, this);
                        logoutApi.request();
                        break;
                    case "pattern": // 切换深色模式
                        // The current mode is read from the "config" preferences under "isDark",
                        // defaulting to false, and the opposite value is passed to
                        // ScreenUtils.setDarkMode.
                        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                        boolean isDark = sp.getBoolean("isDark", false);
                        ScreenUtils.setDarkMode(this, !isDark);
                        // Only the tapped row is redrawn, so it can show the new mode.
                        btnAdapter.notifyItemChanged(position);
                        break;
                    case "user_fontsize":
                        break;
                    // Handled the same way as a "normal" button: run cmd_click if it is present.
                    case "subject":
                        if (userCenterBtnBean.cmd_click != null) {
                            String cmdType = userCenterBtnBean.cmd_click.cmdType;
                            String param = "";
                            if (userCenterBtnBean.cmd_click.param != null) {
                                param = userCenterBtnBean.cmd_click.param.toString();
                            }

                            Pdu.cmd.run(this, cmdType, param);
                        }
                        break;

                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key runs the top-bar left command instead of the
        // default back handling.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
