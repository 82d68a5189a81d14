/*
 * Shows the user-note screen: a top bar with a tab strip and a ViewPager below it. initView binds
 * the views and styles the bar and tabs. The base class then calls doBusiness, which starts
 * loading the unit data. onConstructUnitData parses that JSON. It stores the left-button command
 * and the strings read from the catalog and notelist pages, tints the left icon, and turns the top
 * bar's switch array into pager pages. The first parse creates the pager adapter; later parses,
 * such as after reload, update it in place. The left button and the back key both run the stored
 * command.
 */
package cn.net.syreto.guide.units.user_note.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.syreto.guide.units.user_note.adapter.UserNotePagerAdapter;
import cn.net.syreto.guide.units.user_note.model.UserNoteSwitchBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserNoteActivity extends BaseActivity {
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_note)
    LinearLayout activityUserNote;
    /**
     * The command type and parameter stay null until onConstructUnitData has run. Until then,
     * clicks and back presses pass null to the command runner.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Filled from the unit JSON on each parse and kept public.
     */
    public String subjectswitchbar_label;
    public String subjectswitchbar_cmdType;
    public String subjectswitchbar_param;
    public String listarea;
    public String notelist;
    /**
     * Created on the first parse that has a switch array and reused on later parses.
     */
    private UserNotePagerAdapter userNotePagerAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must happen before any view field is touched below.
        ButterKnife.bind(this, contentView);
        // The plain middle area is hidden and the tab-strip area is shown, so the top bar always
        // uses tabs here.
        llMiddleType1.setVisibility(View.GONE);
        llMiddleType2.setVisibility(View.VISIBLE);

        stlMiddle.setBackgroundColor(Style.white1);
        stlMiddle.setSelectedIndicatorColors(Style.themeA1);
        // Builds a color list in which the selected state uses themeA1 and the other states use
        // gray1. Selected tabs are highlighted with it.
        final ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlMiddle.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Each tab is inflated from view_tab_text; when the root is a TextView it gets the
                // 36-based scaled size, the selected-state colors and the pager's page title.
                View view = null;
                LayoutInflater inflater = LayoutInflater.from(UserNoteActivity.this);
                view = inflater.inflate(R.layout.view_tab_text, container, false);

                TextView tv = null;
                // Styling and title are skipped when the root view is not a TextView, so such a
                // layout still yields a tab, just without text.
                if (TextView.class.isInstance(view)) {
                    tv = (TextView) view;
                    tv.setTextSize(SkbApp.style.fontsize(36, false));
                    tv.setTextColor(colorStateListSelected);
                }
                // 设置标题
                if (tv != null)
                    tv.setText(adapter.getPageTitle(position));
                return view;
            }

        });

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {

        // constructUnitData comes from the base class; onConstructUnitData below takes its
        // curUnitData as the unit's JSON pack.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

        // isServer and serverResData are not read; everything comes from curUnitData.
        JSONObject unitDataPackObj = JsonUtil.toJSONObject(curUnitData);
        // Each lookup reads the value under its dotted key path, for example data, then pages,
        // then catalog, then topbar.
        String topbar = JsonUtil.getJsonData(unitDataPackObj, "data.pages.catalog.topbar");
        listarea = JsonUtil.getJsonData(unitDataPackObj, "data.pages.catalog.listarea");
        notelist = JsonUtil.getJsonData(unitDataPackObj, "data.pages.notelist");

        JSONObject topBarJsonObj = JsonUtil.toJSONObject(topbar);
        this.btn_left_cmdType = JsonUtil.getJsonData(topBarJsonObj, "btn_left.cmd_click.cmdType");
        this.btn_left_param = JsonUtil.getJsonData(topBarJsonObj, "btn_left.cmd_click.param");

        String subjectswitchbar = JsonUtil.getJsonData(unitDataPackObj, "data.pages.catalog.subjectswitchbar");
        JSONObject subjectswitchbarJsonObj = JsonUtil.toJSONObject(subjectswitchbar);
        this.subjectswitchbar_label = JsonUtil.getJsonData(subjectswitchbarJsonObj, "label");
        this.subjectswitchbar_cmdType = JsonUtil.getJsonData(subjectswitchbarJsonObj, "cmd_click.cmdType");
        this.subjectswitchbar_param = JsonUtil.getJsonData(subjectswitchbarJsonObj, "cmd_click.param");


        String btn_left_icon = JsonUtil.getJsonData(topBarJsonObj, "btn_left.icon");
        // The configured icon value is passed through the style's iconStr before being drawn in
        // gray2 on the left button.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        //单元顶部工具栏中间区域切换条配置
        String topBar_switch = JsonUtil.getJsonData(topBarJsonObj, "switch");
        JSONArray topBar_switch_jsonarr = JsonUtil.toJSONArray(topBar_switch);
        // When the switch value does not parse to an array, the pager and tabs stay as they were.
        if (topBar_switch_jsonarr != null) {
            List<UserNoteSwitchBean> userNoteSwitchBeanList = new ArrayList();
            for (int i = 0; i < topBar_switch_jsonarr.size(); i++) {
                JSONObject topBar_switch_jsonObject = topBar_switch_jsonarr.getJSONObject(i);
                // Each element is turned back into a JSON string and mapped onto
                // UserNoteSwitchBean, so only its k and label fields are kept.
                UserNoteSwitchBean userNoteSwitchBean = JsonUtil.toJSONObject(topBar_switch_jsonObject.toJSONString(), UserNoteSwitchBean.class);
                userNoteSwitchBeanList.add(userNoteSwitchBean);
            }
            // On the first parse the adapter is attached to the ViewPager. Later parses swap its
            // data instead, so the pager keeps the same adapter instance.
            if (userNotePagerAdapter == null) {
                userNotePagerAdapter = new UserNotePagerAdapter(getSupportFragmentManager(), userNoteSwitchBeanList);
                vpContent.setAdapter(userNotePagerAdapter);
            }else{
                userNotePagerAdapter.updateData(userNoteSwitchBeanList);
            }
            // The tab strip is re-linked after every update so its tabs match the current page
            // list.
            stlMiddle.setViewPager(vpContent);
        }

    }

    /**
     * Clicking the left area and pressing back run the same configured command.
     */
    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour of finishing the activity does not
        // happen; leaving the screen depends on the command.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void reload(String options) {
        // Reloading always rebuilds from local data, which takes the adapter-update branch once an
        // adapter exists.
        constructUnitData(LOCAL);
    }
}
