/*
 * Builds the live-room screen. initView styles the top bar, the cover and the tab strip, and
 * doBusiness starts the base class's unit-data construct. Its callback, onConstructUnitData, reads
 * the back button from the unit data on every call. Only for a server answer does it go on to fill
 * the title, the cover and a pager with one page per label. The back button and the system back
 * both end in onBackPressed, which runs the stored command when one was read. passivecmd is called
 * after a failure answer, after a successful build and on reload.
 */
package cn.net.syreto.guide.units.user_course_live.page;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.UserCourseVideoLabelBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.adapter.UserCourseVodPagerAdapter;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * The live room of a lesson (constructParam {id}): the construct answer gives the lesson
 * (live.title, live.cover, live.id) and the room's tabs (labels: chat room, handouts, lessons);
 * the unit data gives the back button and the lesson list's config (data.vod). The stream
 * itself is not played here: its cover stands for it.
 */
public class UserCourseLiveActivity extends BaseActivity {
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Set from the unit data each time onConstructUnitData runs; stays null until then, so
     * onBackPressed falls back to closing the page.
     */
    private String backCmdType;
    private String backParam;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_live;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        ivCover.setBackgroundColor(Style.black1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        stlLabel.setDefaultTabTextColor(DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitData = JsonUtil.toJSONObject(curUnitData);
        // The back command is read before the isServer check, so a local-only callback still gives
        // the back button its command and icon.
        backCmdType = JsonUtil.getJsonData(unitData, "data.topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitData, "data.topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitData, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        // A local callback ends here: the title, cover and tabs wait for the server answer.
        if (!isServer) {
            return;
        }
        JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(serverResData), "rt");
        // No rt object at all: a fixed alert is shown and the method returns without calling
        // passivecmd.
        if (rt == null) {
            Alert.open("服务器忙");
            return;
        }
        // A false "s" shows the server's d.msg and calls passivecmd, but builds no pager.
        if (!rt.getBooleanValue("s")) {
            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
            passivecmd();
            return;
        }
        JSONObject d = rt.getJSONObject("d");
        tvTopbarTitle.setText(JsonUtil.getJsonData(d, "live.title"));
        Glide.with(SkbApp.getmContext()).load(JsonUtil.getJsonData(d, "live.cover")).into(ivCover);
        List<UserCourseVideoLabelBean> labels = JsonUtil.toJSONArray(JsonUtil.getJsonData(d, "labels"), UserCourseVideoLabelBean.class);
        // The offscreen limit equals the label count, so every page stays alive while switching;
        // with 3 labels the limit is 3, and none of the three fragments is destroyed on a swipe.
        vpContent.setOffscreenPageLimit(labels.size());
        // The adapter gets the labels, the unit data's data.vod config as a raw string and the
        // lesson's live.id.
        vpContent.setAdapter(new UserCourseVodPagerAdapter(getSupportFragmentManager(), labels,
                JsonUtil.getJsonData(unitData, "data.vod"), JsonUtil.getJsonData(d, "live.id")));
        stlLabel.setViewPager(vpContent);
        // The tab strip only shows for two or more labels; a single label gives one page and a
        // GONE strip.
        stlLabel.setVisibility(labels.size() > 1 ? View.VISIBLE : View.GONE);
        passivecmd();
    }

    @Override
    public void reload(String options) {
        // Reload does not construct again; it only calls passivecmd.
        passivecmd();
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick(View view) {
        // Routes the top-bar tap through onBackPressed, so it behaves exactly like the system back
        // key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // the unit data's back command; without it (the construct failed) the page just closes
        if (TextUtils.isEmpty(backCmdType)) {
            super.onBackPressed();
        } else {
            Pdu.cmd.run(this, backCmdType, backParam);
        }
    }
}
