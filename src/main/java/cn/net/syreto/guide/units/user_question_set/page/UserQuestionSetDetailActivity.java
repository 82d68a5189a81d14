/*
 * Shows the detail screen of one question set. It has a colored header with the title, subtitle,
 * validity and three progress figures, an expandable notice, and a tab pager of exercise lists
 * whose items open a bottom popup of actions. initView styles the bound views and builds the popup
 * and its adapter once; doBusiness then starts unit-data construction, and onConstructUnitData
 * reads the page configuration JSON plus the set's own record from Pdu.dp. From these it fills the
 * header, stores click commands in fields, builds or refreshes the pager, and totals progress on
 * an io thread. List clicks, popup clicks and the reset flow share the selected id and command
 * strings through fields, while scrolling blends the top bar from transparent to opaque.
 */
package cn.net.syreto.guide.units.user_question_set.page;

import android.animation.ArgbEvaluator;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.PopOptionsBtnBean;
import cn.net.syreto.guide.model.QVArrangeBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.pdu.widget.Confirm;
import cn.net.syreto.guide.ui.adapter.PopOptionsAdapter;
import cn.net.syreto.guide.ui.adapter.RotateTransformation;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_course.model.CourseAreaBean;
import cn.net.syreto.guide.units.user_question_set.adapter.QuestionSGPagerAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.syreto.guide.widgets.ObservableScrollView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the scroll listener, the popup item click listener and the exercise list
 * click listener, so all three callbacks read and write the same instance fields below.
 */
public class UserQuestionSetDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, RecyclerArrayAdapter.OnItemClickListener, UserQuestionExerListFragment.ExerListOnClickListener {


    @BindView(R.id.activity_question_set_detail)
    RelativeLayout activityQuestionSetDetail;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    @BindView(R.id.title_bar_underline)
    View title_bar_underline;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    /**
     * Shared interpolator for onScrollChanged; it blends all four ARGB channels, so fading from a
     * zero-alpha color also fades in opacity.
     */
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_label_left2)
    TextView tvLabelLeft2;
    @BindView(R.id.tv_label_middle2)
    TextView tvLabelMiddle2;
    @BindView(R.id.tv_label_right2)
    TextView tvLabelRight2;
    @BindView(R.id.tv_label_left1)
    TextView tvLabelLeft1;
    @BindView(R.id.tv_label_middle1)
    TextView tvLabelMiddle1;
    @BindView(R.id.tv_label_right1)
    TextView tvLabelRight1;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_label_right)
    LinearLayout llLabelRight;
    @BindView(R.id.tv_label_left1_sub)
    TextView tvLabelLeft1Sub;
    @BindView(R.id.tv_label_middle1_sub)
    TextView tvLabelMiddle1Sub;
    @BindView(R.id.tv_label_right1_sub)
    TextView tvLabelRight1Sub;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    /**
     * Icon address of the style's "back" image, reused rotated as the notice expand/collapse
     * arrow.
     */
    private String back_url;
    /**
     * Taken from the pager adapter after each data build; may stay null, so every use checks it
     * first.
     */
    private UserQuestionExerListFragment questionExerListFragment;
    private QuestionSGPagerAdapter pagerAdapter;
    /**
     * Measured once on the first layout pass; onScrollChanged uses it as the scroll distance over
     * which the top bar finishes its color change.
     */
    private int headerHeight;
    private int screenHeight;
    /**
     * Built once in initView; its dismiss listener restores full window alpha, which pairs with
     * the dimming in showPopWin.
     */
    private PopupWindow popupWindow;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Command type and parameter for the top-left button, also used by onBackPressed so the back
     * key and the button behave the same.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Command read from area_process.btn3 and run when the right progress label is tapped.
     */
    private String btn3_param;
    private String btn3_cmdType;
    /**
     * Type of the discussion group ("qq" or "weixin" are handled) and the key passed to
     * joinQQGroup when the type is "qq".
     */
    private String discussionGroupType;
    private String discussionGroupValue;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resolved before initView runs, because initView loads this image for the notice arrow.
        back_url = SkbApp.style.icon("back");
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_detail;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);

        activityQuestionSetDetail.setBackgroundColor(Style.white1);

        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));

        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(28, false));

        // The validity line is drawn at 30% opacity and stays hidden text until a server expiry
        // arrives in onConstructUnitData.
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(SkbApp.style.fontsize(28, false));

        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(SkbApp.style.fontsize(20, false));

        tvLabelLeft2.setTextColor(Style.white1);
        tvLabelLeft2.setTextSize(SkbApp.style.fontsize(24, false));

        tvLabelMiddle2.setTextColor(Style.white1);
        tvLabelMiddle2.setTextSize(SkbApp.style.fontsize(24, false));

        tvLabelRight2.setTextColor(Style.white1);
        tvLabelRight2.setTextSize(SkbApp.style.fontsize(24, false));

        tvLabelLeft1.setTextColor(Style.white1);
        tvLabelLeft1Sub.setTextColor(Style.white1);

        tvLabelMiddle1.setTextColor(Style.white1);
        tvLabelMiddle1Sub.setTextColor(Style.white1);

        tvLabelRight1.setTextColor(Style.white1);
        tvLabelRight1Sub.setTextColor(Style.white1);

        tvNoticeTitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoticeTitle.setTextColor(Style.gray1);

        tvNoticeContent.setTextSize(SkbApp.style.fontsize(22, false));
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);

        underline.setBackgroundColor(Style.gray4);

        tvLabelLeft1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelLeft1Sub.setTextSize(SkbApp.style.fontsize(24, false));

        tvLabelMiddle1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelMiddle1Sub.setTextSize(SkbApp.style.fontsize(24, false));

        tvLabelRight1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelRight1Sub.setTextSize(SkbApp.style.fontsize(24, false));

        // The header height is only known after layout, so the scroll listener is attached inside
        // this callback; until then no scroll event can interpolate against a zero height.
        flHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //头部高度只需获取一次
                flHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = flHeaderContainer.getHeight();
                scrollview.setScrollViewListener(UserQuestionSetDetailActivity.this);
            }
        });

        tv_head_title.setTextSize(SkbApp.style.fontsize(36, false));
        // 0xffffff has a zero alpha byte, so the bar title starts fully transparent and only
        // becomes visible as onScrollChanged blends it toward gray.
        tv_head_title.setTextColor(0xffffff);

        RequestOptions requestOptions = new RequestOptions();
        // Loads the back icon rotated 270 degrees and tinted gray, the same image onClick uses for
        // the collapsed notice state.
        requestOptions = requestOptions.transform(new RotateTransformation(this, 270));
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivNoticeArrow.setImageDrawable(tint_drawable);
            }
        });

        stlLabel.setBackgroundColor(Style.white1);

        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Unselected tabs show gray1 and the selected tab shows the theme color, matching the
        // indicator.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        //popupWindow
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout) viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);

        llTitleContainer.setBackgroundColor(Style.white1);

        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The button list height is fixed at 15% of the screen; for example a 1920 px tall screen
        // gives 288 px.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));

        //添加分隔符
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0);
        ervBtn.addItemDecoration(itemDecoration);
        // On the first call the adapter is created and attached; onConstructUnitData later fills
        // it, so this method must run before that one.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }

        popOptionsAdapter.setOnItemClickListener(this);

        popupWindow = new PopupWindow(viewPopExerOptions, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it; 0xb0 alpha makes the backing black about 69% opaque.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });


        // Keeps up to five pages on each side of the current tab alive, so switching among a
        // handful of tabs does not rebuild their fragments.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // Starts the inherited unit-data construction; the page is filled from the data it passes
        // into onConstructUnitData.
        constructUnitData();
    }

    /**
     * Reads curUnitData for page layout and commands, serverResData for the expiry date when
     * isServer is true, and Pdu.dp for the question set's own name, notice, discussion group and
     * tab areas. It fills views in that order, builds the pager, then counts progress on an io
     * thread and runs passivecmd.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        //构造自使用区域的数据
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        // The reset confirmation dialog's title and button JSON are kept as strings for
        // onItemClick to pass to Confirm.open.
        if (pbUnitDataJsonObj != null) {
            JSONObject dataJsonObj = pbUnitDataJsonObj.getJSONObject("data");
            JSONObject confirmJsonObj = dataJsonObj.getJSONObject("pages").getJSONObject("detail").getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();
        }
        //area_info
        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");
        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");

        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        // The popup's buttons come from area_left.btn_list; clearing before adding keeps a
        // repeated build from duplicating them.
        if (qsJsonObj != null) {
            List<PopOptionsBtnBean> btnBeanList = qsJsonObj.getJSONObject("area_left").getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);

            // The exercise command is stored with its parameter as a JSON string, so
            // onExerListClick can later write the selected id into it.
            JSONObject btnDoexerciseJsonObj = qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");

                JSONObject param = cmd_click.getJSONObject("param");
                if (param != null) {
                    doexerParam = param.toJSONString();
                }
            }
        }

        //decode area_info
        JSONObject areaInfoJsonObj = JsonUtil.toJSONObject(area_info);
        //背景色
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJsonObj, "color");
        //判断数据源里面的颜色是原始颜色还是需要经过解码的动态码解码
        if (!TextUtils.isEmpty(defaultHeadBgColor)) {
            defaultHeadBgColor = Pdu.dp.str(defaultHeadBgColor);
        }
        // With no configured color the status bar and header fall back to the theme color;
        // otherwise both use the decoded color.
        if (defaultHeadBgColor != null) {
            StatusBarUtil.setColor(this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } else {
            StatusBarUtil.setColor(this, Style.themeA1);
            flHeaderContainer.setBackgroundColor(Style.themeA1);
        }

        //背景图片
        String backgroundUrl = JsonUtil.getJsonData(areaInfoJsonObj, "background");
        // The background image address is resolved through the style before loading, and the
        // loaded bitmap replaces the inner header container background asynchronously.
        backgroundUrl = SkbApp.style.iconStr(backgroundUrl);
        Glide.with(SkbApp.getmContext()).asBitmap().load(backgroundUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                llHeaderContainer.setBackground(drawable);

            }
        });

        //左按钮(返回按钮)
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.param");
        String btn_left_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.white1, ivHeadLeft);

        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon = SkbApp.style.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon, Style.white1, ivTopRight);

        String expiry_text = JsonUtil.getJsonData(areaInfoJsonObj, "area_expiry.text");
        // The validity line is shown only when data came from the server, rt.s is true, rt.d
        // exists and its expiry is non-empty; the text is the configured prefix followed by that
        // expiry.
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

        String btn1_label = JsonUtil.getJsonData(areaInfoJsonObj, "area_process.btn1.label");
        String btn2_label = JsonUtil.getJsonData(areaInfoJsonObj, "area_process.btn2.label");

        String btn3_label = JsonUtil.getJsonData(areaInfoJsonObj, "area_process.btn3.label");
        btn3_cmdType = JsonUtil.getJsonData(areaInfoJsonObj, "area_process.btn3.cmd_click.cmdType");
        btn3_param = JsonUtil.getJsonData(areaInfoJsonObj, "area_process.btn3.cmd_click.param");

        tvLabelLeft2.setText(btn1_label);
        tvLabelMiddle2.setText(btn2_label);
        tvLabelRight2.setText(btn3_label);

        //构造标题和副标题
        String jsonData = unit.constructParam;
        JSONObject jsonObject = JsonUtil.toJSONObject(jsonData);
        String no = JsonUtil.getJsonData(jsonObject, "no");

        String questionSetData = Pdu.dp.get("p.question_set." + no);
        JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);
        String name = JsonUtil.getJsonData(questionSetDataJsonObj, "name");
        tvTitle.setText(name);
        tv_head_title.setText(name);

        //副标题
        String subtitle = JsonUtil.getJsonData(questionSetDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);

        //icon 图标
        String discussion_group = JsonUtil.getJsonData(questionSetDataJsonObj, "discussion_group");
        // With no discussion group both right header views are made invisible rather than gone, so
        // the layout keeps their space.
        if (!TextUtils.isEmpty(discussion_group)) {
            ivHeadRight.setVisibility(View.VISIBLE);
            tvHeadRight.setVisibility(View.VISIBLE);
            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");
            String btn_right_icon = "";
            // Only "qq" and "weixin" pick an icon; any other type leaves the icon string empty
            // before it is resolved.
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
            String btn_right_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);
            String btn_right_type = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.type");

        } else {
            ivHeadRight.setVisibility(View.INVISIBLE);
            tvHeadRight.setVisibility(View.INVISIBLE);
        }

        String notice = JsonUtil.getJsonData(questionSetDataJsonObj, "notice");
        // The notice row appears only when the set has a notice; its icon comes from the page
        // configuration, not from the set record.
        if (!TextUtils.isEmpty(notice)) {
            //公告
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeJsonObj = JsonUtil.toJSONObject(notice);
            String noticeTitle = noticeJsonObj.getString("title");
            String noticeContent = noticeJsonObj.getString("content");
            tvNoticeTitle.setText(noticeTitle);
            tvNoticeContent.setText(noticeContent);

            //显示图标
            String areaNoticeIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_notice.icon");
            areaNoticeIcon = SkbApp.style.iconStr(areaNoticeIcon);
            CommonUtil.bindImgWithColor(areaNoticeIcon, Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }


        //构造fragment
        String qsAreaList = JsonUtil.getJsonData(questionSetDataJsonObj, "area_list");

        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        // Each element of the set's area_list becomes one pager tab.
        List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);

        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
        String area_exam_doexam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_exam_doexam");
        // Fragments get one JSON string holding the page's question_set and exam_doexam areas
        // under those two keys.
        JSONObject areaJsonObject = new JSONObject();
        areaJsonObject.put("question_set", JsonUtil.toJSONObject(area_list));
        areaJsonObject.put("exam_doexam", JsonUtil.toJSONObject(area_exam_doexam));
        // The adapter is created once with the fragment manager, tabs and set number; on later
        // builds, such as reload, only its tab data is replaced.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no, areaJsonObject.toJSONString(), "qs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }

        stlLabel.setViewPager(vpContent);

        // Re-fetched after every build so reload and reset refresh the list the pager currently
        // holds.
        questionExerListFragment = pagerAdapter.getQuestionExerListFragment();
        if (questionExerListFragment != null) {
            questionExerListFragment.setExerListOnClickListener(this);
        }


        //更新上部数据
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {

                List<QVArrangeBean> qvArrangeList;
                // An empty set number yields an empty list, so all totals stay zero.
                if (!TextUtils.isEmpty(no)) {
                    qvArrangeList = CommonUtil.getQVArrangeList(no);
                } else {
                    qvArrangeList = new ArrayList<>();
                }

                // The totals are zeroed before summing because each rebuild reuses the same
                // fields.
                allConsolidate = 0;
                allDone = 0;
                allWrong = 0;
                allQuestiontotal = 0;
                //传递一个总的安排结果
                for (int i = 0; i < qvArrangeList.size(); i++) {
                    QVArrangeBean qvArrangeBean = qvArrangeList.get(i);
                    allConsolidate += qvArrangeBean.consolidate;
                    allDone += qvArrangeBean.done;
                    allWrong += qvArrangeBean.wrong;
                    allQuestiontotal += qvArrangeBean.questiontotal;
                }

                subscriber.onNext(qvArrangeList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QVArrangeBean>>() {
            @Override
            public void call(List<QVArrangeBean> qvArrangeList) {

                //更新指标数据
                int doneProgress = (int) (allDone * 100.0 / allQuestiontotal + 0.5);
                tvLabelLeft1.setText(doneProgress + "");
                tvLabelLeft1Sub.setText("%");
                tvLabelMiddle1.setText(allDone + "");
                // The middle figure reads done over total, and the right figure reads consolidated
                // over wrong.
                tvLabelMiddle1Sub.setText("/" + allQuestiontotal);
                tvLabelRight1.setText(allConsolidate + "");
                tvLabelRight1Sub.setText("/" + allWrong);
            }
        });

        passivecmd();
    }

    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);

        if (questionExerListFragment != null) {
            questionExerListFragment.refreshList();
        }

        passivecmd();
    }


    /**
     * One handler for the five clickable areas; each branch either runs a configured command or
     * toggles local view state.
     */
    @OnClick({R.id.ll_head_left, R.id.ll_top_right, R.id.ll_head_right, R.id.ll_notice, R.id.ll_label_right,})
    @SuppressLint("CheckResult")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head_left:
                Pdu.cmd.run(this,topbar_btn_left_cmdType,topbar_btn_left_param);
                break;
            case R.id.ll_top_right:
                // Sharing only happens when the share_questionset configuration exists; "[title]"
                // in its title and content is replaced with the title currently shown.
                JSONObject share_questionset = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if(share_questionset!=null){
                    String title = share_questionset.getString("title");
                    title =  title.replace("[title]", tvTitle.getText().toString());
                    String content = share_questionset.getString("content");
                    content =  content.replace("[title]", tvTitle.getText().toString());
                    String jsonData = unit.constructParam;
                    JSONObject jsonObject = JsonUtil.toJSONObject(jsonData);
                    String no = JsonUtil.getJsonData(jsonObject, "no");
                    String cmdType = "openWidget";
                    JSONObject shareOptions = new JSONObject();
                    shareOptions.put("title",title);
                    shareOptions.put("description",content);
                    shareOptions.put("thumbUrl",share_questionset.getString("img"));
                    // The share link is built from the configured url and the set number, and the
                    // whole payload is run as an openWidget command for the share_page widget.
                    shareOptions.put("shareUrl",CommonUtil.spellShareUrl(this,share_questionset.getString("url"),no));
                    JSONObject shareWidget = new JSONObject();
                    shareWidget.put("widget","share_page");
                    shareWidget.put("options",shareOptions);
                    Pdu.cmd.run(this,cmdType,shareWidget.toJSONString());
                }

                break;
            case R.id.ll_head_right:
                // Only a "qq" group can be joined; other group types do nothing on tap.
                if (TextUtils.equals(discussionGroupType, "qq")) {
                    boolean flag = joinQQGroup(discussionGroupValue);
                }
                break;
            case R.id.ll_notice:
                // isShown also needs every ancestor visible, so the notice counts as expanded only
                // while the whole row is on screen.
                if (tvNoticeContent.isShown()) {
                    // Collapsing hides the content, shows the underline, and swaps in the arrow
                    // rotated 270 degrees; expanding does the reverse with a 90-degree arrow.
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);

                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.transform(new RotateTransformation(this, 270));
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
                    requestOptions = requestOptions.transform(new RotateTransformation(this, 90));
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
            case R.id.ll_label_right:
                Pdu.cmd.run(this,btn3_cmdType,btn3_param);
                break;
        }
    }

    /****************
     *
     * 发起添加群流程，呼起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // Builds a view intent whose URI ends with the group key, letting the QQ app handle the
        // join request.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behavior is replaced by the left button's configured command.
        Pdu.cmd.run(this,topbar_btn_left_cmdType,topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed is dismissed here.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Set in initView and written on each exercise click, so onExerListClick must not run before
     * initView.
     */
    private TextView tvPopTitle;
    private String confirmTitle;
    /**
     * JSON text of the confirmation buttons, passed unchanged to Confirm.open.
     */
    private String confirmBtns;
    /**
     * Progress totals summed on an io thread in onConstructUnitData and read on the main thread
     * for the three figures.
     */
    private int allConsolidate;
    private int allDone;
    private int allWrong;
    private int allQuestiontotal;
    /**
     * Id of the last exercise list item tapped; postRestData sends it as qvid.
     */
    private String qvNo;
    private String doexerCmdType;
    /**
     * Exercise command parameter; each list click rewrites its options.constructParam.qvid node
     * with the chosen id.
     */
    private String doexerParam;


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        int bgColor;
        int imgColor;

        int underlineColor;

        int titleColor;
        if (t <= 0) {
            //修改背景色
            bgColor = 0xffffff;
            imgColor = Style.white1;
            underlineColor = 0xffffff;
            titleColor = 0xffffff;
        } else if (t > headerHeight) {
            bgColor = Style.white1;
            imgColor = Style.gray2;
            underlineColor = Style.gray4;
            titleColor = Style.gray2;
        } else {
            bgColor = (int) evaluator.evaluate(t * 1f / headerHeight, 0xffffff, Style.white1);
            //图片
            imgColor = (int) evaluator.evaluate(t * 1f / headerHeight, Style.white1, Style.gray2);

            underlineColor = (int) evaluator.evaluate(t * 1f / headerHeight, 0xffffff, Style.gray4);

            titleColor = (int) evaluator.evaluate(t * 1f / headerHeight, 0xffffff, Style.gray2);
        }

        rlHeadTop.setBackgroundColor(bgColor);
        // The left icon is re-tinted from its current drawable, so it is skipped until the icon
        // has loaded.
        Drawable drawable = ivHeadLeft.getDrawable();
        if (drawable != null) {
            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, imgColor);
            ivHeadLeft.setImageDrawable(tint_drawable);
        }

        title_bar_underline.setBackgroundColor(underlineColor);
        tv_head_title.setTextColor(titleColor);
    }


    @Override
    public void onExerListClick(String id, String title) {
        qvNo = id;
        tvPopTitle.setText(title);

        showPopWin();
        //处理qvid
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", id);
    }

    //抛出给cmd处理command
    public void reset_data(Activity activity) {
        // The passed activity must be this class, or the cast throws ClassCastException.
        UserQuestionSetDetailActivity mActivity = (UserQuestionSetDetailActivity) activity;
        mActivity.postRestData();
    }

    /**
     * Closes the popup, then posts the selected qvid to the unit's "reset_data" API behind a
     * loading indicator that both callbacks stop.
     */
    private void postRestData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid", qvNo);

        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();

                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                // A response that is not JSON shows a generic busy alert; otherwise the server
                // message is always shown and passivecmd runs whether or not rt.s is true.
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    //调用方法刷新列表
                    if (s && questionExerListFragment != null) {
                        questionExerListFragment.refreshList();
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

        api.request();
    }


    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        String type = item.type;
        switch (type) {
            case "doexercise":
                Pdu.cmd.run(this,doexerCmdType,doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    /**
     * Tapping while the popup is open closes it; otherwise it slides in from the bottom center.
     */
    private void showPopWin() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(activityQuestionSetDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // The window is dimmed to half opacity 300 ms later on the main thread, and only if
            // the popup is still open; the dismiss listener in initView restores full opacity.
            Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (popupWindow.isShowing()) {
                        //设置背景的不透明度
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.5f;
                        getWindow().setAttributes(params);
                    }
                }
            });

        }
    }
}
