/*
 * Renders a purchase screen for one product, identified by the "no" value in the unit's construct
 * parameters, and handles buying it, claiming its coupon and choosing among its price cases.
 * initData resolves "no", the owned state (isQualified) and span sizes; initView styles the views
 * and builds the case-list popup once; doBusiness starts unit-data construction, and
 * onConstructUnitData fills the screen from the page JSON plus the product record cached in
 * Pdu.dp. isQualified selects the "detail" page (owned, shows expiry) or the "buy" page (tags,
 * coupon strip, prompt, case list). The render stores state in fields (productNo, caseId, coupon
 * code and limit, the top-bar and buy-button commands) that the click handlers read later, so
 * clicks before the first render see the defaults.
 */
package cn.net.syreto.guide.units.user_identity.page;

import android.annotation.SuppressLint;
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

import java.util.List;

/**
 *
 * 导购购买页
 */

public class UserIdentityShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_user_identity)
    RelativeLayout activityUserIdentity;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;

    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;

    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;

    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;

    /**
     * Pager adapter over the intro fragments; created on the first render and reused afterwards,
     * and the page listener reads its fragment list, so pages must not change before it exists.
     */
    private ShoppingGuidePagerAdapter userQuestionSetSGPagerAdapter;
    /**
     * Case-list adapter shown in the popup; created lazily the first time the buy page renders.
     */
    private ShoppingGuideCaseAdapter userQuestionSetSGAdapter;
    /**
     * Built once in initView; onClick toggles it and onDestroy dismisses it, so both rely on
     * initView having run.
     */
    private PopupWindow popupWindow;
    private EasyRecyclerView ervCase;

    /**
     * Recomputed in reload, so a purchase made elsewhere switches the next render to the detail
     * page.
     */
    private boolean isQualified; //是否已开通
    /**
     * Filled from "associated_no"; while empty the buy click sends a JSON null "product" instead
     * of the empty string.
     */
    private String productNo = "";
    /**
     * Id of the case last passed to setAreaBuyInfo, either the default case from the list or the
     * one tapped in the popup; sent as "case" when buying.
     */
    private String caseId = "";
    /**
     * Top-bar back command; set on each render from whichever page (detail or buy) was chosen and
     * also run by the system back key.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    /**
     * Product key read from the unit construct parameters; it keys both the qualification check
     * and the Pdu.dp record "p.identity.<no>".
     */
    private String no;
    /**
     * Command for the buy button; read from "area_buy.btn_right" on the detail page but from
     * "area_buy.btn_right.product" on the buy page.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;

    /**
     * Pixel sizes for the price spans in setAreaBuyInfo, converted once in initData.
     */
    private int px22;
    private int px24;
    private int px36;

    /**
     * Coupon code and limit from "coupon_got", sent to the server by submit_buy_coupon.
     */
    private String c_no;
    private String limit;
    private String coupontext;
    private String iconCoupons;
    /**
     * True once the coupon is held locally; the claim button does nothing while it is true.
     */
    private boolean isGetCoupon = false;
    private MyCouponModel model;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Style font sizes are converted to pixels because AbsoluteSizeSpan(int) takes pixel
        // sizes, unlike TextView.setTextSize, which takes sp.
        int sp22 = SkbApp.style.fontsize(22, false);
        int sp24 = SkbApp.style.fontsize(24, false);
        int sp36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);
        // Must run before anything reads no: the qualification check just below and
        // onConstructUnitData both depend on it.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        isQualified = CommonUtil.checkQualification("identity", no);

        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_identity_shopping_guide;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);

        // setTextSize here takes the style's sp value directly, whereas the spans in
        // setAreaBuyInfo need the pixel values from initData.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserIdentity.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);

        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);

        tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel2.setTextColor(Style.gray2);

        tvText1.setTextSize(SkbApp.style.fontsize(36, false));
        tvText1.setTextColor(Style.red1);
        tvText2.setTextSize(SkbApp.style.fontsize(24, false));
        tvText2.setTextColor(Style.gray2);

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

        // Keeps the ScrollableLayout scrolling the inner view of whichever intro page is showing.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each fragment in the pager adapter must implement
                // ScrollableHelper.ScrollableContainer, or this cast throws ClassCastException.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);


        // The back icon is rotated 90 degrees and tinted gray so it can serve as the arrow beside
        // the case selector; Glide loads it asynchronously, so the arrow stays empty until the
        // bitmap arrives.
        RequestOptions options = new RequestOptions();
        options.transform(new RotateTransformation(this, 90));
        String back_url = SkbApp.style.icon("back");
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);

                        ivArrowT.setImageDrawable(tint_drawable);
                    }
                });

        // The case list is fixed at half the screen height, for example 960 px on a 1920 px
        // display, and scrolls inside that height.
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        View view_case_list = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) view_case_list.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (windowHeight * 0.5f));
        ervCase.setLayoutParams(params1);
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Half-dp gray dividers, drawn around the header row too, because setDrawHeaderFooter is
        // true.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        // Full width, height wrapping the half-screen list; shown from the bottom by the
        // case-selector click.
        popupWindow = new PopupWindow(view_case_list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black background behind the popup content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        // Focusable and outside-touchable so the popup takes the touches and a tap outside closes
        // it, which triggers the dismiss listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Reverses the 0.5 window dimming that onClick applies when showing the popup; every
        // dismissal (item pick, outside tap, toggle) passes through here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void doBusiness() {
        // 构建本单元需要的单元数据
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pbUnitDataJson, boolean isFromServer, String serverResData) {
        // pbUnitDataJson holds the page layouts; the product itself comes from the Pdu.dp cache
        // below.
        final JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitDataJson);

        String questionSetData = Pdu.dp.get("p.identity." + no);
        final JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);

        // Without a cached product record nothing below runs and the screen keeps its layout
        // defaults.
        if (questionSetDataJsonObj != null) {
            productNo = JsonUtil.getJsonData(questionSetDataJsonObj, "associated_no");

            String name = JsonUtil.getJsonData(questionSetDataJsonObj, "name");
            tvTitle.setText(name);
            String subtitle = JsonUtil.getJsonData(questionSetDataJsonObj, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle is swapped for the tv_subtitlev spacer view.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }

            String pbUnitDataPageJson;
            JSONObject pageJsonObj;
            String jsonData;

            // Owned product: hides tags, coupons and prompt, shows the alternate left buy area and
            // the plain spacer lines, and takes its texts from the "detail" page.
            if (isQualified) {
                llTags.setVisibility(View.GONE);
                llAreaBuyLeft.setVisibility(View.GONE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                llCoupons.setVisibility(View.GONE);
                llPrompt.setVisibility(View.GONE);
                blankLineTopline.setVisibility(View.VISIBLE);
                blankLine.setVisibility(View.VISIBLE);
                blankLineUnderline.setVisibility(View.VISIBLE);

                pbUnitDataPageJson = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages." + "detail");
                pageJsonObj = JsonUtil.toJSONObject(pbUnitDataPageJson);

                String text1 = JsonUtil.getJsonData(pageJsonObj, "area_buy.text_left.text1");
                String text2 = JsonUtil.getJsonData(pageJsonObj, "area_buy.text_left.text2");
                tvText1.setText(text1);

                // The expiry is appended only for a server response whose rt.s is true; for
                // example, with text2 "Valid until " the line reads "Valid until " followed by the
                // expiry string from rt.d. Cached data or a failed response shows text2 alone.
                if (isFromServer) {
                    JSONObject serverResDataJsonObject = JsonUtil.toJSONObject(serverResData);
                    JSONObject rt = serverResDataJsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        String expiry = d.getString("expiry");

                        tvText2.setText(text2 + expiry);
                    } else {
                        tvText2.setText(text2);
                    }
                } else {
                    tvText2.setText(text2);
                }

                //导购购买页
                String btn_right = JsonUtil.getJsonData(pageJsonObj, "area_buy.btn_right");
                // On the detail page the command and label sit directly under btn_right, with no
                // "product" level.
                JSONObject btn_rightJsonObj = JsonUtil.toJSONObject(btn_right);
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_rightJsonObj, "cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_rightJsonObj, "cmd_click.param");

                String buy_btn_right_label = JsonUtil.getJsonData(btn_rightJsonObj, "label");
                btnBuy.setText(buy_btn_right_label);

            } else {
                llTags.setVisibility(View.VISIBLE);
                llAreaBuyLeft.setVisibility(View.VISIBLE);
                llAreaBuyLeft2.setVisibility(View.GONE);

                pbUnitDataPageJson = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages." + "buy");
                pageJsonObj = JsonUtil.toJSONObject(pbUnitDataPageJson);

                // The coupon tag in the tag row only advertises a coupon; claiming is driven
                // separately by "coupon_got" below.
                boolean coupon = questionSetDataJsonObj.getBooleanValue("coupon");//是否有优惠券
                if (coupon) {
                    tvLabel1.setVisibility(View.VISIBLE);
                    ivIcon1.setVisibility(View.VISIBLE);
                    jsonData = JsonUtil.getJsonData(pageJsonObj, "area_info.tags.coupon.icon");
                    jsonData = SkbApp.style.iconStr(jsonData);
                    String couponLabel = JsonUtil.getJsonData(pageJsonObj, "area_info.tags.coupon.label");
                    tvLabel1.setText(couponLabel);
                    CommonUtil.bindImgWithColor(jsonData, Style.gray2, ivIcon1);
                } else {
                    tvLabel1.setVisibility(View.GONE);
                    ivIcon1.setVisibility(View.GONE);
                }

                // A "coupon_got" object shows the claim strip and supplies the code, limit and
                // description used by submit_buy_coupon.
                JSONObject couponsObject = questionSetDataJsonObj.getJSONObject("coupon_got");//领取优惠券
                if (couponsObject != null) {
                    coupontext = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.text");
                    iconCoupons = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.coupons.icon");

                    llCoupons.setVisibility(View.VISIBLE);
                    iconCoupons = SkbApp.style.iconStr(iconCoupons);
                    CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                    tvCouponsDesc.setText(couponsObject.getString("text"));//优惠信息展示
                    tvGetCoupon.setText(coupontext);//状态显示
                    tvGetCoupon.setTextColor(Style.themeA1);
                    EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2f));//优惠券背景色
                    EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6f));

                    c_no = couponsObject.getString("c_no");
                    limit = couponsObject.getString("limit");
                    // Possession is checked through MyCouponModel using the coupon code, so a
                    // coupon claimed earlier shows "已领取" and the click handler will not resubmit.
                    isGetCoupon = model.checkPossessCoupon(c_no);
                    if (isGetCoupon) {
                        tvGetCoupon.setText("已领取");
                    } else {
                        tvGetCoupon.setText(coupontext);
                    }
                } else {
                    llCoupons.setVisibility(View.GONE);
                }

                boolean express = questionSetDataJsonObj.getBooleanValue("express");
                if (express) {
                    tvLabel2.setVisibility(View.VISIBLE);
                    ivIcon2.setVisibility(View.VISIBLE);
                    jsonData = JsonUtil.getJsonData(pageJsonObj, "area_info.tags.express.icon");
                    jsonData = SkbApp.style.iconStr(jsonData);
                    String expressLabel = JsonUtil.getJsonData(pageJsonObj, "area_info.tags.express.label");
                    tvLabel2.setText(expressLabel);
                    CommonUtil.bindImgWithColor(jsonData, Style.gray2, ivIcon2);
                } else {
                    tvLabel2.setVisibility(View.GONE);
                    ivIcon2.setVisibility(View.GONE);
                }

                // With neither tag shown, the whole tag row is hidden so no empty row is left.
                if (!coupon && !express) {
                    llTags.setVisibility(View.GONE);
                }

                // A missing prompt is treated as empty, which keeps the default layout with its
                // spacer lines.
                String prompt = questionSetDataJsonObj.getString("prompt");

                if (prompt == null) {
                    prompt = "";
                }
                // A prompt replaces the three spacer lines; literal backslash-n sequences in the
                // text become real line breaks.
                if (!prompt.equals("")) {
                    llPrompt.setVisibility(View.VISIBLE);
                    blankLineTopline.setVisibility(View.GONE);
                    blankLine.setVisibility(View.GONE);
                    blankLineUnderline.setVisibility(View.GONE);

                    tvPrompt.setText(prompt.replace("\\n", "\n"));
                    String prompt_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_prompt");
                    prompt_icon = SkbApp.style.iconStr(prompt_icon);

                    String prompt_background_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.area_info.prompt.icon_backgroud");
                    prompt_background_icon = SkbApp.style.iconStr(prompt_background_icon);

                    CommonUtil.bindImgWithColor(prompt_icon, Style.themeA1, ivPrompt);
                    // The prompt background arrives asynchronously and is applied as the
                    // container's background once loaded.
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(prompt_background_icon)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    llPromptBg.setBackground(drawable);
                                }
                            });
                }

                //导购购买页--案例
                final String area_case_title = JsonUtil.getJsonData(pageJsonObj, "area_case.title");
                final String area_case_icon = JsonUtil.getJsonData(pageJsonObj, "area_case.icon");
                final String area_case_currency = JsonUtil.getJsonData(pageJsonObj, "area_case.currency");

                // The header title, icon and currency are captured only when the adapter is first
                // created; later renders reuse it and keep those first values.
                if (userQuestionSetSGAdapter == null) {
                    userQuestionSetSGAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                    ervCase.setAdapter(userQuestionSetSGAdapter);
                } else {
                    userQuestionSetSGAdapter.notifyDataSetChanged();
                }
                userQuestionSetSGAdapter.setOnItemClickListener(this);

                // Headers are removed before adding one because this method runs again on reload;
                // without this each render would stack another title row.
                userQuestionSetSGAdapter.removeAllHeader();

                userQuestionSetSGAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        View headerView = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_head_title);
                        tvTitle.setText(area_case_title);
                        tvTitle.setTextColor(Style.black1);
                        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
                        return headerView;
                    }

                    @Override
                    public void onBindView(View headerView) {
                        // 阻止父布局拦截触摸事件
                        ViewGroup vg = (ViewGroup) headerView;
                        vg.requestDisallowInterceptTouchEvent(true);
                    }
                });

                // The list is replaced, not appended, on each render; each case flagged defaultX
                // goes to setAreaBuyInfo in order, so if several are flagged the last one sets the
                // price line and caseId.
                String case_list = JsonUtil.getJsonData(questionSetDataJsonObj, "case_list");
                if (!TextUtils.isEmpty(case_list)) {
                    JSONArray caseJsonArray = JsonUtil.toJSONArray(case_list);
                    List<ShoppingGuideCaseBean> caseBeanList = caseJsonArray.toJavaList(ShoppingGuideCaseBean.class);
                    userQuestionSetSGAdapter.clear();
                    userQuestionSetSGAdapter.addAll(caseBeanList);

                    for (ShoppingGuideCaseBean bean : caseBeanList) {
                        if (bean.defaultX) {
                            setAreaBuyInfo(bean);
                        }
                    }
                }

                //导购购买页
                JSONObject btn_rightJsonObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(pageJsonObj, "area_buy.btn_right"));
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_rightJsonObj, "product.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_rightJsonObj, "product.cmd_click.param");

                String buy_btn_right_label = JsonUtil.getJsonData(btn_rightJsonObj, "product.label");
                btnBuy.setText(buy_btn_right_label);
            }

            // pbUnitDataPageJson holds whichever page the branch picked, so the top bar follows
            // the detail or buy layout accordingly.
            pageJsonObj = JsonUtil.toJSONObject(pbUnitDataPageJson);

            topbar_btn_left_cmdType = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.cmd_click.cmdType");
            topbar_btn_left_param = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.cmd_click.param");

            String topbar_title = JsonUtil.getJsonData(pageJsonObj, "topbar.title");
            tvTopbarTitle.setText(topbar_title);

            String btn_left_icon = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.icon");
            btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
            CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

            // The intro array is read without a null check, so the product record is expected to
            // carry "intro".
            JSONArray introJsonArray = questionSetDataJsonObj.getJSONArray("intro");//功能介绍
            List<IntroBean> introBeanList = introJsonArray.toJavaList(IntroBean.class);

            // Tabs are pointless for a single page, so they show only with two or more intro
            // pages.
            if (introBeanList.size() <= 1) {
                stlLabel.setVisibility(View.GONE);
            } else {
                stlLabel.setVisibility(View.VISIBLE);
            }
            if (introBeanList.size() > 0) {
                // A second render swaps the data into the existing adapter instead of building a
                // new one on the same ViewPager.
                if (userQuestionSetSGPagerAdapter == null) {
                    userQuestionSetSGPagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
                    vpContent.setAdapter(userQuestionSetSGPagerAdapter);
                } else {
                    userQuestionSetSGPagerAdapter.setNewData(introBeanList);
                }
                stlLabel.setViewPager(vpContent);
                // onPageSelected does not fire for the page already showing, so the scroll
                // container is set here for the current item.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(vpContent.getCurrentItem()));
            } else {
                // With no intro pages there is no inner scroll container, so the layout is told
                // not to intercept its children's touches.
                slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
            }
        }
        return;
    }

    @Override
    public void reload(String reloadReason) {
        // Qualification may have changed (for example after a purchase), so it is recomputed
        // before data is rebuilt from the server, which may flip the render branch.
        isQualified = CommonUtil.checkQualification("identity", no);
        constructUnitData(SERVER);
        passivecmd();
    }

    /**
     * Builds the price line of the buy area from a case and records its id for the buy command;
     * for example amount "128.50" with shortname "A" gives "￥" at px24, "128" at px36, "." at
     * px24, "50" at px22, all red, then "  A" at px24 in gray.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {

        caseId = bean.id;
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        int start = spannable.length();
        spannable.append("￥");
        spannable.setSpan(new AbsoluteSizeSpan(px24), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Style.red1), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The dot is escaped because split takes a regex; "128" yields one part and no decimal,
        // and "128." also yields one part because trailing empty strings are dropped.
        String[] split = bean.amount.split("\\."); //bean.amount:xxxx.xx
        // Only part 0 is the integer; any later part is preceded by a re-added dot at the smaller
        // size.
        for (int i = 0; i < split.length; i++) {
            start = spannable.length();
            if (i == 0) {
                spannable.append(split[i]);
                spannable.setSpan(new AbsoluteSizeSpan(px36), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Style.red1), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.append(".");
                spannable.setSpan(new AbsoluteSizeSpan(px24), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Style.red1), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = spannable.length();
                spannable.append(split[i]);
                spannable.setSpan(new AbsoluteSizeSpan(px22), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Style.red1), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        start = spannable.length();
        // Two spaces separate the price from the case's short name.
        spannable.append("  " + bean.shortname);
        spannable.setSpan(new AbsoluteSizeSpan(px24), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Style.gray2), start, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBuyInfo.setText(spannable);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.tv_get_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:// 返回
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:// 切换案例
                // The case selector toggles the popup; showing it dims the window to half alpha,
                // which the popup's dismiss listener restores.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserIdentity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;
            case R.id.btn_buy:// 购买
                // For an unowned product the command JSON is parsed and its options.constructParam
                // gets the product number (JSON null when none) and the chosen case id before it
                // runs; options and constructParam must be present, or this throws.
                if (!isQualified) {
                    JSONObject jsonParam = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonParam != null) {
                        JSONObject options = jsonParam.getJSONObject("options");
                        JSONObject constructParam = options.getJSONObject("constructParam");

                        constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                        constructParam.put("case", caseId);
                        String toJSONString = jsonParam.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, toJSONString);
                    }
                } else {
                    // For an owned product the detail-page command runs unchanged.
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                }
                break;
            case R.id.tv_get_coupon:// 领取优惠券
                // Claiming is skipped once the coupon is held; the flag is refreshed by the render
                // and by a successful claim.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the claim request for the coupon from "coupon_got"; the loading indicator runs until
     * either callback fires.
     */
    private void submit_buy_coupon() {
        loading.start();

        // Parsing the construct parameters string gives a fresh object, so adding code and limit
        // does not alter unit.constructParam.
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", c_no);
        json.put("limit", limit);
        String param = json.toJSONString();

        // Calls the "submit_buy_coupon" action of this unit; the activity is passed as the last
        // argument.
        Api api = new Api(unit.unitKey, "submit_buy_coupon",
                param,
                new ApiCallBack() {
                    @Override
                    public void onResponse(String response, boolean isLocal) {
                        loading.finish();

                        JSONObject json = JsonUtil.toJSONObject(response);
                        // An unparsable response is reported as "服务器忙" (server busy).
                        if (json == null) {
                            Alert.open("服务器忙");
                        } else {
                            JSONObject rtJson = json.getJSONObject("rt");
                            if (rtJson != null) {
                                boolean s = rtJson.getBoolean("s");
                                // On success possession is rechecked through the model rather than
                                // assumed, and the label changes only if the model now reports the
                                // coupon held.
                                if (s) {
                                    isGetCoupon = model.checkPossessCoupon(c_no);
                                    if (isGetCoupon) {
                                        tvGetCoupon.setText("已领取");
                                    }
                                }
                                // The server message in rt.d is shown whether or not the claim
                                // succeeded.
                                JSONObject dJson = rtJson.getJSONObject("d");
                                if (dJson != null) {
                                    String msg = dJson.getString("msg");
                                    Alert.open(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        loading.finish();

                        Alert.open("网络错误");
                    }
                }, this);
        api.request();
    }

    /**
     * Makes the tapped case the only one flagged defaultX, updates the price line and caseId
     * through setAreaBuyInfo, redraws the list and closes the popup.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = userQuestionSetSGAdapter.getAllData();
        for (ShoppingGuideCaseBean bean : allData) {
            bean.defaultX = false;
        }

        ShoppingGuideCaseBean shoppingGuideCaseBean = allData.get(position);
        shoppingGuideCaseBean.defaultX = true;

        setAreaBuyInfo(shoppingGuideCaseBean);
        // Redraws every row so the old selection loses its mark and the new one gains it.
        userQuestionSetSGAdapter.notifyDataSetChanged();

        // Dismissal also restores the window alpha through the dismiss listener.
        popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup still showing so it is not left attached to the closing activity's
        // window.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the top-bar back button instead of the default finish;
        // both fields stay null until the first render sets them.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

}
