/*
 * Builds a purchase page for one question set, whose number comes from the unit's construct
 * parameter, and lets the user pick a case, claim a coupon, share the page or run a buy command.
 * initData reads that number, scaled font sizes and whether the set is already usable. initView
 * styles the bound views and prepares the popup case list and the intro pager. onConstructUnitData
 * merges two JSON sources: the unit's page config under data.pages.buy and the set's record stored
 * under "p.question_set.<no>". It fills the header, tags, coupon strip, prompt and intro tabs,
 * then picks one of several bottom buy layouts, storing the command that the buy button later
 * runs. Choosing a case in the popup changes caseId and the price text, and the product command
 * sends that id.
 */
package cn.net.syreto.guide.units.user_question_set.page;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
 * 问卷购物详情页
 */
public class UserQuestionSetShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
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
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.activity_question_set_shopping_guide)
    RelativeLayout activityQuestionSetShoppingGuide;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    /**
     * URL of the style's "back" icon; initView loads it rotated 90 degrees and tinted gray into
     * ivArrowT.
     */
    private String back_url;
    /**
     * Case list shown inside popupWindow; it is created in initView, so onConstructUnitData must
     * run after initView or setAdapter has no view to act on.
     */
    private EasyRecyclerView ervCase;
    /**
     * Bottom sheet holding the case list; onClick toggles it, and showing it dims the window until
     * its dismiss listener restores full opacity.
     */
    private PopupWindow popupWindow;
    /**
     * Created on the first data build and then kept across rebuilds, so the header icon and
     * currency passed to its constructor stay as first read.
     */
    private ShoppingGuideCaseAdapter caseAdapter;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * Question set number from the construct parameter; it keys the qualification and
     * virtual-goods checks and the stored record lookup.
     */
    private String no;
    /**
     * Command pair for the top-left button, also run by the system back key.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Command pair for the buy button, set by whichever buy-area branch runs; the qualified branch
     * with virtual goods leaves both as they were.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * The record's associated_no; the buy command sends it as "no" or "product", and an empty
     * value is sent as null.
     */
    private String productNo = "";
    /**
     * Currency prefix drawn ahead of every case price in setAreaBuyInfo.
     */
    private String area_case_currency = "";
    /**
     * Id of the selected case, sent as "case" by the product buy command; it stays empty until a
     * case is marked default or clicked.
     */
    private String caseId = "";
    /**
     * Pixel sizes used by the price spans, derived from style font sizes 22, 24 and 36.
     */
    private int px22;
    private int px24;
    private int px36;
    /**
     * Coupon code from the record's coupon_got object; with limit it forms the claim request.
     */
    private String c_no;
    private MyCouponModel model;
    /**
     * True once the coupon model reports holding c_no; while true, taps on the claim label send no
     * request.
     */
    private boolean isGetCoupon = false;
    private String limit;
    private String coupontext;
    private String iconCoupons;
    /**
     * The record's usability value; "free" and "identity" pick specific texts and commands, any
     * other value is treated as a product purchase.
     */
    private String usability;
    /**
     * Whether the set is already usable; read in initData and again in reload, and it decides both
     * the buy layout and the buy-button action.
     */
    private boolean isQualified;
    /**
     * Set only on the qualified path; when not qualified it keeps its earlier value, which starts
     * as false.
     */
    private boolean isExistVirtualGoods;

    @Override
    public void initData(Bundle bundle) {
        // Style sizes are first scaled by the style and then turned from sp into pixels, because
        // AbsoluteSizeSpan takes pixels.
        int sp22 = SkbApp.style.fontsize(22,false);
        int sp24 = SkbApp.style.fontsize(24,false);
        int sp36 = SkbApp.style.fontsize(36,false);
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);
        back_url = SkbApp.style.icon("back");
        // The construct parameter is parsed here each time rather than stored as JSON.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam),"no");
        //判断问卷是否已具备使用资格
        isQualified = CommonUtil.checkQualification("question_set",no);
        // Used to ask whether the user already holds the coupon named by c_no.
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_shopping_guide;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must happen before any styling below, since every @BindView field is null until
        // then.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityQuestionSetShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32,false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24,false));
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(SkbApp.style.fontsize(22,false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22,false));
        tvLabel2.setTextColor(Style.gray2);
        tvBuyInfo2.setTextSize(SkbApp.style.fontsize(36,false));
        tvBuyInfo2.setTextColor(Style.red1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);
        // Only page selection matters: the scroll layout needs to know which page's content
        // scrolls inside it.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes the adapter's fragment list is in page order and each fragment
                // implements ScrollableContainer; otherwise the cast throws ClassCastException.
                ScrollableHelper helper = slRoot.getHelper();
                helper.setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Background and text colors for the button's three states, in the order StateButton
        // expects.
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 90f));
        // The application context is used so the load is not tied to this activity; the bitmap is
        // tinted before display.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivArrowT.setImageDrawable(tint_drawable);
                    }
                });
        // The case list gets a fixed height of half the display, for example 960 px on a 1920 px
        // tall screen, while the popup itself wraps content.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        View caseView = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) caseView.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Half-dp gray dividers, also drawn around the header that onConstructUnitData adds.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);
        popupWindow = new PopupWindow(caseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, focusable and outside-touchable together let a tap outside the
        // sheet or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the 0.5 window alpha set when onClick opens the popup, whichever way the popup is
        // closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1;
                getWindow().setAttributes(params);
            }
        });
        // Keeps up to five pages on each side of the current one alive, so switching intro tabs
        // does not rebuild their fragments.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // Starts the unit data build; the page content is filled in onConstructUnitData.
        constructUnitData();
    }


    /**
     * Fills the whole page from curUnitData (page config) and the stored question set record, and
     * may run again on reload or after redemption, so it resets visibility and reuses adapters
     * instead of adding to them. When the record is missing or cannot be parsed, only the top bar
     * is filled.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.pages.buy.topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.pages.buy.topbar.btn_left.icon");
        // Icon names in the config are resolved through the style before loading, and both are
        // tinted gray.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        String btn_right_icon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                "data.pages.buy.topbar.btn_right.icon");
        btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btn_right_icon, Style.gray2, ivTopbarRight);
        // The set's record is read from local data under "p.question_set." plus the number; the
        // same string is parsed again later for the buy area.
        String jsonData = Pdu.dp.get("p.question_set." + no);
        JSONObject qsJsonObj = JsonUtil.toJSONObject(jsonData);
        if (qsJsonObj != null) {
            productNo = JsonUtil.getJsonData(qsJsonObj, "associated_no");
            String name = JsonUtil.getJsonData(qsJsonObj, "name");
            tvTitle.setText(name);
            String subtitle = JsonUtil.getJsonData(qsJsonObj, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle hides the text and shows the spacer view tv_subtitlev in its
            // place.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }
            // fastjson's getBooleanValue gives false for a missing key, so a record without
            // "coupon" hides this tag.
            boolean isCoupon = qsJsonObj.getBooleanValue("coupon");
            if (isCoupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                String tagCouponIcon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.buy.area_info.tags.coupon.icon");
                tagCouponIcon = SkbApp.style.iconStr(tagCouponIcon);
                String tagCouponLabel = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.buy.area_info.tags.coupon.label");
                tvLabel1.setText(tagCouponLabel);
                CommonUtil.bindImgWithColor(tagCouponIcon, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }
            // The strip appears only when the record carries a coupon_got object; its text, code
            // and limit all come from that object.
            JSONObject couponsObject = qsJsonObj.getJSONObject("coupon_got");
            if (couponsObject != null) {
                //领取按钮的文字
                coupontext = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.buy.area_info.coupons.text");
                //获取icon
                iconCoupons = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.buy.area_info.coupons.icon");
                llCoupons.setVisibility(View.VISIBLE);
                iconCoupons = SkbApp.style.iconStr(iconCoupons);
                CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                tvCouponsDesc.setText(couponsObject.getString("text"));
                tvGetCoupon.setText(coupontext);
                tvGetCoupon.setTextColor(Style.themeA1);
                EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
                EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));
                c_no = couponsObject.getString("c_no");
                limit = couponsObject.getString("limit");
                // The label reflects current possession, so a rebuild after claiming shows the
                // claimed text instead of the config's button text.
                isGetCoupon = model.checkPossessCoupon(c_no);
                if (isGetCoupon) {
                    tvGetCoupon.setText("已领取");
                } else {
                    tvGetCoupon.setText(coupontext);
                }
            } else {
                llCoupons.setVisibility(View.GONE);
            }
            boolean isExpress = qsJsonObj.getBooleanValue("express");
            if (isExpress) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);
                String tagExpressIcon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.buy.area_info.tags.express.icon");
                tagExpressIcon = SkbApp.style.iconStr(tagExpressIcon);
                String tagExpressLabel = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.buy.area_info.tags.express.label");
                tvLabel2.setText(tagExpressLabel);
                CommonUtil.bindImgWithColor(tagExpressIcon, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }
            // The tag row is hidden entirely only when both the coupon and express tags are off.
            if (!isCoupon && !isExpress) {
                llCoupon.setVisibility(View.GONE);
            }
            String prompt = qsJsonObj.getString("prompt");
            // A non-empty prompt takes the place of the three blank separator lines. Literal
            // backslash-n pairs in the record become line breaks, so "a\\nb" shows as two lines.
            if (!TextUtils.isEmpty(prompt)) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);
                tvPrompt.setText(prompt.replace("\\n", "\n"));
                String promptIcon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.buy.area_info.prompt.icon_prompt");
                promptIcon = SkbApp.style.iconStr(promptIcon);
                String promptBgIcon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                        "data.pages.buy.area_info.prompt.icon_backgroud");
                promptBgIcon = SkbApp.style.iconStr(promptBgIcon);
                CommonUtil.bindImgWithColor(promptIcon, Style.themeA1, ivPrompt);
                // The background arrives asynchronously and is applied to llPromptBg only when the
                // bitmap is ready.
                Glide.with(SkbApp.getmContext())
                        .asBitmap()
                        .load(promptBgIcon)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                llPromptBg.setBackground(drawable);
                            }
                        });
            }
            //caseAdapter Data Source
            final String area_case_title = JsonUtil.getJsonData(pbUnitDataJsonObj,
                    "data.pages.buy.area_case.title");
            final String area_case_icon = JsonUtil.getJsonData(pbUnitDataJsonObj,
                    "data.pages.buy.area_case.icon");
            area_case_currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_case.currency");
            // notifyDataSetChanged only redraws; the case items themselves are replaced later, in
            // the product branch.
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
            caseAdapter.setOnItemClickListener(this);
            // Headers are cleared first so repeated builds do not stack a second title row.
            caseAdapter.removeAllHeader();
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                    TextView tvHeadTitle = (TextView) view.findViewById(R.id.tv_head_title);
                    tvHeadTitle.setText(area_case_title);
                    tvHeadTitle.setTextColor(Style.black1);
                    tvHeadTitle.setTextSize(SkbApp.style.fontsize(36,false));
                    return view;
                }

                @Override
                public void onBindView(View headerView) {
                    ViewGroup parent = (ViewGroup) headerView;
                    // Asks the header's view and its parents not to intercept touch events, so
                    // touches in the list stay with it.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            });
            //guidePagerAdapter Data Source
            JSONArray introJsonArr = qsJsonObj.getJSONArray("intro");
            // The tab strip is shown only with two or more pages; a single intro page has no tabs.
            List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);
            if (introBeanList.size() <= 1) {
                stlLabel.setVisibility(View.GONE);
            } else {
                stlLabel.setVisibility(View.VISIBLE);
            }
            // With pages, the scroll container starts as the shown page, matching the pager's
            // current selection. With no pages, no container is set and the layout is told to keep
            // its own touch handling.
            if (introBeanList.size() > 0) {
                // The first build creates the pager adapter; later builds hand the new list to the
                // existing one.
                if (guidePagerAdapter == null) {
                    guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
                    vpContent.setAdapter(guidePagerAdapter);
                } else {
                    guidePagerAdapter.setNewData(introBeanList);
                }
                // The tab strip is attached only after the pager has an adapter, because it builds
                // its tabs from that adapter.
                stlLabel.setViewPager(vpContent);
                ScrollableHelper helper = slRoot.getHelper();
                helper.setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(vpContent.getCurrentItem()));
            } else {
                slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
            }
            //areaBuy Data Source
            JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(jsonData);
            usability = JsonUtil.getJsonData(questionSetDataJsonObj, "usability");
            String btn_right = JsonUtil.getJsonData(pbUnitDataJsonObj,
                    "data.pages.buy.area_buy.btn_right");
            String text_left = JsonUtil.getJsonData(pbUnitDataJsonObj,
                    "data.pages.buy.area_buy.text_left");
            // btn_right and text_left are config sub-objects holding one entry per buy state:
            // can_use, has_buy, identity and product.
            JSONObject btnRightJsonObj = JsonUtil.toJSONObject(btn_right);
            JSONObject textLeftJsonObj = JsonUtil.toJSONObject(text_left);
            /**
             * 动态加载文本
             */
            String text1 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text1");
            String text2 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text2");
            String text3 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text3");
            // Four layouts follow. Qualified with redeemed virtual goods shows the has_buy label.
            // Qualified without them shows a text by usability and the can_use command. Not
            // qualified with identity usability shows the identity command. Any other case shows
            // the case picker and the product command.
            if (isQualified) {
                //已具备资格
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("question_set", no);
                if (isExistVirtualGoods) {
                    //已经兑换过虚拟商品
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    // Free sets skip text3, so the single-line text keeps whatever it held before.
                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(text3);
                    }
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "has_buy.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    // Only "free" and "identity" set a text here; other values leave tvBuyInfo2
                    // unchanged.
                    switch (usability) {
                        case "free":
                            //免费访问
                            setAreaBuyInfo2(text1);
                            break;
                        case "identity":
                            //身份可查看
                            String leftText = Pdu.dp.get("p.identity." + productNo + ".name");
                            setAreaBuyInfo2(leftText + text2);
                            break;
                        default:
                            break;
                    }
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "can_use.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "can_use.label");
                    btnBuy.setText(buy_btn_right_label);
                }
            } else {
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    //身份访问
                    String leftText = Pdu.dp.get("p.identity." + productNo + ".name");
                    setAreaBuyInfo2(leftText + text2);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "identity.cmd_click.param");
                    String buy_btn_right_label = JsonUtil.getJsonData(btnRightJsonObj, "identity.label");
                    btnBuy.setText(buy_btn_right_label);
                } else {
                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                    //产品访问
                    String case_list = JsonUtil.getJsonData(questionSetDataJsonObj, "case_list");
                    if (!TextUtils.isEmpty(case_list)) {
                        JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
                        List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
                        // Clearing first keeps repeated builds from duplicating cases.
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeanList);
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
     * Also records the case id for the buy command. The price is split on a regex-escaped dot and
     * each part gets its own size, all in red, followed by the case name in gray. For currency
     * "¥", amount "12.50" and name "Basic" the result is "¥12.50  Basic": "¥" at px24, "12" at
     * px36, "." at px24 and "50" at px22. An amount with no dot gives a single large part.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        caseId = bean.id;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append(area_case_currency);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String[] amountArr = bean.amount.split("\\.");
        for (int i = 0; i < amountArr.length; i++) {
            start = ssb.length();
            if (i == 0) {
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = ssb.length();
                ssb.append(amountArr[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        start = ssb.length();
        // Two spaces separate the price from the case short name.
        ssb.append("  " + bean.shortname);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.gray2), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyInfo.setText(ssb);
    }

    /**
     * Runs when the page is reloaded. It rechecks qualification and rebuilds from local data, then
     * opens the detail page (request code 1) for a qualified set whose usability is not
     * "identity"; otherwise it runs passivecmd. usability here is whatever the most recent build
     * stored.
     */
    @Override
    public void reload(String options) {
        isQualified = CommonUtil.checkQualification("question_set", no);
        constructUnitData(LOCAL);
        if (isQualified && !"identity".equals(usability)) {
            Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
            intent.putExtra("unit", unit);
            JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
            constructParamJsonObj.put("type", isQualified);
            startActivityForResult(intent, 1);
        } else {
            passivecmd();
        }
    }

    /**
     * Dispatches the five bound click targets; each reads state left by the most recent
     * onConstructUnitData.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.tv_get_coupon, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                // Acts as a toggle; opening the popup dims the window to half opacity, and the
                // dismiss listener restores it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityQuestionSetShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;
            case R.id.btn_buy:
                // Unqualified users get the stored command with its options.constructParam filled
                // in. For identity sets "no" is set to productNo; for others "product" and "case"
                // are set from productNo and caseId. An empty productNo is sent as null, and an
                // unparsable param sends nothing.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject != null) {
                        JSONObject constructParam = jsonObject.getJSONObject("options").getJSONObject("constructParam");
                        if ("identity".equals(usability)) {
                            constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                        } else {
                            constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                            constructParam.put("case", caseId);
                        }
                        String param = jsonObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                    }
                } else {
                    // Qualified users with redeemed virtual goods go straight to the detail page;
                    // otherwise the stored can_use command runs unchanged.
                    if (isExistVirtualGoods) {
                        Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
                        intent.putExtra("unit", unit);
                        JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
                        constructParamJsonObj.put("type", isQualified);
                        startActivityForResult(intent, 1);
                    } else {
                        Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                    }
                }
                break;
            case R.id.tv_get_coupon:
                // A coupon the model already reports as held sends no request.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            case R.id.ll_topbar_right:
                // The share config's title and content may hold a "[title]" placeholder, replaced
                // with the shown set name; "Try [title]" with name "Math" gives "Try Math". The
                // result opens the share_page widget through an openWidget command.
                JSONObject share_questionset = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (share_questionset != null) {
                    String title = share_questionset.getString("title");
                    title = title.replace("[title]", tvTitle.getText().toString());
                    String content = share_questionset.getString("content");
                    content = content.replace("[title]", tvTitle.getText().toString());
                    // Reads the number again from the construct parameter; this local variable
                    // shadows the field of the same name.
                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam),"no");
                    String cmdType = "openWidget";
                    JSONObject shareOptions = new JSONObject();
                    shareOptions.put("title", title);
                    shareOptions.put("description", content);
                    shareOptions.put("thumbUrl", share_questionset.getString("img"));
                    shareOptions.put("shareUrl", CommonUtil.spellShareUrl(this,share_questionset.getString("url"),no));
                    JSONObject shareWidget = new JSONObject();
                    shareWidget.put("widget", "share_page");
                    shareWidget.put("options", shareOptions);
                    Pdu.cmd.run(this, cmdType, shareWidget.toJSONString());
                }
                break;
        }
    }

    /**
     * Sends the construct parameter plus the coupon code and limit to the unit's
     * "submit_buy_coupon" action, showing the loading indicator until a response or error arrives.
     */
    private void submit_buy_coupon() {
        loading.start();
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", c_no);
        json.put("limit", limit);
        String param = json.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean updated) {
                loading.finish();
                // An unparsable response gives a fixed alert; a response without "rt" shows
                // nothing.
                JSONObject jsonObject = JsonUtil.toJSONObject(response);
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean success = rt.getBoolean("s");
                        if (success) {
                            // Success alone does not change the label; it changes only when the
                            // model now reports holding the coupon.
                            isGetCoupon = model.checkPossessCoupon(UserQuestionSetShoppingGuideActivity.this.c_no);
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        // The server message in d.msg is shown on success or failure whenever it
                        // is present.
                        JSONObject dJson = rt.getJSONObject("d");
                        if (dJson != null) {
                            Alert.open(dJson.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A network error stops loading and leaves isGetCoupon unchanged, so the user can
                // tap again.
                loading.finish();
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }

    @Override
    protected void onDestroy() {
        // A popup still showing is dismissed so its window does not outlive the activity.
        super.onDestroy();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Makes the tapped case the only one flagged default, shows its price, stores its id,
     * refreshes the list so the new flags are redrawn, and closes the popup, which also restores
     * window opacity.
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
     * Sets the single-line buy text used by the qualified and identity layouts.
     */
    public void setAreaBuyInfo2(String text) {
        tvBuyInfo2.setText(text);
    }

    /**
     * 提交兑换虚拟商品
     */
    public void submit_user_virtual_goods(Activity activity) {
        // Works on the passed activity instance rather than on this one's fields, so the argument
        // must be this activity type or the cast throws ClassCastException. Its number is sent as
        // JSON {"no": ...} to the "submit_user_virtual_goods" action.
        UserQuestionSetShoppingGuideActivity shoppingGuideActivity = (UserQuestionSetShoppingGuideActivity) activity;
        //创建Map对象，方便转换为JSONObject
        Map<String, Object> map = new HashMap<>();
        map.put("no", shoppingGuideActivity.no);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                shoppingGuideActivity.loading.finish();
                JSONObject resJsonObj = JsonUtil.toJSONObject(success_result);
                // A missing or unparsable response and a response without "rt" both give the same
                // alert.
                JSONObject rt = resJsonObj == null ? null : resJsonObj.getJSONObject("rt");
                if (rt == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // A missing "s" counts as failure, since getBooleanValue gives false.
                boolean success = rt.getBooleanValue("s");
                if (success) {
                    // On success the page is rebuilt from local data, so the buy area can switch
                    // to the has_buy layout, and then passivecmd runs.
                    shoppingGuideActivity.constructUnitData(UserQuestionSetShoppingGuideActivity.LOCAL);
                    shoppingGuideActivity.passivecmd();

                } else {
                    String msg = rt.getJSONObject("d").getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String failed_result) {
                // Errors only stop the loading indicator; no message is shown.
                shoppingGuideActivity.loading.finish();
            }
        }, this);
        // Loading starts before the request is sent, so a response cannot finish it before it has
        // started.
        shoppingGuideActivity.loading.start();
        api.request();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key only runs the top-left command and never closes the
        // activity by itself.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
