/*
 * Shows one store product's detail page. It draws on two JSON sources: the product record found in
 * the shared data store under the "no" value from the unit's construct parameters, and the unit
 * configuration passed to onConstructUnitData. initData resolves the product and an optional
 * teacher map, initView binds views and applies style, and doBusiness either closes the page or
 * requests unit data. When that data arrives, getUnitData copies labels, icons and command types
 * into fields, bindData fills the views and builds the related-product list, and initViewPager
 * sets up the picture pager. Cart counts come from the ShoppingcartUtil singleton, and clicks and
 * the back key are forwarded as Pdu commands built from the configured command types.
 */
package cn.net.syreto.guide.units.shop_product.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.CartBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.utils.URLActionWebView;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.coupon_my.model.MyCouponModel;
import cn.net.syreto.guide.units.shop_product.adapter.ComboListAdapter;
import cn.net.syreto.guide.units.shop_product.adapter.MyViewPagerAdapter;
import cn.net.syreto.guide.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.syreto.guide.units.shop_productlist.model.ProductListBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.EasyShapeUtils;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ShoppingcartUtil;
import cn.net.syreto.guide.widgets.MyScrollView;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Fields are filled in three stages: views by ButterKnife in initView, the product and teacher map
 * in initData, and configuration strings in getUnitData. bindData reads all three, so it can only
 * run after getUnitData.
 */
public class ShopProductActivity extends BaseActivity {

    @BindView(R.id.webView)
    URLActionWebView webView;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_combo)
    LinearLayout llCombo;
    @BindView(R.id.v_combo)
    View vCombo;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.ll_goods_recommend)
    LinearLayout llGoodsRecommend;
    @BindView(R.id.v_goods_recommend)
    View vGoodsRecommend;
    @BindView(R.id.v_introduction)
    View vIntroduction;
    @BindView(R.id.v_recommend)
    View vRecommend;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tran_photo)
    ImageView tranPhoto;
    @BindView(R.id.tv_topbar_title)
    TextView tv_title;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    /**
     * Despite its name, this is the top bar container; init paints it white.
     */
    @BindView(R.id.bar_layout)
    RelativeLayout llGoodDetail;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    /**
     * The picture banner; its adapter is created only once the placeholder image load finishes or
     * fails.
     */
    @BindView(R.id.banner_view_pager)
    ViewPager ivPhoto;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_job)
    TextView tvTeacherJob;
    @BindView(R.id.iv_commend)
    ImageView ivCommend;
    @BindView(R.id.iv_mark_left)
    ImageView ivMarkLeft;
    @BindView(R.id.iv_mark_right)
    ImageView ivMarkRight;
    @BindView(R.id.rl_commend)
    RelativeLayout rlCommend;
    @BindView(R.id.tv_teacher_commend)
    TextView tvTeacherCommend;
    @BindView(R.id.tv_combo)
    TextView tvCombo;
    @BindView(R.id.rv_combo)
    RecyclerView rvCombo;
    @BindView(R.id.tv_combo_price_label)
    TextView tvComboPriceLabel;
    @BindView(R.id.tv_combo_old_price)
    TextView tvComboOldPrice;
    @BindView(R.id.tv_combo_price)
    TextView tvComboPrice;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_goods_recommend)
    TextView tvGoodsRecommend;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_join_cart)
    TextView tvJoinCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    /**
     * Cart badge; it is visible only while the cart total is nonzero, and it is updated by init,
     * reload, joinCart and the recommend list's cart buttons.
     */
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;

    /**
     * Created inside the placeholder-image callback in initProductRelevant, so it stays null until
     * that load completes.
     */
    private ProductListAdapter listAdapter;
    /**
     * Every store product keyed by product number; initData looks up the current product here.
     */
    private JSONObject productObj;
    /**
     * The related products picked from list_products by keyword, capped at maxList entries; item
     * click and cart callbacks index into this list by adapter position.
     */
    private List<ProductListBean> list_products_result;
    /**
     * Every store product parsed in initProductRelevant, each carrying the cart icons and currency
     * that the list adapter shows.
     */
    private List<ProductListBean> list_products;
    private String currency;
    /**
     * Font sizes from the app style for nominal sizes 32, 30, 24 and 22; they are computed in
     * initView before init applies them.
     */
    private int sp32;
    private int sp30;
    private int sp24;
    private int sp22;
    /**
     * Placeholder drawable assigned by the Glide callbacks in initViewPager and showRecommend;
     * each callback overwrites it with its own bitmap or error drawable.
     */
    private Drawable NoImgDrawable;

    /**
     * Icon keys read from unit data; iconCoupons, iconPrompt and iconPromptBg are later replaced
     * in place by their resolved strings from SkbApp.style.iconStr.
     */
    private String iconNoImg;
    private String iconReferralTeacher;
    private String iconCoupon;
    private String iconListNoimg;
    private String iconPromptBg;
    private String iconMarkRight;
    private String iconMarkLeft;
    private String iconPrompt;
    private String iconCart;
    private String iconBack;
    private String iconCoupons;

    /**
     * The product being shown; it stays null when the number is absent from the store, and
     * doBusiness then closes the page.
     */
    private ProductListBean bean;
    private String unitKey;
    /**
     * Command types and parameters read in getUnitData and passed to Pdu.cmd.run by the click
     * handlers and onBackPressed.
     */
    private String buyCmdType;
    private String btnLeftCmdType;
    private String btnRightCmdType;
    private String btnRightParam;
    private String productCmdType;
    private String productUniteKey;
    /**
     * Options for the buy command; getUnitData appends this product with count 1 to its
     * constructParam.products array.
     */
    private JSONObject options;
    private String coupon;
    private String coupontext;
    private String combo;
    private String comboHeji;
    private String comboTocan;
    private String area_introduce;
    /**
     * Cap on the related list, kept as a string and parsed with Integer.parseInt, so it must hold
     * a plain integer.
     */
    private String maxList;
    /**
     * Teacher map; it is loaded only when the product names a referral teacher, and a non-null
     * value turns on the teacher section.
     */
    private JSONObject teacherObj;
    private String action;
    private String no;
    private String referral_teacher_text;
    private JSONObject pJsonObject;
    private String teacherName;
    private String teacherTitle;
    private String teacherIv;
    /**
     * Join button labels; joinCart compares the button text with join_add to decide whether adding
     * is still allowed.
     */
    private String join_add;
    private String join_added;
    private String buy_label;
    private String add_shoppingcart;
    /**
     * Alert texts shown after adding or removing a product from the cart.
     */
    private String add_label;
    private String added_label;
    private String added_shoppingcart;
    private MyCouponModel model;
    /**
     * True once the coupon model reports that the user holds this product's coupon; while true,
     * the claim button sends no request.
     */
    private boolean isGetCoupon = false;

    @Override
    public void initData(Bundle bundle) {
        // The product number comes from the unit's construct parameters.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        pJsonObject = Pdu.dp.getJsonObject("p");
        productObj = Pdu.dp.getJsonObject("p.store.products");
        Pdu.dp.get("p.store.products");
        // A missing product leaves bean null, which doBusiness reports to the user.
        if (productObj.getJSONObject(no) != null) {
            bean = JsonUtil.toJSONObject(productObj.getJSONObject(no), ProductListBean.class);
            // The whole teacher map is read only when the referral_teacher key is non-empty;
            // getUnitData then picks this product's teacher from it.
            if(!bean.getReferral_teacher().equals("")){
                teacherObj = Pdu.dp.getJsonObject("p.teacher");
            }
        }

        // Used by bindData and submit_buy_coupon to check whether the coupon is already held.
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_product;
    }

    /**
     * Binds views to the inflated root, then computes the font sizes and creates the lists before
     * init runs, because init reads the sizes.
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        sp32 = SkbApp.style.fontsize(32, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp22 = SkbApp.style.fontsize(22, false);
        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();
        init();
    }

    @Override
    public void doBusiness() {
        // No product: a short toast is shown and the page closes before any unit data is
        // requested.
        if (bean == null) {
            Toast.makeText(this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The result comes back in onConstructUnitData.
            constructUnitData();
        }
    }

    /**
     * The order matters: getUnitData sets the fields that bindData reads, including the currency
     * and labels, and initViewPager needs iconNoImg from getUnitData.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        getUnitData(unitObj);
        bindData();
        initViewPager();
    }

    /**
     * Loads the no-image placeholder as a bitmap, then creates the pager adapter with the product
     * pictures and that placeholder. If the load fails, Glide's error drawable is used instead.
     */
    @SuppressLint("CheckResult")
    private void initViewPager() {
        String noImgUrl = SkbApp.style.iconStr(iconNoImg);
        RequestOptions requestOptions = new RequestOptions();
        // RESOURCE keeps the decoded image in the disk cache, so later loads of the same
        // placeholder can reuse it.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this).asBitmap().load(noImgUrl).apply(requestOptions).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                MyViewPagerAdapter adapter = new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), NoImgDrawable);
                ivPhoto.setAdapter(adapter);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ivPhoto.setAdapter(new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), errorDrawable));
            }
        });
        // Set right away, before any adapter exists. With three pictures the label starts at
        // "1/3".
        tvIndex.setText("1/" + bean.getPics().size());
        ivPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page positions are zero-based, so with three pictures position 2 shows "3/3".
                tvIndex.setText((position + 1) + "/" + bean.getPics().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Refreshes the badge and the join button when the page comes back. An empty cart hides the
     * badge and resets the button; a nonempty cart resets the button only when this product's own
     * count is zero, and otherwise leaves it as it is.
     */
    @Override
    public void reload(String options) {
        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
            if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo())==0){
                tvJoinCart.setText(join_add);
                tvJoinCart.setBackgroundColor(Style.white1);
            }
        } else {
            tvCarNum.setVisibility(View.GONE);
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        }
    }

    /**
     * The argument must be a ShopProductActivity, or the cast throws. It then runs that page's
     * left-button command, the same one the back key runs.
     */
    public void payment_success(Activity activity) {
        ShopProductActivity shopProductActivity = (ShopProductActivity) activity;
        Pdu.cmd.run(activity, shopProductActivity.btnLeftCmdType, null);
    }

    /**
     * Each click is routed by view id to the matching command or local action.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_buy, R.id.ll_share, R.id.tv_join_cart, R.id.tv_get_coupon, R.id.ll_topbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(ShopProductActivity.this, btnLeftCmdType, null);
                break;
            case R.id.tv_buy:
                // The buy parameter combines unitKey, the options that already hold this product,
                // and the configured action.
                String buyParam = CommonUtil.genClickEventJson(unitKey, options, action);
                Pdu.cmd.run(ShopProductActivity.this, buyCmdType, buyParam);

                break;
            case R.id.ll_share:

                // Sharing is optional: with no share_product config, the share click does nothing.
                JSONObject share_product = Pdu.dp.getJsonObject("c.other.share_config.share_product");
                if (share_product != null) {
                    String title = share_product.getString("title");
                    // The "[title]" placeholder in both title and content is replaced with the
                    // product name as currently displayed.
                    title = title.replace("[title]", tvGoodsName.getText().toString());
                    String content = share_product.getString("content");
                    content = content.replace("[title]", tvGoodsName.getText().toString());
                    // Opens the share_page widget through the openWidget command, passing title,
                    // description, thumbnail and the link built from the configured URL and the
                    // product number.
                    String cmdType1 = "openWidget";
                    JSONObject shareOptions = new JSONObject();
                    shareOptions.put("title", title);
                    shareOptions.put("description", content);
                    shareOptions.put("thumbUrl", share_product.getString("img"));//分享产品图片
                    shareOptions.put("shareUrl", CommonUtil.spellShareUrl(this, share_product.getString("url"), no));//分享出去的链接

                    JSONObject shareWidget = new JSONObject();
                    shareWidget.put("widget", "share_page");
                    shareWidget.put("options", shareOptions);
                    Pdu.cmd.run(ShopProductActivity.this, cmdType1, shareWidget.toJSONString());
                }

                break;
            case R.id.tv_join_cart:
                joinCart();
                break;
            case R.id.tv_get_coupon:
                // Once the coupon is held, further clicks send no request.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            case R.id.ll_topbar_right:
                Pdu.cmd.run(ShopProductActivity.this, btnRightCmdType, btnRightParam);
                break;
        }
    }

    /**
     * Sends the unit's construct parameters plus the coupon code and limit to the unit's
     * submit_buy_coupon API, with the loading indicator running until either callback ends it.
     */
    private void submit_buy_coupon() {
        loading.start();
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", bean.coupon_got.getC_no());
        json.put("limit", bean.coupon_got.getLimit());
        String param = json.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(s);
                // A response that cannot be parsed as JSON only shows the busy alert.
                if(jsonObject == null){
                    Alert.open("服务器忙");
                }else{
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean ss = rt.getBoolean("s");
                        if (ss) {
                            // A success flag does not by itself mark the coupon as held; the model
                            // is asked again, and the button changes only if it now reports the
                            // coupon.
                            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        // Any message under rt.d is shown, whether the claim succeeded or not.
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

    private void joinCart() {
        // Adds only while the button still shows join_add. After one add the label becomes
        // join_added, so further presses do nothing until reload or bindData resets it.
        if (tvJoinCart.getText().toString().equals(join_add)) {
            int num = ShoppingcartUtil.getInstance().add(bean.getNo());
            if (tvCarNum.getVisibility() == View.GONE) {
                tvCarNum.setVisibility(View.VISIBLE);
            }
            // The badge shows the number that ShoppingcartUtil.add returns.
            tvCarNum.setText(String.valueOf(num));
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.car_num_scale_in);
            tvCarNum.startAnimation(anim);
            Alert.open(add_label);
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray3);
        }

    }

    @SuppressLint("CheckResult")
    private void bindData() {
        String iconBackUrl = SkbApp.style.iconStr(iconBack);
        CommonUtil.bindImgWithColor(iconBackUrl, Style.gray2, ivTopbarLeft);

        String iconCartUrl = SkbApp.style.iconStr(iconCart);
        CommonUtil.bindImgWithColor(iconCartUrl, Style.gray2, ivTopbarRight);

        tvGoodsName.setText(bean.getName());
        tv_title.setText(bean.getName());
        tvBuy.setText(buy_label);
        tvIntro.setText(bean.getSummary());
        // Price text is the currency prefix plus the amount string, for example a prefix followed
        // by "99.00".
        tvPrice.setText(currency + bean.getAmount());
        // The struck-through original price is filled only when the product has one.
        if (bean.getAmount_original() != null) {
            tvOldPrice.setText(currency + bean.getAmount_original());
        }
      //优惠券
        String iconCouponUrl = SkbApp.style.iconStr(iconCoupon);
        // The coupon tag is colored and labeled only when the product's coupon flag is "1".
        if (bean.getCoupon().equals("1")) {
            CommonUtil.bindImgWithColor(iconCouponUrl, Style.themeA1, ivCoupon);
            tvCoupon.setText(coupon);
        }
        //动态领取优惠券
        if (bean.coupon_got != null) {
            llCoupons.setVisibility(View.VISIBLE);
            iconCoupons = SkbApp.style.iconStr(iconCoupons);
            CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
            tvCouponsDesc.setText(bean.coupon_got.getText());
            tvGetCoupon.setTextColor(Style.themeA1);

            // Rounded backgrounds: 2dp corners on the strip and 6dp on the claim button.
            EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
            EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));

            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
            if (isGetCoupon) {
                tvGetCoupon.setText("已领取");
            } else {
                tvGetCoupon.setText(coupontext);
            }

        } else {
            llCoupons.setVisibility(View.GONE);
        }

        //提示
        if (bean.prompt != null && !bean.prompt.equals("")) {
            llPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(bean.prompt);
            iconPrompt = SkbApp.style.iconStr(iconPrompt);
            CommonUtil.bindImgWithColor(iconPrompt, Style.themeA1, ivPrompt);

            iconPromptBg = SkbApp.style.iconStr(iconPromptBg);
            Glide.with(SkbApp.getmContext()).asBitmap().load(iconPromptBg).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    llPromptBg.setBackground(drawable);
                }
            });
        }
        //老师推荐
        if (teacherObj != null) {
            vRecommend.setVisibility(View.VISIBLE);
            rlCommend.setVisibility(View.VISIBLE);
            tvTeacherName.setText(teacherName);
            tvTeacherJob.setText(teacherTitle);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(NoImgDrawable);
            // If the portrait fails to load, a second request for the no-image icon is used as the
            // error fallback.
            Glide.with(this).load(teacherIv).apply(requestOptions).error(Glide.with(this).load(SkbApp.style.iconStr(iconNoImg))).into(ivCommend);
            String iconMarkLeftUrl = SkbApp.style.iconStr(iconMarkLeft);
            CommonUtil.bindImgWithColor(iconMarkLeftUrl, Style.gray4, ivMarkLeft);

            String iconMarkRightUrl = SkbApp.style.iconStr(iconMarkRight);
            CommonUtil.bindImgWithColor(iconMarkRightUrl, Style.gray4, ivMarkRight);

            String iconReferralTeacherUrl = SkbApp.style.iconStr(iconReferralTeacher);
            CommonUtil.bindImgWithColor(iconReferralTeacherUrl, Style.themeA1, ivTuijian);


            tvTeacherCommend.setText(bean.getReferral_content());
        }
        // The combo block appears only when the product has package contents.
        if (bean.getPackage_content().size() > 0) {
            llCombo.setVisibility(View.VISIBLE);
            tvCombo.setText(combo);
            rvCombo.setLayoutManager(new LinearLayoutManager(this));
            ComboListAdapter adapter = new ComboListAdapter(this, currency);
            rvCombo.setAdapter(adapter);
            adapter.addAll(bean.getPackage_content());

            // The struck-through total is the sum of the component amounts, for example "30.00"
            // and "45.50" give 75.5, shown as "75.50". The combo price is the product's own
            // amount, and a non-numeric component amount makes parseFloat throw.
            float old_price = 0.00f;
            for (int i = 0; i < bean.getPackage_content().size(); i++) {
                old_price = old_price + Float.parseFloat(bean.getPackage_content().get(i).getAmount());
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p = decimalFormat.format(old_price);
            tvComboPriceLabel.setText(comboHeji + "：");
            tvComboOldPrice.setText(currency + p);
            tvComboPrice.setText(comboTocan + "：" + currency + bean.getAmount());

        }
        tvIntroduction.setText(area_introduce);
        // The introduction is either inline HTML loaded with no base URL, or a URL; any other
        // model value leaves the web view empty.
        if (bean.getIntro().getWv().getModel().equals("html")) {
            webView.loadDataWithBaseURL(null, bean.getIntro().getWv().getHtml(), "text/html", "utf-8", null);
        } else if (bean.getIntro().getWv().getModel().equals("url")) {
            webView.loadUrl(bean.getIntro().getWv().getUrl());
        }
        tvGoodsRecommend.setText(referral_teacher_text);


        // Builds the related-product list after the main fields are set, so it can use the
        // currency and the cart icons.
        initProductRelevant();

        // The join button's starting state follows this product's count in the cart.
        if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo())==0){
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        }else{
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray2);
        }
    }

    /**
     * Resolves the cart icons, parses every store product with its icons and currency, filters
     * them against the current product's keywords, and, if any match, shows the list once the
     * placeholder image is ready.
     */
    @SuppressLint("CheckResult")
    private void initProductRelevant() {
        //购物车初始化图片
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);

        // The products node is read as a string and reparsed with org.json so that its keys can be
        // iterated. A JSONException is only logged, which leaves the section hidden.
        String products = JsonUtil.getJsonData(pJsonObject, "store.products");
        try {
            org.json.JSONObject productsObJ = new org.json.JSONObject(products);
            Iterator<String> sIterator = productsObJ.keys();
            while (sIterator.hasNext()) {
                // 获得key
                String key = sIterator.next();
                String value = productsObJ.getString(key);
                ProductListBean product = JsonUtil.toJSONObject(value, ProductListBean.class);
                //初始化默认图片
                product.add_shoppingcart = add_shoppingcart;
                product.added_shoppingcart = added_shoppingcart;
                product.currency = currency;
                list_products.add(product);
            }
            /**
             * 从数据提中筛选匹配数据
             */
            list_products_result.clear();
            // A product matches when its name contains the current keywords, or its own keywords
            // do, and its name differs from the current name. For example, with keywords "math", a
            // product named "math drills" matches, while the current product itself is excluded.
            for (int i = 0; i < list_products.size(); i++) {

                if (list_products.get(i).getName().contains(bean.getKeywords())) {
                    if (!list_products.get(i).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(i));
                    }
                } else if (list_products.get(i).getKeywords().contains(bean.getKeywords()) && !list_products.get(i).getName().equals(bean.getName())) {
                    list_products_result.add(list_products.get(i));
                }
                //商品个数最多为 maxList 个
                if (list_products_result.size() == Integer.parseInt(maxList)) {
                    break;
                }
            }
            // The section is shown only with at least one match. Its adapter is filled once the
            // list placeholder bitmap has loaded or failed to load.
            if (list_products_result.size() > 0) {
                llGoodsRecommend.setVisibility(View.VISIBLE);
                rvCommend.setLayoutManager(new LinearLayoutManager(this));
                String noImgUrl = SkbApp.style.iconStr(iconListNoimg);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                Glide.with(this).asBitmap().load(noImgUrl).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        showRecommend(DrawableUtil.bitmap2drawable(resource));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        showRecommend(errorDrawable);
                    }

                    // Shared by both image callbacks. It stores the placeholder, fills the adapter
                    // with the filtered list, and wires item clicks to open the product and cart
                    // toggles to update the badge.
                    private void showRecommend(Drawable noImg) {
                        NoImgDrawable = noImg;
                        listAdapter = new ProductListAdapter(ShopProductActivity.this, NoImgDrawable);
                        rvCommend.setAdapter(listAdapter);
                        listAdapter.addAll(list_products_result);
                        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Opens the tapped product by running productCmdType with a
                                // constructParam holding its number, the configured unitKey, and
                                // an empty action.
                                JSONObject options = genParam(list_products_result.get(position).getNo());
                                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                                Pdu.cmd.run(ShopProductActivity.this, productCmdType, param);
                            }
                        });
                        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
                            @Override
                            public void onItemCart(View view, int position, boolean isCheck) {
                                // A checked toggle adds the product and shows add_label. An
                                // unchecked toggle deletes it, hides the badge when delete returns
                                // 0, and shows added_label.
                                if (isCheck) {
                                    int num = ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                                    if (tvCarNum.getVisibility() == View.GONE) {
                                        tvCarNum.setVisibility(View.VISIBLE);
                                    }
                                    tvCarNum.setText(String.valueOf(num));
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);
                                    Alert.open(add_label);
                                } else {
                                    int num = ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                                    if (num == 0) {
                                        tvCarNum.setVisibility(View.GONE);
                                    } else {
                                        tvCarNum.setText(String.valueOf(num));
                                    }
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);
                                    Alert.open(added_label);
                                }

                            }
                        });
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Copies the configured labels, icon keys and command types from unit data into fields by
     * dotted path, and binds the share icon at once because no later step touches it.
     */
    private void getUnitData(JSONObject unitObj) {

        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        iconBack = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon");
        btnRightCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.param");
        iconCart = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.icon");
        iconNoImg = JsonUtil.getJsonData(unitObj, "data.area_img.noimg");
        iconListNoimg = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.noimg");
        productCmdType = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.cmd_product_click.param.unitKey");
        currency = JsonUtil.getJsonData(unitObj, "data.area_info.currency");
        iconPrompt = JsonUtil.getJsonData(unitObj, "data.area_info.prompt.icon_prompt");
        iconPromptBg = JsonUtil.getJsonData(unitObj, "data.area_info.prompt.icon_backgroud");
        iconCoupon = JsonUtil.getJsonData(unitObj, "data.area_info.tags.coupon.icon");
        coupon = JsonUtil.getJsonData(unitObj, "data.area_info.tags.coupon.label");
        iconCoupons = JsonUtil.getJsonData(unitObj, "data.area_info.coupons.icon");
        coupontext = JsonUtil.getJsonData(unitObj, "data.area_info.coupons.text");
        String shareIcon = JsonUtil.getJsonData(unitObj, "data.area_info.btn_share.icon");
        shareIcon = SkbApp.style.iconStr(shareIcon);
        CommonUtil.bindImgWithColor(shareIcon, Style.gray2, ivShare);
        combo = JsonUtil.getJsonData(unitObj, "data.area_products.label");
        comboHeji = JsonUtil.getJsonData(unitObj, "data.area_products.text1");
        comboTocan = JsonUtil.getJsonData(unitObj, "data.area_products.text2");
        area_introduce = JsonUtil.getJsonData(unitObj, "data.area_introduce.label");
        maxList = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.max");
        referral_teacher_text = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.label");
        add_shoppingcart = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.icon_add");
        added_shoppingcart = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.icon_added");
        add_label = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.text_added");
        added_label = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.text_delete");
        iconMarkLeft = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_mark_left");
        iconMarkRight = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_mark_right");
        iconReferralTeacher = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_referral_teacher");
        // The teacher's name, title and portrait come from the entry keyed by this product's
        // referral teacher.
        if (teacherObj != null) {
            teacherName = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("name");
            teacherTitle = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("title");
            teacherIv = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("portrait");
        }
        join_add = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_left.label_add");
        join_added = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_left.label_added");

        buy_label = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.label");
        buyCmdType = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.cmdType");
        unitKey = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.unitKey");
        action = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options.constructParam.action");
        // The options are parsed again from their string on every call, so the product appended
        // below is added once per call and does not pile up.
        String op = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options");
        options = JsonUtil.toJSONObject(op);
        if (options != null) {
            // When options exist, they must contain constructParam with a products array; this
            // product is appended with count 1 so that the buy command carries it.
            JSONArray optinsArr = options.getJSONObject("constructParam").getJSONArray("products");
            CartBean cart = new CartBean();
            cart.count = 1;
            cart.no = bean.getNo();
            optinsArr.add(cart);
            options.getJSONObject("constructParam").put("products", optinsArr);
        }
    }

    /**
     * Applies style colors and font sizes to the static views, strikes through both old-price
     * labels, and sets the badge from the cart total. It runs in initView, before any product data
     * is bound.
     */
    private void init() {
        //背景
        llGoodDetail.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray3);

        llView.setBackgroundColor(Style.gray4);
        vRecommend.setBackgroundColor(Style.gray4);
        vCombo.setBackgroundColor(Style.themeA1);
        vGoodsRecommend.setBackgroundColor(Style.themeA1);
        vIntroduction.setBackgroundColor(Style.themeA1);
        //字体
        tvGoodsName.setTextColor(Style.black1);
        tvGoodsName.setTextSize(sp32);
        tvGoodsRecommend.setTextColor(Style.gray2);
        tvGoodsRecommend.setTextSize(sp24);
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(sp32);
        tvOldPrice.setTextColor(Style.gray2);
        tvOldPrice.setTextSize(sp24);
        // Sets the strike-through flag on the paint used to draw the old price.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvCoupon.setTextColor(Style.themeA5);
        tvCoupon.setTextSize(sp22);
        tvTeacherName.setTextColor(Style.gray1);
        tvTeacherName.setTextSize(sp32);
        tvTeacherJob.setTextColor(Style.gray3);
        tvTeacherJob.setTextSize(sp24);
        tvTeacherCommend.setTextColor(Style.gray1);
        tvTeacherCommend.setTextSize(sp30);
        tvCombo.setTextColor(Style.black1);
        tvCombo.setTextSize(sp30);
        tvComboPriceLabel.setTextColor(Style.gray3);
        tvComboOldPrice.setTextColor(Style.gray3);
        tvComboOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvComboPrice.setTextColor(Style.themeA1);
        tvIntroduction.setTextColor(Style.black1);
        tvIntroduction.setTextSize(sp30);
        tvGoodsRecommend.setTextColor(Style.black1);
        tvGoodsRecommend.setTextSize(sp30);
        //加入购物车
        tvJoinCart.setTextSize(sp30);
        tvJoinCart.setBackgroundColor(Style.white1);
        //立即购买
        tvBuy.setTextColor(Style.white1);
        tvBuy.setBackgroundColor(Style.themeA1);
        //购物车数量
        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setVisibility(View.GONE);
        }

    }


    /**
     * After the base setup, ButterKnife is also bound against the activity itself, in addition to
     * the view binding in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Builds {"constructParam":{"no":no}}, the options used to open a related product.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }

    /**
     * Back does not call the default handling; it runs the left-button command instead, so whether
     * the page closes depends on that command.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(ShopProductActivity.this, btnLeftCmdType, null);
    }
}
