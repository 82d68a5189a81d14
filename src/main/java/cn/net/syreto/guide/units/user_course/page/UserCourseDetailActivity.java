/*
 * Renders a course detail screen from two JSON sources: the unit's page configuration (header
 * colours, icons, button commands, popup options) and the course record looked up in `Pdu.dp` by
 * the course number held in the unit's construct parameters. `initData` and `initView` run first
 * and build the styling and the bottom options popup. `doBusiness` then calls `constructUnitData`,
 * which comes back through `onConstructUnitData` to fill the header, tags, notice and tabbed
 * pager. Exercise fragments report item clicks back through `onExerListClick`, which opens the
 * popup. Popup choices either run the configured do-exercise command or confirm and post a
 * `reset_data` API request. Header buttons, back presses and the share and cache buttons each run
 * commands built from the stored configuration strings.
 */
package cn.net.syreto.guide.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.PopOptionsBtnBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.pdu.widget.Confirm;
import cn.net.syreto.guide.ui.adapter.PopOptionsAdapter;
import cn.net.syreto.guide.ui.adapter.RotateTransformation;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_course.adapter.UserCourseSGPagerAdapter;
import cn.net.syreto.guide.units.user_course.model.CourseAreaBean;
import cn.net.syreto.guide.units.user_course.model.CourseBtnBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程详情
 */
public class UserCourseDetailActivity extends BaseActivity implements
        RecyclerArrayAdapter.OnItemClickListener, UserCourseExerListFragment.ExerListOnClickListener {
    @BindView(R.id.activity_user_course_detail)
    LinearLayout activityUserCourseDetail;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    /**
     * Built once in `initView` and refilled on every `onConstructUnitData` call from the
     * `question_set` button list. Its item clicks arrive at `onItemClick`.
     */
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * The single options popup. `showPopWin` opens it, and its dismiss listener resets the window
     * alpha, so every path that closes it also undoes the dimming.
     */
    private PopupWindow popupWindow;
    /**
     * Created on the first `onConstructUnitData` call only; later calls hand it new tab data
     * through `setNewData` instead of replacing it.
     */
    private UserCourseSGPagerAdapter pagerAdapter;
    /**
     * The command type and parameter of the top-left button, shared by the head-left click and
     * `onBackPressed`.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Read from the course's `discussion_group` entry. The value is used only when the type is
     * "qq", as the key appended to the group-join URI.
     */
    private String discussionGroupValue;
    private String discussionGroupType;
    private MyTagAdapter tagAdapter;
    private String back_url;
    /**
     * The id of the exercise list item last clicked; `postRestData` sends it as `qvid`.
     */
    private String qvNo;
    /**
     * A JSON command string taken from the `btn_doexercise` config. `onExerListClick` rewrites its
     * `options.constructParam.qvid` node with each clicked id, so it always targets the latest
     * clicked exercise.
     */
    private String doexerParam;
    private String doexerCmdType;
    /**
     * Title view inside the popup, kept as a field so `onExerListClick` can show the clicked
     * item's title.
     */
    private TextView tvPopTitle;
    /**
     * Scaled font sizes computed once in `initData` and applied to text views in `initView`.
     */
    private int sp20;
    private int sp22;
    private int sp24;
    private int sp28;
    private int sp36;
    /**
     * Title and serialized button array for the reset confirmation dialog, both taken from the
     * `question_set.confirm` config.
     */
    private String confirmTitle;
    private String confirmBtns;
    private String cache_label;
    private String cache_icon;
    /**
     * Screen height in pixels, used to size the popup's button list.
     */
    private int screenHeight;
    /**
     * The cache button's command. Its parameter gets the course number written in on every click.
     */
    private String cacheCmdType;
    private String cacheCmdParam;
    /**
     * Taken from the pager adapter after each data build; it may be null when the course has no
     * exercise tab, so every use is null-checked.
     */
    private UserCourseExerListFragment courseExerListFragment;

    /**
     * Runs before `initView`, which reads these sizes and the back icon URL. The arrow icon reuses
     * the back icon, rotated.
     */
    @Override
    public void initData(Bundle bundle) {
        sp20 = SkbApp.style.fontsize(20, false);
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_detail;
    }

    /**
     * Binds the views and applies style colours and sizes. The notice arrow starts as the back
     * icon rotated 270 degrees, matching the collapsed notice state that `onClick` toggles. The
     * method also builds the popup once, with its focus, outside-touch and dismiss behaviour.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        activityUserCourseDetail.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(sp36);
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(sp28);
        tvValidity.setAlpha(0.3f); //有效期文字透明度
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(sp28);

        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(sp20);

        tvCache.setTextColor(Style.white1);
        tvCache.setTextSize(sp20);

        tvNoticeTitle.setTextSize(sp24);
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(sp22);
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);

        // The image loads asynchronously; the arrow drawable is set only once Glide delivers the
        // bitmap, tinted gray2.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 270));
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivNoticeArrow.setImageDrawable(tint_drawable);
            }
        });

        // Tab text colours come from a selected-state list, so the selected tab shows `themeA1`
        // and the others show `gray1`.
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);//设置指示器的颜色
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        // Tag clicks are mapped to commands by the tag's `type`; only "webview" is handled. Any
        // other type, such as a tag with no type, does nothing.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                CourseBtnBean btnBean = tagAdapter.getItem(position);
                // Every handled tag opens a unit. The webview case wraps the tag's `content` as
                // `{"constructParam":{"wv":{"url":content,"model":"url"}}}` before building the
                // click event for the `user_webview` unit.
                String cmdType = "openUnit";
                String param;
                String type = btnBean.type;
                switch (type) {
                    //一种类型是webview页面
                    case "webview":
                        Map<String, Object> map = new HashMap<>();
                        map.put("url", btnBean.content);
                        map.put("model", "url");
                        JSONObject wvJsonObject = new JSONObject();
                        wvJsonObject.put("wv", new JSONObject(map));
                        JSONObject constructJsonObject = new JSONObject();
                        constructJsonObject.put("constructParam", wvJsonObject);
                        param = CommonUtil.genClickEventJson("user_webview", constructJsonObject, "");
                        Pdu.cmd.run(UserCourseDetailActivity.this, cmdType, param);
                        break;
                }
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });

        //弹出选项
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        //标题和操作按钮
        LinearLayout llTitleContainer = (LinearLayout) viewPopExerOptions.findViewById(R.id.ll_title_container);
        // The popup view is inflated once here, and its title view is kept for later updates.
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);

        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);

        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The option list gets a fixed height of 15% of the screen. For example, a 1920-pixel-tall
        // screen gives `(int)(1920 * 0.15f)` = 288 pixels.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // A one-pixel `gray4` divider with 44dp of left padding and no right padding.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0);
        ervBtn.addItemDecoration(itemDecoration);
        // On a fresh activity the adapter field is still null here, so the adapter is created and
        // attached to the list.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);
        // Full width, wrapping its content height. Focusable plus outside-touchable means a tap
        // outside or a back press dismisses it and fires the listener below.
        popupWindow = new PopupWindow(viewPopExerOptions, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        //设置popupWindow的焦点
        popupWindow.setFocusable(true);
        //点击弹窗外部可关闭
        popupWindow.setOutsideTouchable(true);
        //设置popWindow的弹出动画
        popupWindow.setAnimationStyle(R.style.setting_anim);

        //PopupWindow消失时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full window opacity after the 0.5 dimming that `showPopWin` applies.
            @Override
            public void onDismiss() {
                //窗口消失的时候，改变窗口透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Keeps up to five pages on each side of the current one alive, so the fragments fetched
        // from the pager adapter in `onConstructUnitData` and `reload` stay created when their
        // tabs are off screen.
        vpContent.setOffscreenPageLimit(5);
    }

    /**
     * Starts the data build; the result arrives in `onConstructUnitData`.
     */
    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Fills the screen from `curUnitData`, the page config, and from the course record in
     * `Pdu.dp`. The validity line uses `serverResData` only when `isServer` is true. The method
     * ends with `passivecmd()` after the pager and listeners are set up.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

        //获取控件配置
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        //主界面配置数据
        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");
        //题库配置
        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list.question_set");
        // Popup options, the reset dialog and the do-exercise command are set only when the
        // `question_set` config exists. That block expects `area_left.btn_list`, `confirm` and
        // `area_right` to be present inside it.
        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        if (qsJsonObj != null) {
            List<PopOptionsBtnBean> btnBeanList = qsJsonObj.getJSONObject("area_left").getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            // Clearing before adding keeps a repeated call from duplicating the popup options.
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);
            //弹窗的标题提醒
            JSONObject confirmJsonObj = qsJsonObj.getJSONObject("confirm");
            // The confirm buttons are stored as a JSON array string, because `Confirm.open` takes
            // them that way in `onItemClick`.
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();
            //开始做题的按钮
            JSONObject btnDoexerciseJsonObj = qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            // Without a `btn_doexercise` entry, `doexerCmdType` and `doexerParam` keep their
            // earlier values, null on first build.
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }
        //顶部背景颜色
        JSONObject areaInfoJsonObj = JsonUtil.toJSONObject(area_info);
        //默认头部背景色
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJsonObj, "color");
        // The colour string is passed through `Pdu.dp.str` before parsing.
        defaultHeadBgColor = Pdu.dp.str(defaultHeadBgColor);
        // `Color.parseColor` throws on an unparsable or empty string. The catch logs the failure
        // and leaves both the status bar and header with their previous colours.
        try {
            StatusBarUtil.setColor(this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } catch (Exception e) {
            LogUtil.e("UserCourseDetailActivity  颜色设置失败");
        }

        // The header background image is fetched asynchronously and set on the inner header
        // container when ready. The outer container keeps the parsed solid colour behind it.
        String backgroundUrl = JsonUtil.getJsonData(areaInfoJsonObj, "background");
        //url 替换
        backgroundUrl = SkbApp.style.iconStr(backgroundUrl);
        Glide.with(SkbApp.getmContext()).asBitmap().load(backgroundUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                llHeaderContainer.setBackground(drawable);
            }
        });

        //顶部按钮
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.cmdType");
        // Stored for both the head-left click and `onBackPressed`, so back navigation follows
        // whatever command the config names.
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.param");
        String btn_left_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.white1, ivHeadLeft);

        // The share icon is read from `topbar.btn_right` of the detail page, not from `area_info`
        // like the other header icons.
        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon = SkbApp.style.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon, Style.white1, ivShare);


        // The label is prefixed directly to the expiry value. For example, label "Valid until "
        // and expiry "2030-01-01" give "Valid until 2030-01-01".
        String expiry_text = JsonUtil.getJsonData(areaInfoJsonObj, "area_expiry.text");
        // The validity line is shown only for server data whose `rt.s` is true and whose
        // `rt.d.expiry` is non-empty. In any other case its visibility is left as the layout set
        // it.
        if (isServer) {
            JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                if (d != null) {
                    String expiry = d.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(expiry_text + expiry);
                    }
                }
            }
        }


        // The course number from the unit's construct parameters keys the course record. For
        // example, `no` = "12" reads `p.course.12`.
        String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");

        //整个 course 数据
        String courseData = Pdu.dp.get("p.course." + no);
        JSONObject courseDataJsonObj = JsonUtil.toJSONObject(courseData);
        String name = JsonUtil.getJsonData(courseDataJsonObj, "name");
        tvTitle.setText(name);
        String subtitle = JsonUtil.getJsonData(courseDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);
        // A non-empty `discussion_group` shows the right header button. For "qq" and "weixin" it
        // picks a matching icon; any other type leaves the icon string empty.
        String discussion_group = JsonUtil.getJsonData(courseDataJsonObj, "discussion_group");
        if (!TextUtils.isEmpty(discussion_group)) {
            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");
            String btn_right_icon = "";
            String btn_right_label = "";
            // The switch on a String throws if `type` is missing, so the course data must carry a
            // type whenever `discussion_group` is set.
            switch (discussionGroupType) {
                case "qq":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.icon_weixin");
                    break;
            }
            btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
            CommonUtil.bindImgWithColor(btn_right_icon, Style.white1, ivHeadRight);
            btn_right_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);
            // The button is visible for any discussion group type, but `onClick` acts only on
            // "qq".
            llHeadRight.setVisibility(View.VISIBLE);
        } else {
            llHeadRight.setVisibility(View.GONE);
        }


        // The cache button's label, icon and command come from `area_info.btn_cache`. The command
        // parameter is completed with the course number at click time.
        cache_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.label");
        tvCache.setText(cache_label);
        cache_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.icon");
        cache_icon = SkbApp.style.iconStr(cache_icon);
        CommonUtil.bindImgWithColor(cache_icon, Style.white1, ivCache);
        cacheCmdParam = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.cmd_click.param");
        cacheCmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.cmd_click.cmdType");


        // The course's own button list becomes the tags.
        String btns_list = JsonUtil.getJsonData(courseDataJsonObj, "btns_list");
        List<CourseBtnBean> tagBeanList = new ArrayList<>();
        tagBeanList = JsonUtil.toJSONArray(btns_list).toJavaList(CourseBtnBean.class);
        //加入课程介绍的标签
        String introduceinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info.btn_course_introduce");
        LogUtil.e("课程介绍：：" + introduceinfo);
        // The configured course-introduction button, when present, is appended as the last tag,
        // after the course's own buttons.
        if (!TextUtils.isEmpty(introduceinfo)) {
            JSONObject introducedata = JsonUtil.toJSONObject(introduceinfo);
            CourseBtnBean addtag = new CourseBtnBean();
            addtag.label = introducedata.getString("label");
            addtag.type = introducedata.getString("type");
            addtag.icon = introducedata.getString("icon");
            addtag.content = introducedata.getString("content");
            tagBeanList.add(addtag);
        }

        // A new adapter is built on each call, so the tag click handler's `tagAdapter.getItem`
        // always reads the current list.
        tagAdapter = new MyTagAdapter(tagBeanList);
        tagFlowLayout.setAdapter(tagAdapter);


        // The notice area shows only when the course has a notice. Its content starts collapsed or
        // expanded per the layout, and `onClick` toggles it.
        String notice = JsonUtil.getJsonData(courseDataJsonObj, "notice");
        if (!TextUtils.isEmpty(notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeJsonObj = JsonUtil.toJSONObject(notice);

            String noticeTitle = noticeJsonObj.getString("title");
            String noticeContent = noticeJsonObj.getString("content");
            tvNoticeTitle.setText(noticeTitle);
            tvNoticeContent.setText(noticeContent);

            //area_notice.icon
            String areaNoticeIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_notice.icon");
            // The notice icon comes from the page config while the text comes from the course
            // data.
            areaNoticeIcon = SkbApp.style.iconStr(areaNoticeIcon);
            CommonUtil.bindImgWithColor(areaNoticeIcon, Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }

        //tab-层 的区域列表，比如：说明、录播课、直播课、题库练习
        String qsAreaList = JsonUtil.getJsonData(courseDataJsonObj, "area_list");
        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        // One `CourseAreaBean` per tab. With zero or one area, the tab strip is hidden because
        // there is nothing to switch between.
        List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);
        //区域小于等于1，隐藏Tab栏
        if (courseAreaBeanList.size() <= 1) {
            stlLabel.setVisibility(View.GONE);
        } else {
            stlLabel.setVisibility(View.VISIBLE);
        }

        // The page config's `area_list` is passed only at creation. Later calls update just the
        // tab data.
        if (null == pagerAdapter) {
            String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
            pagerAdapter = new UserCourseSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no, area_list, "cs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        // Re-attaching after each build makes the tab strip reflect the current adapter contents.
        stlLabel.setViewPager(vpContent);
        // The exercise fragment is fetched after the adapter is set up, and this activity
        // registers as its click listener so item taps reach `onExerListClick`.
        courseExerListFragment = pagerAdapter.getCourseExerListFragment();
        if (courseExerListFragment != null) {
            courseExerListFragment.setExerListOnClickListener(this);
        }
        passivecmd();
    }

    /**
     * Refreshes each list fragment that exists (live, recorded and exercise) and then re-runs the
     * passive commands.
     */
    @Override
    public void reload(String options) {
        if (pagerAdapter != null) {
            UserCourseLiveListFragment courseLiveListFragment = pagerAdapter.getCourseLiveListFragment();
            if (courseLiveListFragment!=null){
                courseLiveListFragment.refreshList();
            }
            UserCourseVodListFragment  courseVodListFragment = pagerAdapter.getCourseVodListFragment();
            if (courseVodListFragment!=null){
                courseVodListFragment.refreshList();
            }
        }
        if(courseExerListFragment!=null){
            courseExerListFragment.refreshList();
        }
        //刷新过程中需要被动指令
        passivecmd();
    }

    /**
     * Dispatches the header, notice, cache and share clicks. Each branch reads the configuration
     * stored by `onConstructUnitData`.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_notice, R.id.ll_cache, R.id.ll_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_head_right:
                // Only QQ groups have a join action. A "weixin" group shows the button but does
                // nothing when it is tapped.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;
            case R.id.ll_notice:
                // Toggles the notice. Collapsing hides the content, shows the underline and points
                // the arrow at 270 degrees. Expanding does the reverse with the arrow at 90
                // degrees. The arrow updates only after Glide reloads and rotates the icon.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new RotateTransformation(this, 270));
                    Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivNoticeArrow.setImageDrawable(tint_drawable);
                        }
                    });
                } else {
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new RotateTransformation(this, 90));
                    Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivNoticeArrow.setImageDrawable(tint_drawable);
                        }
                    });
                }
                break;
            case R.id.ll_cache:
                //缓存命令参数中写入课程编号
                String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                // The course number is written into `options.constructParam.no`, and the result is
                // stored back in the field, so each click overwrites the same node rather than
                // adding to it.
                cacheCmdParam = Pdu.dp.updateNode( cacheCmdParam ,"options.constructParam.no", no);
                Pdu.cmd.run(this, cacheCmdType, cacheCmdParam);
                break;
            case R.id.ll_share:
                // Sharing needs `c.other.share_config.share_course`; without it the click does
                // nothing.
                JSONObject share_course = Pdu.dp.getJsonObject("c.other.share_config.share_course");

                if ( share_course != null){
                        //构建url
                        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                        // {"cmdType":"openWidget","options":{"widget":"share_page","options":{"title":"分享的标题","description":"分享的描述","thumbUrl":"分享的缩略图","shareUrl":"分享的地址"}}}
                        String cmdType = "openWidget";

                        String content = share_course.getString("content");
                        // Every "[title]" placeholder in the configured content and title is
                        // replaced with the course name shown in the header.
                        content = content.replace("[title]" , tvTitle.getText().toString() );
                        String title = share_course.getString("title");
                        title = title.replace("[title]" , tvTitle.getText().toString() );

                        JSONObject shareOptions = new JSONObject();
                        shareOptions.put("title", title);
                        shareOptions.put("description", content);
                        shareOptions.put("thumbUrl", share_course.getString("img"));
                        // The share URL is built from the configured base URL and the course
                        // number.
                        shareOptions.put("shareUrl", CommonUtil.spellShareUrl(this, share_course.getString("url"), no));

                        JSONObject shareWidget = new JSONObject();
                        shareWidget.put("widget", "share_page");
                        shareWidget.put("options", shareOptions);
                        // Runs `openWidget` with `{"widget":"share_page","options":{title,
                        // description, thumbUrl, shareUrl}}`.
                        Pdu.cmd.run(this, cmdType, shareWidget.toJSONString());
                }
                break;
        }
    }

    /****************
     * 发起手Q客户端申请加群流程
     *
     * @param key 由手Q提供
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to an already URL-encoded address, so it must not contain
        // characters that need escaping.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // With no app registered for the scheme, `startActivity` throws
        // `ActivityNotFoundException`. The user then sees an alert that QQ is missing or
        // unsupported, and the method returns false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }


    /**
     * Called by the exercise fragment. It remembers the id for a later reset, titles the popup and
     * toggles it, then points the do-exercise command at this id.
     */
    @Override
    public void onExerListClick(String id, String title) {
        qvNo = id;
        tvPopTitle.setText(title);
        showPopWin();
        // `doexerParam` must already hold a command from the config. This update runs before any
        // popup option can be clicked, so "doexercise" uses the new id.
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", id);
    }

    /**
     * Back is routed to the same configured command as the top-left button instead of the default
     * finish, so what back does depends entirely on that command.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * "doexercise" runs the stored command and closes the popup. "reset_data" opens the
     * confirmation dialog and leaves the popup open until `postRestData` closes it. Other option
     * types are ignored.
     */
    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        switch (item.type) {
            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    /**
     * 确认重置做题记录
     */
    public void reset_data(Activity activity) {
        // The passed activity must be a `UserCourseDetailActivity`; any other activity makes the
        // cast throw `ClassCastException`.
        UserCourseDetailActivity mActivity = (UserCourseDetailActivity) activity;
        mActivity.postRestData();
    }

    /**
     * Closes the popup, which restores window alpha through its listener, then posts the last
     * clicked exercise id to the unit's `reset_data` API while a loading indicator shows.
     */
    private void postRestData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        // `qvNo` is the id from the most recent `onExerListClick`.
        jsonObject.put("qvid", qvNo);
        loading.start();
        // Both callbacks stop the loading indicator before doing anything else, so it never stays
        // up after a response or an error.
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                // A response that does not parse as JSON shows a "server busy" alert instead of
                // the result message.
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    // The reply must carry `rt.d.msg`. That message is shown whether or not `rt.s`
                    // reports success.
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    // The exercise list is reloaded only on success, but passive commands re-run
                    // after any parsed response.
                    if (s && courseExerListFragment != null) {
                        courseExerListFragment.refreshList();
                    }
                    passivecmd();
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                Alert.open(failed_result);
            }
        }, this);
        // Nothing is sent until `request()` is called.
        api.request();
    }

    /**
     * 点击弹出该pop
     */
    private void showPopWin() {
        // Toggles the popup: if it is already showing, this call closes it instead.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Anchored to the root layout at the bottom, centred horizontally, with no offset.
            popupWindow.showAtLocation(activityUserCourseDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            //弹窗出现300毫秒后再调暗背景
            Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // The window dims to 0.5 only if the popup is still open when the 300 ms timer
                    // fires. A popup closed within that time was already restored to full opacity
                    // by its dismiss listener and stays that way.
                    if (popupWindow.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.5f;
                        getWindow().setAttributes(params);
                    }
                }
            });
        }
    }

    /**
     * Closing a showing popup here keeps its window from staying attached after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds one tag view per course button for the flow layout. The tag click handler in
     * `initView` reads items back by position.
     */
    private class MyTagAdapter extends TagAdapter<CourseBtnBean> {
        public MyTagAdapter(List<CourseBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, CourseBtnBean courseDetailTagBean) {
            // Each tag is inflated fresh, and its layout background is tinted `white1`.
            View view = View.inflate(UserCourseDetailActivity.this, R.layout.item_course_tag, null);

            Drawable tint_drawable = DrawableUtil.tintDrawable(view.getBackground(), Style.white1);
            view.setBackground(tint_drawable);

            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            tvText.setTextColor(Style.white1);
            tvText.setTextSize(SkbApp.style.fontsize(24, false));
            tvText.setText(courseDetailTagBean.label);
            // Tags with no icon hide the image view, so only the label shows.
            if (TextUtils.isEmpty(courseDetailTagBean.icon)) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                String iconUrl = SkbApp.style.iconStr(courseDetailTagBean.icon);
                CommonUtil.bindImgWithColor(iconUrl, Style.white1, ivIcon);
            }
            return view;
        }
    }
}
