/*
 * Renders a course's purchase screen from two JSON sources: page config under data.pages.buy from
 * the unit data, and the course record read from Pdu.dp under "p.course.<no>". initData
 * precomputes font and pixel sizes, and initView binds and styles the views, links tabs to the
 * pager and builds the case-picker popup. doBusiness starts the unit data build, and
 * onConstructUnitData fills the header, tags, coupon strip, prompt, intro pages and bottom buy
 * bar. The bottom bar depends on the qualification check and usability. onConstructUnitData also
 * stores the command, case and coupon fields that onClick, reload and the coupon request read
 * later, so click handling depends on a completed build.
 */
package cn.net.syreto.guide.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.syreto.guide.model.IntroBean;
import cn.net.syreto.guide.model.ShoppingGuideCaseBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.adapter.RotateTransformation;
import cn.net.syreto.guide.ui.adapter.ShoppingGuideCaseAdapter;
import cn.net.syreto.guide.ui.adapter.ShoppingGuidePagerAdapter;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.coupon_my.model.MyCouponModel;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.EasyShapeUtils;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.widgets.ScrollableHelper;
import cn.net.syreto.guide.widgets.ScrollableLayout;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程购买-购买指引
 */
public class UserCourseShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Root layout: its background is set to gray6, and it is the anchor view the case popup is
     * shown at the bottom of.
     */
    @BindView(R.id.activity_user_course_shopping_guide)
    RelativeLayout activityUserCourseShoppingGuide;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;

    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.blank_line)
    View blankLine;
    /**
     * Left side of the bottom bar that shows the selected case's price. Tapping it opens or closes
     * the case popup.
     */
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    /**
     * Alternative left area that shows plain text through setAreaBuyInfo2. It and llAreaBuyLeft
     * are swapped with INVISIBLE rather than GONE, so the hidden one still takes its space in the
     * bar.
     */
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    /**
     * Coupon strip, visible only when the course record has a coupon_got object.
     */
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;

    /**
     * 返回箭头
     */
    private String back_url;

    /**
     * Font sizes from SkbApp.style.fontsize, passed to TextView.setTextSize, which reads its
     * argument as sp.
     */
    private int sp22;
    private int sp24;
    private int sp32;
    private int sp36;
    /**
     * The same sizes converted from sp to pixels, because AbsoluteSizeSpan built with a bare int
     * takes its size in pixels.
     */
    private int px22;
    private int px24;
    private int px36;

    /**
     * Created once, on the first data build, with the icon and currency of that build, and reused
     * on later builds.
     */
    private ShoppingGuideCaseAdapter caseAdapter;
    /**
     * Holds one fragment per intro entry. Its fragments are cast to
     * ScrollableHelper.ScrollableContainer, so each one must implement that interface.
     */
    private ShoppingGuidePagerAdapter guidePagerAdapter;

    /**
     * Lives inside the popup's inflated view, not in the activity layout, so it is found by hand
     * instead of by ButterKnife.
     */
    private EasyRecyclerView ervCase;
    private PopupWindow popupWindow;

    /**
     * Top-left button command, also run by onBackPressed, so both share one configured behaviour.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String coupontext;
    private String iconCoupons;
    /**
     * Course number taken from unit.constructParam. It keys the course lookup, both qualification
     * checks, the share URL and the virtual goods submit.
     */
    private String no;
    private String c_no;//优惠券编号
    /**
     * Sent as "limit" with the coupon claim request, next to c_no as "code".
     */
    private String limit;
    /**
     * Buy button command, filled by whichever bottom-bar branch onConstructUnitData takes. The
     * qualified-with-virtual-goods branch never assigns it, and onClick does not read it in that
     * case.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    private boolean isQualified;//资格标志
    private boolean isExistVirtualGoods;//是闲虚拟物品标志
    /**
     * One of the usability values listed in onConstructUnitData. It picks the bottom-bar texts,
     * the buy command and which keys the buy click adds.
     */
    private String usability;

    /**
     * 点击获取优惠券的模型
     */
    private MyCouponModel model;
    /**
     * Course's associated_no. It keys the identity name lookup and goes into the purchase params,
     * where an empty value is sent as null.
     */
    private String productNo = "";
    /**
     * Id of the case last passed to setAreaBuyInfo. It stays "" until a case is picked or a
     * default case is found, and it is sent as "case" when buying.
     */
    private String caseId = "";
    /**
     * Currency prefix for the price text built in setAreaBuyInfo. It is refreshed on every build,
     * unlike the copy handed to caseAdapter.
     */
    private String area_case_currency = "";
    /**
     * Set from model.checkPossessCoupon. While true, taps on the claim label do nothing.
     */
    private boolean isGetCoupon = false;

    /**
     * Fills the size fields, the back icon URL and the coupon model that initView and the data
     * build use.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);

        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);

        // The back icon is reused in initView, rotated and tinted, as the arrow next to the case
        // price.
        back_url = SkbApp.style.icon("back");

        model = new MyCouponModel();
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_shopping_guide;
    }

    /**
     * Placeholder view shown in place of the subtitle when the course subtitle is empty.
     */
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;

    @Override
    @SuppressLint("CheckResult")
    public void initView(Bundle savedInstanceState, android.view.View contentView) {
        // Binding must come first: every @BindView field, tv_subtitlev included, is null until
        // this call.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(sp36);

        // ================样式================

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCourseShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);

        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.gray1);

        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray2);

        tvLabel1.setTextSize(sp22);
        tvLabel1.setTextColor(Style.gray2);

        tvLabel2.setTextSize(sp22);
        tvLabel2.setTextColor(Style.gray2);

        tvPrompt.setTextSize(sp22);
        tvPrompt.setTextColor(Style.gray1);

        tvBuyInfo2.setTextSize(sp36);
        tvBuyInfo2.setTextColor(Style.red1);

        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);

        llPrompt.setBackgroundColor(Style.gray6);

        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);

        // ================选项卡================

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateList);
        // The ScrollableLayout needs to know which page's fragment currently scrolls, so the
        // collapsing header hands gestures to the visible page.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages exist only after guidePagerAdapter is set, so the list lookup here always
                // has an adapter. The cast fails for a fragment that is not a ScrollableContainer.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)
                        guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // ================按钮================

        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // ================返回图标================

        RequestOptions options = new RequestOptions();
        // Rotating the back icon by 90 degrees turns it into the expand arrow shown beside the
        // bottom-bar price.
        options.transform(new RotateTransformation(this, 90));

        // Loaded through the application context as a bitmap, then converted and tinted gray2
        // before it is put in ivArrowT.
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowT.setImageDrawable(tint_drawable);
            }
        });

        // ================案例列表================

        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        View view_case_list = View.inflate(this, R.layout.view_case_list, null);

        ervCase = view_case_list.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)
                (0.5 * screenHeight)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Divider in gray4, 0.5 dp thick converted to pixels, with no side insets.
        // setDrawHeaderFooter(true) also draws it under the title header.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil
                .dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        // Full width and wrapping height, so the popup's height comes from the list's fixed
        // half-screen height.
        popupWindow = new PopupWindow(view_case_list, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black background. With focusable and outside-touchable set, a tap
        // outside or the back key closes the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Showing the popup dims the window to 0.5 alpha in onClick. Restoring it here covers
        // every way the popup closes: toggle, outside tap, item pick or onDestroy.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // ================viewpager================
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // Only starts the unit data build. The page content is filled in onConstructUnitData.
        constructUnitData();
    }

    /**
     * Reads the page config and the course record; isLocalData and failMsg are not used. If the
     * course record does not parse, only the top bar is filled. Each step sets visibility
     * explicitly where the data could change between builds.
     */
    @Override
    public void onConstructUnitData(String pbUnitData, boolean isLocalData, String failMsg) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);

        // ================topBar================

        topbar_btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left" +
                ".cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left" +
                ".cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(topbar_title);

        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        String btn_right_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar.btn_right.icon");
        btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btn_right_icon, Style.gray2, ivTopbarRight);

        // ================课程信息================

        // 因为进入时已经有no了

        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");

        // Course record key is "p.course." plus no, for example no "c1" reads "p.course.c1".
        String courseData = Pdu.dp.get("p.course." + no);
        JSONObject courseDataJsonObj = JsonUtil.toJSONObject(courseData);

        if (courseDataJsonObj != null) {
            productNo = JsonUtil.getJsonData(courseDataJsonObj, "associated_no");

            String name = JsonUtil.getJsonData(courseDataJsonObj, "name");
            tvTitle.setText(name);

            String subtitle = JsonUtil.getJsonData(courseDataJsonObj, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle hides the subtitle text and shows tv_subtitlev in its place.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }

            // ================优惠券Icon================

            boolean isCoupon = courseDataJsonObj.getBooleanValue("coupon");
            if (isCoupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);

                String tagCouponIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags" +
                        ".coupon.icon");
                tagCouponIcon = SkbApp.style.iconStr(tagCouponIcon);
                String tagCouponLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags" +
                        ".coupon.label");

                tvLabel1.setText(tagCouponLabel);

                CommonUtil.bindImgWithColor(tagCouponIcon, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }

            // ================优惠券================

            JSONObject couponsObject = courseDataJsonObj.getJSONObject("coupon_got");
            if (couponsObject != null) {
                coupontext = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.text");
                iconCoupons = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.icon");
                llCoupons.setVisibility(View.VISIBLE);
                iconCoupons = SkbApp.style.iconStr(iconCoupons);


                CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);

                tvCouponsDesc.setText(couponsObject.getString("text"));
                tvGetCoupon.setTextColor(Style.themeA1);

                EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2f));
                EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6f));

                // The coupon code and limit are kept for submit_buy_coupon. The label shows "已领取"
                // if the model already reports the coupon as held, and the configured text
                // otherwise.
                c_no = couponsObject.getString("c_no");
                limit = couponsObject.getString("limit");
                isGetCoupon = model.checkPossessCoupon(c_no);
                if (isGetCoupon) {
                    tvGetCoupon.setText("已领取");
                } else {
                    tvGetCoupon.setText(coupontext);
                }


            } else {
                llCoupons.setVisibility(View.GONE);
            }

            // ================快递Icon================

            boolean isExpress = courseDataJsonObj.getBooleanValue("express");
            if (isExpress) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);

                String tagExpressIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags" +
                        ".express.icon");
                tagExpressIcon = SkbApp.style.iconStr(tagExpressIcon);
                String tagExpressLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.tags" +
                        ".express.label");

                tvLabel2.setText(tagExpressLabel);

                CommonUtil.bindImgWithColor(tagExpressIcon, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }

            // The whole tag row disappears only when both the coupon tag and the express tag are
            // off.
            if ((!isCoupon) && (!isExpress)) {
                llCoupon.setVisibility(View.GONE);
            }

            // ================特别提示：优惠活动================

            String prompt = courseDataJsonObj.getString("prompt");
            // A non-empty prompt shows the prompt block and hides the three separator lines, which
            // the block replaces visually.
            if ((prompt != null) && !(prompt.equals(""))) {

                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);

                tvPrompt.setText(prompt);

                String promptIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt" +
                        ".icon_prompt");
                promptIcon = SkbApp.style.iconStr(promptIcon);
                String promptBgIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt" +
                        ".icon_backgroud");
                promptBgIcon = SkbApp.style.iconStr(promptBgIcon);

                CommonUtil.bindImgWithColor(promptIcon, Style.themeA1, ivPrompt);

                // The prompt background arrives asynchronously as a bitmap and is set as the row
                // background, not as an image.
                Glide.with(SkbApp.getmContext())
                        .asBitmap()
                        .load(promptBgIcon)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super
                                    Bitmap> transition) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                llPromptBg.setBackground(drawable);
                            }
                        });
            }

            // Runs after the prompt step, so when both tags are shown it overrides it: the prompt
            // is hidden even if set, and the plain blank line comes back.
            if (isCoupon && isExpress) {
                llPrompt.setVisibility(View.GONE);
                blankLine.setVisibility(View.VISIBLE);
            }

            // ================案例列表================

            String area_case_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.title");
            String area_case_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.icon");
            area_case_currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.currency");

            // On later builds the adapter keeps the icon and currency it was created with. Only
            // the area_case_currency field picks up new values.
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }

            // The header is removed before it is added, so repeated builds leave exactly one title
            // header above the cases.
            caseAdapter.setOnItemClickListener(this);
            caseAdapter.removeAllHeader();
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                    TextView tvHeadTitle = view.findViewById(R.id.tv_head_title);
                    tvHeadTitle.setText(area_case_title);
                    tvHeadTitle.setTextColor(Style.black1);
                    tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));

                    return view;
                }

                @Override
                public void onBindView(View headerView) {
                    ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                }
            });

            // ================介绍================

            JSONArray introJsonArr = courseDataJsonObj.getJSONArray("intro");
            // The tab strip is hidden for zero or one intro entry and shown for two or more. For
            // example, three entries give three tabs.
            if (introJsonArr != null) {
                List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);
                if (introBeanList.size() <= 1) {
                    stlLabel.setVisibility(View.GONE);
                } else {
                    stlLabel.setVisibility(View.VISIBLE);
                }

                if (introBeanList.size() > 0) {
                    if (guidePagerAdapter == null) {
                        guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
                        vpContent.setAdapter(guidePagerAdapter);
                    } else {
                        guidePagerAdapter.setNewData(introBeanList);
                    }

                    // Binding the tab strip after the adapter is set lets it read the page titles
                    // and count.
                    stlLabel.setViewPager(vpContent);

                    // onPageSelected does not fire for the page shown when the adapter is first
                    // set. The shown page is registered by hand here so the header scroll works
                    // before any swipe.
                    slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)
                            guidePagerAdapter.getmFragmentList().get(vpContent.getCurrentItem()));
                } else {
                    // With no intro pages there is no scrollable container to register, so the
                    // layout is told to stop intercepting touches instead.
                    slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
                }
            }

            // ================底部================

            // usability == free 免费
            //             product 花钱
            //             identity 有身份限制
            usability = JsonUtil.getJsonData(courseDataJsonObj, "usability");

            // btn_right and text_left are JSON subtrees, parsed again so their per-case keys
            // (can_use, has_buy, identity, product) can be read.
            String btn_right = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_buy.btn_right");
            String text_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_buy.text_left");
            JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);
            JSONObject textLeftJsonObj = JsonUtil.toJSONObject(text_left);

            String text1 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text1");
            String text2 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text2");
            String text3 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text3");

            // 这里的资格是进来时资格标识
            isQualified = CommonUtil.checkQualification("course", no);
            if (isQualified) {
                // 有资格，但要判断是否存在虚拟物品记录
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("course", no);
                if (isExistVirtualGoods) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);

                    // Free courses with virtual goods keep whatever the left text already showed.
                    // All other usability values show text3.
                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(text3);//加入了
                    }
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "has_buy.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.param");

                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "can_use.label");
                    btnBuy.setText(buy_btn_right_label);
                    //如果各usability属性提示不同
                    switch (usability) {
                        case "free":
                            setAreaBuyInfo2(text1);
                            break;
                        case "identity":
                            // Identity name key is "p.identity." plus productNo plus ".name", for
                            // example productNo "p9" reads "p.identity.p9.name". The name is
                            // joined to text2 with no separator.
                            String leftText = Pdu.dp.get("p.identity." + productNo + ".name");
                            setAreaBuyInfo2(leftText + text2);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                //如果不存在资格
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    String leftText = Pdu.dp.get("p.identity." + productNo + ".name");
                    setAreaBuyInfo2(leftText + text2);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "identity.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                    //设置默认case
                    String case_list = JsonUtil.getJsonData(courseDataJsonObj, "case_list");
                    // The case list fills the popup adapter, replacing the previous cases through
                    // clear then addAll.
                    if (!TextUtils.isEmpty(case_list)) {
                        JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
                        List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeanList);
                        //设置选中的地方default
                        for (ShoppingGuideCaseBean bean : caseBeanList) {
                            if (bean.defaultX) {
                                setAreaBuyInfo(bean);
                            }
                        }
                    }
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "product.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "product.label");
                    btnBuy.setText(buy_btn_right_label);
                }
            }
        }
    }

    /**
     * Builds the bottom-bar price as one styled string: the currency at px24, the integer part at
     * px36, each dot at px24 and the following digits at px22, all red. Then two spaces and the
     * short name follow at px24 in gray2. For example, currency "¥", amount "99.50" and short name
     * "A" give "¥99.50  A" with 99 largest. It also records the case id used by the buy click.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean
                                        bean) {
        LogUtil.e("读取信息：" + bean.toString());
        caseId = bean.id;
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        int start;

        // 货币符号
        start = ssb.length();
        ssb.append(area_case_currency);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 金额
        String[] amountArr = bean.amount.split("\\.");
        for (int i = 0; i < amountArr.length; i++) {
            start = ssb.length();

            if (i == 0) {
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), start, ssb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length
                        (), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb
                        .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = ssb.length();
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), start, ssb.length()
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb
                        .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // 简称
        start = ssb.length();
        ssb.append("  " + bean.shortname);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.gray2), start, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LogUtil.e("信息：" + ssb.toString());
        tvBuyInfo.setText(ssb);
    }

    /**
     * Rebuilds from local data, then reads isQualified and usability as the latest build left
     * them. A qualified course that is not identity-limited opens the detail screen with request
     * code 1. Every other case runs passivecmd.
     */
    @Override
    public void reload(final String newConstructParam) {

        constructUnitData(LOCAL);

        if (isQualified && (!"identity".equals(usability))) {
            Intent intent = new Intent(UserCourseShoppingGuideActivity.this, UserCourseDetailActivity.class);
            intent.putExtra("unit", unit);
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
            constructParamJsonObj.put("type", isQualified);
            startActivityForResult(intent, 1);
        } else {
            passivecmd();
        }
    }


    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.ll_area_buy_left, R.id.btn_buy, R.id.tv_get_coupon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_topbar_right:
                // Share config comes from the data pool. If it is absent, the tap does nothing.
                JSONObject share_course = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                if (share_course != null) {
                    String cmdType = "openWidget";
                    String content = share_course.getString("content");
                    // "[title]" placeholders in the content and title are replaced by the shown
                    // course title. For example, "Learn [title]" with title "Math" becomes "Learn
                    // Math".
                    content = content.replace("[title]", tvTitle.getText().toString());
                    String title = share_course.getString("title");
                    title = title.replace("[title]", tvTitle.getText().toString());

                    JSONObject shareOptions = new JSONObject();
                    shareOptions.put("title", title);
                    shareOptions.put("description", content);
                    shareOptions.put("thumbUrl", share_course.getString("img"));
                    shareOptions.put("shareUrl", CommonUtil.spellShareUrl(this, share_course.getString("url"), no));

                    JSONObject shareWidget = new JSONObject();
                    shareWidget.put("widget", "share_page");
                    shareWidget.put("options", shareOptions);
                    // The share is opened as the "share_page" widget through an openWidget
                    // command, with the options object built above.
                    Pdu.cmd.run(this, cmdType, shareWidget.toJSONString());
                }
                break;
            case R.id.ll_area_buy_left:

                // The same tap toggles the case popup. Showing it dims the window to 0.5 alpha,
                // and the dismiss listener restores it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserCourseShoppingGuide,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }
                break;
            case R.id.btn_buy:
                // Not qualified: the configured param is parsed and its options.constructParam
                // gets "no" for identity courses, or "product" and "case" otherwise. An empty
                // productNo is sent as null. A param that does not parse sends nothing.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject != null) {
                        JSONObject constructParam = jsonObject.getJSONObject("options")
                                .getJSONObject("constructParam");
                        if ("identity".equals(usability)) {
                            constructParam.put("no", TextUtils.isEmpty(productNo) ? null
                                    : productNo);
                        } else {
                            constructParam.put("product", TextUtils.isEmpty(productNo) ? null
                                    : productNo);
                            constructParam.put("case", caseId);
                        }
                        String param = jsonObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                    }
                    break;
                } else if (isExistVirtualGoods) {
                    Intent intent = new Intent(UserCourseShoppingGuideActivity.this, UserCourseDetailActivity
                            .class);
                    intent.putExtra("unit", unit);
                    JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
                    constructParamJsonObj.put("type", isQualified);
                    startActivityForResult(intent, 1);
                    break;
                } else {
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                    break;
                }
            case R.id.tv_get_coupon:
                // Claiming is skipped once the coupon is known to be held.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;

        }

    }

    /**
     * 获取优惠券
     */
    private void submit_buy_coupon() {
        // Shows the loading indicator, then sends constructParam plus "code" (c_no) and "limit" to
        // the unit's submit_buy_coupon API. On rt.s true, possession is checked again and the
        // label flips only if the model now reports the coupon. Any d.msg is shown whether the
        // claim succeeded or not. An unparsable response shows "服务器忙", and a network error shows
        // "网络错误".
        loading.start();

        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", c_no);
        json.put("limit", limit);
        String param = json.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(s);
                if (jsonObject == null) {
                    Alert.open("服务器忙");

                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean ss = rt.getBoolean("s");
                        if (ss) {
                            isGetCoupon = model.checkPossessCoupon(c_no);
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        JSONObject dJson = rt.getJSONObject("d");
                        if (dJson != null) {
                            Alert.open(dJson.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(String s) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }

    /**
     * Closes a popup still showing when the screen is destroyed, so it is not left attached to a
     * dead window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Clears defaultX on every case and sets it on the picked one, so exactly one stays marked. It
     * then updates the price and caseId, redraws the list and closes the popup, which also
     * restores the window alpha.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean caseBean : allData) {
            caseBean.defaultX = false;
        }
        ShoppingGuideCaseBean item = allData.get(position);
        item.defaultX = true;
        setAreaBuyInfo(item);

        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    /**
     * Sets the text of the alternative left area that replaces the price display.
     */
    public void setAreaBuyInfo2(String text) {
        tvBuyInfo2.setText(text);
    }

    /**
     * 我的虚拟物品提交
     */
    public void submit_user_virtual_goods(Activity activity) {
        // Works on the passed activity, which must be this class or the cast fails, and uses that
        // instance's no, unit and loading. It sends {"no": no} to submit_user_virtual_goods,
        // starting the loading indicator just before the request. On rt.s true it rebuilds from
        // local data and runs passivecmd. On false it shows d.msg, and a missing rt shows "服务器忙".
        // A network error only stops the loading indicator.
        final UserCourseShoppingGuideActivity shoppingGuideActivity = (UserCourseShoppingGuideActivity) activity;

        Map<String, Object> map = new HashMap<>();
        map.put("no", shoppingGuideActivity.no);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                shoppingGuideActivity.loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                JSONObject rt = resultJsonObj == null ? null : resultJsonObj.getJSONObject("rt");
                if (rt == null) {
                    Alert.open("服务器忙");
                    return;
                }
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                    shoppingGuideActivity.passivecmd();
                } else {
                    String msg = rt.getJSONObject("d").getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String failed_result) {
                shoppingGuideActivity.loading.finish();
            }
        }, this);
        shoppingGuideActivity.loading.start();
        api.request();
    }

    /**
     * Back runs the same configured command as the top-left button instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
