/*
 * Runs a server-configured checkout screen that either recharges an account balance or pays for an
 * order of products. doBusiness triggers unit-data construction, and onConstructUnitData turns the
 * server reply into fields and view state, with setAreasUIData building the address, product list,
 * amount and payment-method, and explanation sections. The pay button runs a server-supplied
 * command; prepared_pay and buy, which take the activity as a parameter, post the stored parameter
 * plus the user's choices. After an external WeChat or Alipay payment starts, a five-second
 * poller, a broadcast receiver and the Alipay callback all call checkPayResult. payResultHandle
 * shows the success or failure dialog at most once per pay click.
 */
package cn.net.syreto.guide.units.user_transaction.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.BuildConfig;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.AddressBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.pdu.widget.Confirm;
import cn.net.syreto.guide.ui.adapter.RotateTransformation;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.coupon_my.model.MyCouponModel;
import cn.net.syreto.guide.units.user_transaction.adapter.UserTransactionAdapter;
import cn.net.syreto.guide.units.user_transaction.model.AlipayResult;
import cn.net.syreto.guide.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.EasyShapeUtils;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.widgets.MyDividLine;
import cn.net.syreto.guide.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserTransactionActivity extends BaseActivity {
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_area_address)
    LinearLayout llAreaAddress;
    @BindView(R.id.iv_address_back)
    ImageView ivAddressBack;
    @BindView(R.id.tv_address_label)
    TextView tvAddressLabel;
    @BindView(R.id.tv_user_name_phone)
    TextView tvUserNamePhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.ll_area_transaction)
    LinearLayout llAreaTransaction;
    @BindView(R.id.tv_transaction_title)
    TextView tvTransactionTitle;
    @BindView(R.id.erv_transaction)
    EasyRecyclerView ervTransaction;
    @BindView(R.id.tv_price_label)
    TextView tvPriceLabel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_area_payment_oap)
    LinearLayout llAreaPaymentOap;
    @BindView(R.id.tv_payment_title)
    TextView tvPaymentTitle;
    @BindView(R.id.tv_amount_default)
    TextView tvAmountDefault;
    @BindView(R.id.tv_amount_unit)
    TextView tvAmountUnit;
    @BindView(R.id.met_amount_default)
    MaterialEditText etAmountDefault;
    @BindView(R.id.ll_area_explain)
    LinearLayout llAreaExplain;
    @BindView(R.id.iv_alipay_left)
    ImageView ivAlipayLeft;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.iv_alipay_right)
    ImageView ivAlipayRight;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.iv_wx_left)
    ImageView ivWxLeft;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.iv_wx_right)
    ImageView ivWxRight;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.tv_payment_label)
    TextView tvPaymentLabel;
    @BindView(R.id.activity_user_transcation)
    LinearLayout activityUserTranscation;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.iv_dashed)
    MyDividLine ivDashed;
    @BindView(R.id.ll_chongzhi)
    LinearLayout llChongzhi;
    /**
     * Holds, in order, one row per product, an empty-string separator, a money row and a coupon
     * row, as built by genTransactionAreaList.
     */
    private UserTransactionAdapter adapter;

    /**
     * Icon URLs resolved in initData; selectPayWay draws the first on the chosen payment row and
     * the second on the other.
     */
    private String xuanzhong;
    private String no_xuanzhong;
    /**
     * Current payment method, "alipay" or "weixin". It starts as an empty string so the equals
     * checks in onViewClicked work before the payment area is parsed. prepared_pay does nothing
     * after a successful reply for any other value.
     */
    private String paymentMethodDefault = "";
    /**
     * JSON of the bound address, set only in bindAddressData and sent as address_data; it stays
     * null when no address has been bound.
     */
    private String addressData;
    /**
     * Command run when the address area is tapped. setAreasUIData and bindAddressData rewrite the
     * parameter with action "select", a type of 1 or 2, and the chosen address fields.
     */
    private String addressCmdType;
    private String addressParam;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String btn_pay_cmdType;
    private String btn_pay_param;
    /**
     * Parsed from the amount field on each pay click and sent as "amount" for a recharge.
     */
    private float inputAmount = 0;
    /**
     * Lower bound for the amount, read from amount_mini. It stays 0 when the server omits it, so
     * any amount of zero or more passes the check in onViewClicked.
     */
    private float amount_min = 0;
    /**
     * Product array from the area_transaction section. It is sent to SelectCouponActivity and is
     * null until that section is parsed.
     */
    private JSONArray products;

    /**
     * Server-supplied submit parameter. prepared_pay and buy each re-parse it and add fields to
     * their own copy, so this string is never modified.
     */
    private String parameter;
    private String icBackUrl;
    List<AddressBean> addressBeen;
    /**
     * Read from the unit's construct parameter. The switch in onConstructUnitData branches on it,
     * so it must be present.
     */
    private String action;
    /**
     * Label texts from btn.text1 and btn.text2, shown before the price and before the balance
     * deduction.
     */
    private String needPay;
    private String balancePay;

    /**
     * Currency prefix from btn.text3, placed before every amount shown in tvPrice and
     * tvCouponValue.
     */
    private String moneyType;
    /**
     * Title and button definitions for the result dialog opened by payResultHandle, taken from
     * pay_result.failed and pay_result.success.
     */
    private String failed_title;
    private String failed_btns;
    private String success_title;
    private String success_btns;
    private String balance_useable;
    private String voucher_useable;
    /**
     * Kept so onActivityResult can rerun bindTransactionData after a coupon changes the amount to
     * pay.
     */
    private JSONObject btnJsonObject;
    private JSONObject moneysObject;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Resolves the icon URLs before any view binding, because setAreasUIData and selectPayWay
        // read them.
        xuanzhong = SkbApp.style.icon("xuanzhong");
        no_xuanzhong = SkbApp.style.icon("no_xuanzhong");
        icBackUrl = SkbApp.style.icon("back");
        String action1 = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "action");
        this.action = action1;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binds the @BindView fields. Every later method that touches a view depends on this
        // running first.
        ButterKnife.bind(this, contentView);
        EasyShapeUtils.setShapeCorner_Color(llView, Style.white1, DensityUtil.dp2px(this, 3));
        // Vertical scrolling is turned off for the product list's own layout manager.
        ervTransaction.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserTransactionAdapter(this);
        ervTransaction.setAdapter(adapter);
        // A tap on the coupon row opens SelectCouponActivity with the products, unit, coupon page
        // data and current selection. Request code 1 is what onActivityResult checks for.
        adapter.setOnItemCouponListener(new UserTransactionAdapter.OnItemCouponListener() {
            @Override
            public void onItemDisc(String curid) {
                Intent intent0 = new Intent(UserTransactionActivity.this, SelectCouponActivity.class);
                intent0.putExtra("products", products.toJSONString());
                intent0.putExtra("unit", unit);
                intent0.putExtra("coupon", couponPageData);
                intent0.putExtra("coupons", coupons);
                UserTransactionActivity.this.startActivityForResult(intent0, 1);
            }
        });

        // The WeChat API is created and registered with the build's app id; prepared_pay later
        // sends the payment request through it.
        msgApi = WXAPIFactory.createWXAPI(this, BuildConfig.WEIXIN_APPID);
        msgApi.registerApp(BuildConfig.WEIXIN_APPID);
        //注册微信支付成功后广播接收器
        registorPayBroadCast();
        // Mirrors the typed amount into tvPrice. For example, with moneyType "¥", typing "50"
        // shows "¥50". It also fires when setAreasUIData fills the field with the default amount.
        etAmountDefault.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvPrice.setText(moneyType + s.toString());
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Only a server reply is processed; a call with isServer false changes nothing.
        if (isServer) {
            loading.finish();
            JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);
            // An unparseable reply shows a busy message and closes the screen.
            if (jsonObject == null) {
                Alert.open("服务器忙");
                finish();
            } else {
                // When "s" is true, rt.d carries page, options, parameter and pay_result.
                // passivecmd runs for any parseable reply, whatever "s" says.
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    JSONObject rt_unit_data = rt.getJSONObject("d");

                    //页面数据 page
                    String page = JsonUtil.getJsonData(rt_unit_data, "page");
                    JSONObject pageJsonObj = JsonUtil.toJSONObject(page);

                    //余额/代金券是否可以使用
                    balance_useable = JsonUtil.getJsonData(rt_unit_data, "options.balance_useable");
                    voucher_useable = JsonUtil.getJsonData(rt_unit_data, "options.voucher_useable");

                    //构造参数 parameter 供提交时使用
                    parameter = JsonUtil.getJsonData(rt_unit_data, "parameter");
                    JSONObject parameterJsonObj = JsonUtil.toJSONObject(parameter);

                    String pay_result = JsonUtil.getJsonData(rt_unit_data, "pay_result");
                    JSONObject payResultJsonObj = JsonUtil.toJSONObject(pay_result);
                    failed_title = JsonUtil.getJsonData(payResultJsonObj, "failed.title");
                    failed_btns = JsonUtil.getJsonData(payResultJsonObj, "failed.btns");
                    success_title = JsonUtil.getJsonData(payResultJsonObj, "success.title");
                    success_btns = JsonUtil.getJsonData(payResultJsonObj, "success.btns");

                    topbar_btn_left_cmdType = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.cmd_click.cmdType");
                    topbar_btn_left_param = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.cmd_click.param");

                    String topbar_title = JsonUtil.getJsonData(pageJsonObj, "topbar.title");
                    tvTopbarTitle.setText(topbar_title);

                    String btn_left_icon = JsonUtil.getJsonData(pageJsonObj, "topbar.btn_left.icon");
                    btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
                    CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

                    // These fields are set before setAreasUIData runs, because its amount section
                    // writes moneyType into tvPrice.
                    btnJsonObject = JSON.parseObject(JsonUtil.getJsonData(pageJsonObj, "btn"));
                    moneysObject = JSON.parseObject(JsonUtil.getJsonData(pageJsonObj, "moneys"));
                    couponPageData = JsonUtil.getJsonData(pageJsonObj, "coupon");
                    needPay = JsonUtil.getJsonData(btnJsonObject, "text1");

                    balancePay = JsonUtil.getJsonData(btnJsonObject, "text2");
                    moneyType = JsonUtil.getJsonData(btnJsonObject, "text3");

                    String areas = JsonUtil.getJsonData(pageJsonObj, "areas");
                    setAreasUIData(areas);
                    // For "recharge", the pay button uses the recharge entry, the balance line is
                    // hidden and the recharge block is shown. For "transaction",
                    // bindTransactionData chooses the button by cost_payment and the balance
                    // deduction is shown. For any other action no pay command is set.
                    switch (action) {
                        case "recharge":
                            String btn_pay_label = JsonUtil.getJsonData(btnJsonObject, "recharge.label");
                            btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObject, "recharge.cmd_click.cmdType");
                            btn_pay_param = JsonUtil.getJsonData(btnJsonObject, "recharge.cmd_click.param");
                            tvPay.setText(btn_pay_label);
                            tvCouponValue.setVisibility(View.INVISIBLE);
                            llChongzhi.setVisibility(View.VISIBLE);
                            break;
                        case "transaction":
                            //交易页面
                            String cost_payment = JsonUtil.getJsonData(moneysObject, "cost_payment");
                            bindTransactionData(btnJsonObject, cost_payment);
                            tvCouponValue.setVisibility(View.VISIBLE);
                            String needMoney = JsonUtil.getJsonData(moneysObject, "cost_balance");
                            // Produces, for example, label, tab, "¥", then "20" when cost_balance
                            // is 20.
                            tvCouponValue.setText(balancePay + "\t" + moneyType + needMoney);
                            break;
                    }
                    tvPriceLabel.setText(needPay);

                    //实际使用金额
                    String needMoney = JsonUtil.getJsonData(moneysObject, "cost_payment");

                    // tvPrice is filled only when nothing set it already, so a default amount
                    // written by the area_payment_oap section is kept.
                    if (tvPrice.getText().toString().equals("")) {
                        tvPrice.setText(moneyType + needMoney);
                    }

                    // In a transaction whose cost_payment string is exactly "0", the balance
                    // covers everything, so the payment-method area and dashed divider are hidden.
                    // A recharge always keeps them visible.
                    if (needMoney.equals("0") && action.equals("transaction")) {
                        llAreaPaymentOap.setVisibility(View.GONE);
                        ivDashed.setVisibility(View.GONE);
                    } else {
                        llAreaPaymentOap.setVisibility(View.VISIBLE);
                        ivDashed.setVisibility(View.VISIBLE);
                    }
                }
                passivecmd();
            }
        }
    }

    /**
     * 处理返回的数据, 绑定UI
     *
     * @param areas
     */
    @SuppressLint("CheckResult")
    private void setAreasUIData(String areas) {
        // Walks the areas in server order, and each entry's key selects one section. Sections are
        // only made visible here, so a section missing from the array keeps its layout default.
        // Unknown keys are ignored.
        JSONArray jsonArray = JsonUtil.toJSONArray(areas);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject pageDataJsonObj = jsonArray.getJSONObject(i);
            String pageKey = pageDataJsonObj.getString("key");
            switch (pageKey) {
                case "area_address":
                    llAreaAddress.setVisibility(View.VISIBLE);
                    JSONObject areaAddressJsonObj = pageDataJsonObj.getJSONObject("area_address");
                    String areatitle = areaAddressJsonObj.getString("areatitle");
                    tvAddressLabel.setText(areatitle);
                    addressCmdType = JsonUtil.getJsonData(areaAddressJsonObj, "cmd_click.cmdType");
                    addressParam = JsonUtil.getJsonData(areaAddressJsonObj, "cmd_click.param");

                    // The back icon is rotated 180 degrees and tinted gray to serve as the address
                    // row's arrow. It is loaded asynchronously, so the image appears after this
                    // method returns.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.transform(new RotateTransformation(this, 180f));
                    Glide.with(this)
                            .asBitmap()
                            .load(icBackUrl)
                            .apply(requestOptions)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    //bitmap转drawable
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    //给drawable染色
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivAddressBack.setImageDrawable(tint_drawable);
                                }
                            });
                    // Saved addresses come from the shared data pool under "p.user.address".
                    String publicPool = Pdu.dp.get("p.user.address");
                    addressBeen = JsonUtil.toJSONArray(publicPool, AddressBean.class);

                    // The address command always opens in select mode.
                    addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.action", "select");

                    // With saved addresses, type 2 is set and the first address whose defaultX is
                    // 1 is bound. If there is no default, the server's placeholder texts text1 and
                    // text2 are shown while type stays 2.
                    if (addressBeen.size() > 0) {
                        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);
                        boolean flag = false;
                        for (int j = 0; j < addressBeen.size(); j++) {
                            AddressBean addressBean = addressBeen.get(j);
                            if (addressBean.defaultX == 1) {
                                flag = true;
                                bindAddressData(addressBean);
                                break;
                            }
                        }

                        if (!flag) {
                            String text1 = areaAddressJsonObj.getString("text1");
                            // The name-and-phone line is hidden when the placeholder is empty, so
                            // that no blank line takes space.
                            if (TextUtils.isEmpty(text1)) {
                                tvUserNamePhone.setVisibility(View.GONE);
                            } else {
                                tvUserNamePhone.setVisibility(View.VISIBLE);
                            }
                            tvUserNamePhone.setText(text1);

                            String text2 = areaAddressJsonObj.getString("text2");
                            tvUserAddress.setText(text2);
                        }
                    } else {
                        String text1 = areaAddressJsonObj.getString("text1");
                        if (TextUtils.isEmpty(text1)) {
                            tvUserNamePhone.setVisibility(View.GONE);
                        } else {
                            tvUserNamePhone.setVisibility(View.VISIBLE);
                        }
                        tvUserNamePhone.setText(text1);
                        String text2 = areaAddressJsonObj.getString("text2");
                        tvUserAddress.setText(text2);
                        // With no saved addresses, type 1 is written into the command parameter
                        // and only the placeholders are shown.
                        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 1);
                    }
                    break;
                case "area_transaction":
                    llAreaTransaction.setVisibility(View.VISIBLE);
                    String transaction_areatitle = pageDataJsonObj.getString("areatitle");
                    tvTransactionTitle.setText(transaction_areatitle);
                    //加入数据
                    products = pageDataJsonObj.getJSONArray("products");
                    JSONObject money = pageDataJsonObj.getJSONObject("money");
                    JSONObject coupon = pageDataJsonObj.getJSONObject("coupon");
                    // The rows are built on an io thread, because genTransactionAreaList reads the
                    // coupon data pool, and are delivered on the main thread. The adapter is
                    // cleared first, so a repeated load replaces the rows instead of appending.
                    Observable.create(new Observable.OnSubscribe<List<Object>>() {
                                @Override
                                public void call(Subscriber<? super List<Object>> subscriber) {
                                    List<Object> list = genTransactionAreaList(products, money, coupon);
                                    subscriber.onNext(list);
                                }
                            }
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<Object>>() {
                                @Override
                                public void call(List<Object> objects) {
                                    adapter.clear();
                                    adapter.addAll(objects);
                                }
                            });
                    break;
                case "area_payment_oap":
                    llAreaPaymentOap.setVisibility(View.VISIBLE);
                    JSONObject areaAmountJsonObj = pageDataJsonObj.getJSONObject("area_amount");
                    String areatitle1 = areaAmountJsonObj.getString("areatitle");
                    String amount_default = areaAmountJsonObj.getString("amount_default");
                    String amount_mini = areaAmountJsonObj.getString("amount_mini");
                    // An empty amount_mini leaves amount_min unchanged; it is 0 unless an earlier
                    // reply set it.
                    if (!TextUtils.isEmpty(amount_mini)) {
                        amount_min = Float.parseFloat(amount_mini);
                    }
                    String currency = areaAmountJsonObj.getString("currency");
                    boolean changeable = areaAmountJsonObj.getBooleanValue("changeable");
                    tvPaymentTitle.setText(areatitle1);
                    tvAmountUnit.setText(currency);
                    // The edit text always receives the default amount, even when it is hidden,
                    // because onViewClicked reads the amount from it. When the amount is not
                    // changeable, the read-only text view is shown instead.
                    etAmountDefault.setText(amount_default);
                    tvPrice.setText(moneyType + amount_default);
                    if (changeable) {
                        etAmountDefault.setVisibility(View.VISIBLE);
                        tvAmountDefault.setVisibility(View.INVISIBLE);
                    } else {
                        tvAmountDefault.setText(amount_default);
                        etAmountDefault.setVisibility(View.INVISIBLE);
                        tvAmountDefault.setVisibility(View.VISIBLE);
                    }


                    JSONObject areaPaymentmethodJsonObj = pageDataJsonObj.getJSONObject("area_paymentmethod");
                    String areatitle2 = areaPaymentmethodJsonObj.getString("areatitle");
                    // The server's default method is stored here and then marked by selectPayWay
                    // after both rows are set up.
                    paymentMethodDefault = areaPaymentmethodJsonObj.getString("default");

                    JSONObject listJsonObj = areaPaymentmethodJsonObj.getJSONObject("list");
                    JSONObject alipayJsonObj = listJsonObj.getJSONObject("alipay");
                    // Each payment row is shown only when the server lists that method; a missing
                    // entry hides the row.
                    if (alipayJsonObj != null) {
                        llAlipay.setVisibility(View.VISIBLE);
                        String alipay_icon = alipayJsonObj.getString("icon");
                        alipay_icon = SkbApp.style.iconStr(alipay_icon);
                        String alipay_label = alipayJsonObj.getString("label");

                        Glide.with(SkbApp.getmContext()).load(alipay_icon).into(ivAlipayLeft);
                        tvAlipay.setText(alipay_label);
                    } else {
                        llAlipay.setVisibility(View.GONE);
                    }

                    JSONObject weixinJsonObj = listJsonObj.getJSONObject("weixin");
                    if (weixinJsonObj != null) {
                        llWx.setVisibility(View.VISIBLE);
                        String wechat_icon = weixinJsonObj.getString("icon");
                        wechat_icon = SkbApp.style.iconStr(wechat_icon);
                        String wechat_label = weixinJsonObj.getString("label");
                        Glide.with(SkbApp.getmContext()).load(wechat_icon).into(ivWxLeft);
                        tvWx.setText(wechat_label);
                    } else {
                        llWx.setVisibility(View.GONE);
                    }

                    tvPaymentLabel.setText(areatitle2);
                    selectPayWay(paymentMethodDefault);
                    break;
                case "area_explain":
                    llAreaExplain.setVisibility(View.VISIBLE);
                    String explainTitle = pageDataJsonObj.getString("title");
                    tvExplainTitle.setText(explainTitle);
                    JSONArray explainJsonArr = pageDataJsonObj.getJSONArray("content");
                    StringBuilder sb = new StringBuilder();
                    // Joins the lines with a newline between them but not after the last. For
                    // example, ["a","b"] gives "a\nb", and an empty array gives "".
                    for (int j = 0; j < explainJsonArr.size(); j++) {
                        String str = explainJsonArr.getString(j);
                        sb.append(str);
                        if (j < explainJsonArr.size() - 1) {
                            sb.append('\n');
                        }
                    }
                    tvExplainContent.setText(sb.toString());
                    break;
            }
        }
    }

    /**
     * Chooses the pay button by what remains to pay. A cost_payment of "12.5" is above zero, so
     * the recharge_buy entry (external payment) is used. "0" or less uses the buy entry. The value
     * must parse as a float.
     */
    private void bindTransactionData(JSONObject btnJsonObj, String cost_payment) {
        boolean canBuy;
        float floatAmount = Float.parseFloat(cost_payment);
        if (floatAmount > 0) {
            canBuy = false;
        } else {
            canBuy = true;
        }

        if (canBuy) {
            String btn_pay_label = JsonUtil.getJsonData(btnJsonObj, "buy.label");
            btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObj, "buy.cmd_click.cmdType");
            btn_pay_param = JsonUtil.getJsonData(btnJsonObj, "buy.cmd_click.param");
            tvPay.setText(btn_pay_label);
        } else {
            String btn_pay_label = JsonUtil.getJsonData(btnJsonObj, "recharge_buy.label");
            btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObj, "recharge_buy.cmd_click.cmdType");
            btn_pay_param = JsonUtil.getJsonData(btnJsonObj, "recharge_buy.cmd_click.param");
            tvPay.setText(btn_pay_label);
        }

    }

    private void bindAddressData(AddressBean addressBean) {
        // Binding a concrete address always means type 2, whatever type was set before.
        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);
        addressData = JSON.toJSONString(addressBean);
        tvUserNamePhone.setVisibility(View.VISIBLE);
        tvUserNamePhone.setText(addressBean.consignee + "  " + addressBean.phone);
        // Commas are stripped from the region text before the detail address is appended. For
        // example, text "A,B,C" and address "D" display as "ABCD".
        tvUserAddress.setText(addressBean.text.replace(",", "") + addressBean.address);

        // The chosen consignee, phone, region and detail are written into options.constructParam
        // of the address command, so the next tap opens the address page with this selection. That
        // path must already exist in addressParam.
        JSONObject addressParamJsonObj = JsonUtil.toJSONObject(addressParam);
        JSONObject jsonObject = addressParamJsonObj.getJSONObject("options").getJSONObject("constructParam");
        jsonObject.put("consignee", addressBean.consignee);
        jsonObject.put("phone", addressBean.phone);
        jsonObject.put("text", addressBean.text);
        jsonObject.put("address", addressBean.address);
        addressParam = addressParamJsonObj.toJSONString();
    }

    private void selectPayWay(String payWay) {

        // Any value is stored, but only "alipay" and "weixin" update the check icons.
        paymentMethodDefault = payWay;
        switch (payWay) {
            case "alipay":
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivAlipayRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivWxRight);
                break;
            case "weixin":
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivWxRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivAlipayRight);
                break;
        }
    }

    private List<Object> genTransactionAreaList(JSONArray products, JSONObject money, JSONObject coupon) {
        // Builds the adapter rows: each product as a bean, then the "" separator, then the money
        // bean tagged "money", then the coupon bean tagged "coupon". onActivityResult depends on
        // the separator being a plain String.
        List<Object> allData = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            String data = products.getJSONObject(i).toJSONString();
            UserTransactionAreaBean bean = JsonUtil.toJSONObject(data, UserTransactionAreaBean.class);
            allData.add(bean);
        }
        allData.add("");
        UserTransactionAreaBean bean = JsonUtil.toJSONObject(money, UserTransactionAreaBean.class);
        bean.type = "money";
        allData.add(bean);

        //优惠券
        checkCoupon(allData, coupon, products);
        return allData;
    }

    private void checkCoupon(List<Object> allData, JSONObject coupon, JSONArray products) {
        // canCoupon tells the adapter whether the coupon row offers any applicable coupon.
        UserTransactionAreaBean bean = JsonUtil.toJSONObject(coupon, UserTransactionAreaBean.class);
        bean.type = "coupon";
        MyCouponModel model = new MyCouponModel();
        boolean flag = getAddArray(model, products);
        if (flag) {
            bean.canCoupon = true;
        } else {
            bean.canCoupon = false;
        }
        allData.add(bean);
    }

    /**
     * Returns true when at least one coupon in either the add or the no-add list is not of type
     * "cash", or is a cash coupon whose preq is no more than the coupon-eligible total. For
     * example, two eligible products of 30 and 20 give an amount of 50, so a cash coupon with preq
     * 60 fails and one with preq 40 passes.
     */
    private boolean getAddArray(MyCouponModel model, JSONArray productsArray) {
        boolean flag = false;
        JSONArray addArray = new JSONArray();
        JSONArray noAddArray = new JSONArray();
        model.setAddArray(addArray);
        model.setNoAddArray(noAddArray);

        // The user's coupons are read from the shared data pool "p.user.coupon".
        JSONArray allDataArray = Pdu.dp.getJsonArray("p.user.coupon");


        double amount = 0.0;

        // The model sorts the coupons into its add and no-add arrays, product by product, from
        // each product's number and coupon tags. The arrays are then read back from the model.
        for (int i = 0; i < productsArray.size(); i++) {
            String no = productsArray.getJSONObject(i).getString("no");
            JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");
            model.getDataByIsAdd(allDataArray, no, coupontagArray);
        }
        addArray = model.getAddArray();
        noAddArray = model.getNoAddArray();
        JSONArray totalArray = model.getTotalArray();

        // Only products that the model says can use some coupon in the total array add their
        // amount to the eligible total.
        for (int i = 0; i < productsArray.size(); i++) {
            String no = productsArray.getJSONObject(i).getString("no");
            JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");
            boolean canUse = model.productCanUseCoupon(totalArray, no, coupontagArray);
            if (canUse)
                amount += productsArray.getJSONObject(i).getDouble("amount");
        }

        for (int i = 0; i < addArray.size(); i++) {
            // getFloatValue yields 0 when preq is missing, so such a cash coupon passes for any
            // non-negative total.
            Float preq = addArray.getJSONObject(i).getFloatValue("preq");

            if (!addArray.getJSONObject(i).getString("type").equals("cash")) {
                flag = true;
                break;
            } else {
                if (amount >= preq) {
                    flag = true;
                    break;
                }
            }
        }
        for (int i = 0; i < noAddArray.size(); i++) {
            Float preq = noAddArray.getJSONObject(i).getFloatValue("preq");
            if (!noAddArray.getJSONObject(i).getString("type").equals("cash")) {
                flag = true;
                break;
            } else {
                if (amount >= preq) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    public void reload(String options) {
        // The options are parsed as an address. When parsing yields nothing the current address is
        // kept; otherwise it is rebound, which also updates addressData and the address command.
        AddressBean addressBean = JsonUtil.toJSONObject(options, AddressBean.class);
        if (addressBean != null)
            bindAddressData(addressBean);
    }


    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_address, R.id.ll_wx, R.id.ll_alipay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The top-left button and the address row run whatever commands the server supplied.
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_address:
                Pdu.cmd.run(this, addressCmdType, addressParam);
                break;
            case R.id.ll_wx:
                selectPayWay("weixin");
                break;
            case R.id.ll_alipay:
                selectPayWay("alipay");
                break;
            case R.id.tv_pay:
                // Pay checks run in this order: the address (only when the address area is shown),
                // a non-empty amount, a numeric amount, an installed WeChat app when WeChat is
                // selected, then the minimum amount. The first failure shows an alert and stops.
                if (llAreaAddress.getVisibility() == View.VISIBLE && (tvUserAddress.getText().toString().equals("") || tvUserNamePhone.getText().toString().equals(""))) {
                    Alert.open("请填写收货地址");
                    return;
                }
                String tempAmountText = etAmountDefault.getText().toString().trim();
                if (TextUtils.isEmpty(tempAmountText)) {
                    Alert.open("金额不能为空");
                    return;
                }
                try {
                    inputAmount = Float.parseFloat(tempAmountText);
                } catch (NumberFormatException e) {
                    Alert.open("请输入正确的金额");
                    return;
                }

                if (paymentMethodDefault.equals("weixin") && !CommonUtil.isWeChatAppInstalled(this)) {
                    Alert.open("请先安装微信");
                    return;
                }
                // For example, with amount_min 10, an input of 5 shows the minimum alert and an
                // input of 10 proceeds. The result flag is reset so this attempt can show its own
                // dialog.
                if (amount_min <= inputAmount) {
                    isAlreadyShowPayResult = false;
                    Pdu.cmd.run(this, btn_pay_cmdType, btn_pay_param);
                } else {
                    Alert.open("充值金额不能低于" + amount_min + "元");
                }
                break;

        }
    }

    public void prepared_pay(final Activity activity) {
        // All state is read through the passed activity, which must be an instance of this class.
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        JSONObject parameterJsonObj = JsonUtil.toJSONObject(mActivity.parameter);
        String reason = parameterJsonObj.getString("reason");
        // A recharge adds the amount and method. A transaction adds the method, address and
        // selected coupons. Any other reason sends the parameter unchanged.
        switch (reason) {
            case "recharge":
                parameterJsonObj.put("amount", mActivity.inputAmount);
                parameterJsonObj.put("paymentmethod", mActivity.paymentMethodDefault);
                break;
            case "transaction":
                parameterJsonObj.put("paymentmethod", mActivity.paymentMethodDefault);
                parameterJsonObj.put("address_data", mActivity.addressData);
                parameterJsonObj.put("coupons", JsonUtil.toJSONArray(mActivity.coupons));
                break;
        }
        final String param = parameterJsonObj.toJSONString();
        mActivity.loading.start();
        Api api = new Api(mActivity.unit.unitKey, "prepared_pay", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e("success_result=" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    mActivity.loading.finish();
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        rt.getJSONObject("d");
                        // The loading indicator is closed as soon as any rt arrives; a null rt
                        // leaves it running.
                        mActivity.loading.finish();
                    }
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        switch (mActivity.paymentMethodDefault) {
                            case "weixin":
                                JSONObject d = rt.getJSONObject("d");
                                JSONObject create_data = d.getJSONObject("create_data");
                                // The order number is stored before the poller starts, because
                                // each checkPayResult call sends it.
                                mActivity.no = d.getString("no");
                                mActivity.createIntervalTask();
                                // The signed payment request is built from the server's
                                // create_data fields. Its outcome comes back later through the
                                // WeChat broadcast and the poller.
                                PayReq req = new PayReq();
                                req.appId = create_data.getString("appid");
                                req.partnerId = create_data.getString("partnerid");
                                req.prepayId = create_data.getString("prepayid");
                                req.nonceStr = create_data.getString("noncestr");
                                req.timeStamp = create_data.getString("timestamp");
                                req.packageValue = create_data.getString("package");
                                req.sign = create_data.getString("paysign");
                                Alert.open("正在调起支付，请稍后...");
                                mActivity.msgApi.sendReq(req);
                                break;
                            case "alipay":
                                JSONObject d2 = rt.getJSONObject("d");
                                final String orderInfo = d2.getString("create_data");
                                mActivity.no = d2.getString("no");
                                mActivity.createIntervalTask();
                                // The Alipay call blocks until the user finishes, so it runs on an
                                // io thread, and the result is handled on the main thread.
                                Observable.create(new Observable.OnSubscribe<AlipayResult>() {
                                    @Override
                                    public void call(Subscriber<? super AlipayResult> subscriber) {
                                        PayTask alipay = new PayTask(mActivity);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        subscriber.onNext(new AlipayResult(result));
                                    }
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<AlipayResult>() {
                                            @Override
                                            public void call(AlipayResult alipayResult) {
                                                alipayResult.getResult();
                                                String resultStatus = alipayResult.getResultStatus();
                                                // The code treats "6001" as the user cancelling: the
                                                // poller is stopped and loading is closed. Any other
                                                // status asks the server for the real result instead
                                                // of relying on the client status.
                                                if (TextUtils.equals(resultStatus, "6001")) {
                                                    Alert.open("用户取消");
                                                    mActivity.subscriber.unsubscribe();
                                                    mActivity.loading.finish();
                                                } else {
                                                    mActivity.checkPayResult();
                                                }
                                            }
                                        });
                                break;
                        }
                    } else {
                        // A reply with "s" false is reported as a failed order creation, and no
                        // payment is started.
                        Alert.open("创建订单失败");
                        mActivity.loading.finish();
                    }
                }

            }

            @Override
            public void onError(String failed_result) {
                Alert.open(failed_result);
                mActivity.loading.finish();
            }
        }, activity);
        api.request();
    }


    public void buy(final Activity activity) {
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        // Buying without external payment sends the parameter plus the address and coupons. The
        // server's "s" flag alone selects the success or failure dialog.
        JSONObject parameterJsonObj = JsonUtil.toJSONObject(mActivity.parameter);
        parameterJsonObj.put("address_data", mActivity.addressData);
        parameterJsonObj.put("coupons", JsonUtil.toJSONArray(mActivity.coupons));
        final String param = parameterJsonObj.toJSONString();
        Api api = new Api(mActivity.unit.unitKey, "buy", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                Log.e("TAG", "onResponse: " + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    mActivity.loading.finish();
                    Alert.open("服务器忙");
                } else {
                    boolean s = jsonObject.getJSONObject("rt").getBooleanValue("s");
                    if (s) {
                        mActivity.payResultHandle(true);
                    } else {
                        mActivity.payResultHandle(false);
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                mActivity.loading.finish();
                Alert.open(failed_result);
            }
        }, activity);
        mActivity.loading.start();
        api.request();
    }

    //微信支付回调结果
    PayBroadCastRecevier mPayBroadCastRecevier;
    /**
     * The active polling subscription, or null before the first payment; no holds the order number
     * it checks.
     */
    private Subscriber<Long> subscriber;
    private String no;
    private void createIntervalTask() {
        // a new payment's poller replaces the last one
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        Observable<Long> observable = interval();
        // Each tick calls checkPayResult. The first tick comes five seconds after the start, so
        // after 12 seconds two checks have run.
        subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                LogUtil.d("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("onError:" + e.getMessage());
            }

            @Override
            public void onNext(Long aLong) {
                LogUtil.d("interval:" + aLong);
                //轮询去检测支付结果
                checkPayResult();
            }
        };
        observable.subscribe(subscriber);
    }
    private void registorPayBroadCast() {
        // The null check keeps a second call from registering the receiver twice.
        if(mPayBroadCastRecevier == null){
            mPayBroadCastRecevier = new PayBroadCastRecevier();
            IntentFilter intentFilter = new IntentFilter("WXPayCallBack");
            registerReceiver(mPayBroadCastRecevier, intentFilter);
        }
    }
    private void checkPayResult() {
        // Posts {"no": no} to check_pay_result for the current order.
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(unit.unitKey, "check_pay_result", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.d("success_result:" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    // An unparseable reply stops polling and closes loading, without a result
                    // dialog.
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    loading.finish();
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        int status = d.getIntValue("status");//PAY_STATUS_NOPAY:0 PAY_STATUS_SUCCESS:1 PAY_STATUS_CANCEL:3
                        switch (status) {
                            // Status 0 returns silently and leaves the poller running for the next
                            // tick. Any status other than 0, 1 or 3 also leaves it running.
                            case 0:
                                return;
                            case 1:
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                                payResultHandle(true);
                                break;
                            case 3:
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                                payResultHandle(false);
                                break;
                        }
                    } else {
                        // A reply with "s" false ends polling and counts as a failed payment.
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                        payResultHandle(false);
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                // A request error only shows the message; the poller keeps running, so the next
                // tick retries.
                Alert.open(failed_result);
            }
        }, UserTransactionActivity.this);
        api.request();
    }

    /**
     * Handles the "WXPayCallBack" broadcast by its integer code.
     */
    class PayBroadCastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing code defaults to -1, which is handled like 0 by asking the server. Only -2
            // cancels locally, and any other code is ignored.
            int code = intent.getIntExtra("code", -1);
            switch (code){
                case 0:
                    checkPayResult();
                    break;
                case -1:
                    checkPayResult();
                    break;
                case -2:
                    loading.finish();

                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    Alert.open("取消支付");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and stops the poller, so no check or dialog runs after the
        // screen is gone.
        if (mPayBroadCastRecevier != null) {
            unregisterReceiver(mPayBroadCastRecevier);
        }
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }

    private Observable<Long> interval() {
        // Ticks are delivered on the main thread, so checkPayResult and the dialogs run there.
        Observable<Long> observable = Observable.interval(5, TimeUnit.SECONDS);
        return observable.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reset on every pay click and set by the first result, so later results for the same attempt
     * are dropped.
     */
    private boolean isAlreadyShowPayResult = false;

    private void payResultHandle(boolean result) {
        // The poller, the broadcast and the Alipay callback can each report the same outcome. The
        // first call under this lock shows the dialog and the rest return. For example, a poll
        // tick and a broadcast that both report success open one dialog.
        synchronized (UserTransactionActivity.this) {
            if (!isAlreadyShowPayResult) {
                isAlreadyShowPayResult = true;
                loading.finish();
                if (result) {
                    Confirm.open(this, success_title, "", success_btns);
                } else {
                    Confirm.open(this, failed_title, "", failed_btns);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same server command as the top-left button instead of the default finish.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    private IWXAPI msgApi;
    private String couponPageData;   //优惠券页面数据
    /**
     * JSON array text of the coupons chosen in SelectCouponActivity. It is sent as "coupons" by
     * prepared_pay and buy.
     */
    public String coupons = "";   //所选中的优惠券数据 request的coupons参数

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the coupon page with result code 2 applies a new selection;
        // other results change nothing.
        if (requestCode == 1 && resultCode == 2) {
            String cost_coupons = data.getStringExtra("cost_coupons");
            String cost_payment = data.getStringExtra("cost_payment");
            String cost_balance = data.getStringExtra("cost_balance");
            coupons = data.getStringExtra("coupons");
            tvPrice.setText(moneyType + cost_payment);
            // As in onConstructUnitData, an exact "0" hides the payment-method area and divider.
            if (cost_payment.equals("0")) {
                llAreaPaymentOap.setVisibility(View.GONE);
                ivDashed.setVisibility(View.GONE);
            } else {
                llAreaPaymentOap.setVisibility(View.VISIBLE);
                ivDashed.setVisibility(View.VISIBLE);
            }
            tvCouponValue.setText(balancePay + "\t" + moneyType + cost_balance);
            List<Object> allData = adapter.getAllData();
            for (int i = 0; i < allData.size(); i++) {
                // Skips the empty-string separator row, which is not a UserTransactionAreaBean and
                // cannot be cast.
                if (!allData.get(i).toString().equals("")) {
                    UserTransactionAreaBean bean = (UserTransactionAreaBean) allData.get(i);
                    if (bean.type.equals("coupon")) {
                        // Shows the discount when the coupon cost is non-zero or any coupon is
                        // selected. For example, cost_coupons "5" shows "-5". Otherwise the amount
                        // is cleared. Only the first coupon row is updated.
                        if (!cost_coupons.equals("0") || JsonUtil.toJSONArray(coupons).size() != 0) {
                            bean.couponMoney = "-" + cost_coupons;
                            adapter.notifyItemChanged(i);
                            break;
                        } else {
                            bean.couponMoney = "";
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
            // Re-chooses the pay button for the new amount. For example, a coupon that brings
            // cost_payment to "0" switches it to the buy entry.
            bindTransactionData(btnJsonObject, cost_payment);
        }
    }
}
