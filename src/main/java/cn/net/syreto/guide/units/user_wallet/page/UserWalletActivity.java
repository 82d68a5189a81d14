/*
 * Shows the wallet main page, whose texts, icons and click actions all come from unit data.
 * initView only styles the bound views, and doBusiness starts unit data construction.
 * onConstructUnitData parses data.pages, fills the screen, and stores the command types, params
 * and sub-page JSON that onClick later uses. A click either runs a stored Pdu command or opens the
 * detail, code or draw page with the unit and that page's JSON. A return from the code or draw
 * page with result 0x11 rebuilds the data. The back key runs the same command as the top-left
 * button.
 */
package cn.net.syreto.guide.units.user_wallet.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.net.syreto.guide.ui.adapter.RotateTransformation;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 我的钱包主页
 */
public class UserWalletActivity extends BaseActivity {

    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.activity_user_wallet)
    LinearLayout activityMyWallet;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.btn_balance)
    StateButton btnBalance;
    @BindView(R.id.btn_code)
    StateButton btnCode;
    @BindView(R.id.btn_draw)
    StateButton btnDraw;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;

    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;

    /**
     * These command type and parameter pairs are set only in onConstructUnitData and handed to
     * Pdu.cmd.run on click. Until unit data arrives they are null.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String recharge_cmdType;
    private String recharge_param;
    private String coupon_cmdType;
    private String coupon_param;
    /**
     * Sub-page JSON is kept as unparsed strings and passed as Intent extras to the detail, code
     * and draw activities.
     */
    private String page_detail;
    private String codeJson;
    private String drawJson;
    /**
     * Kept so that the next rebuild can clear the previous arrow load before starting a new one.
     */
    private SimpleTarget<Bitmap> arrowTarget;

    /**
     * Nothing is taken from the bundle; all page content comes from unit data.
     */
    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run first: every bound field used below stays null until ButterKnife binds it
        // against contentView.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityMyWallet.setBackgroundColor(Style.white1);
        // The right side of the topbar shows text instead of an icon. Its text comes from
        // topbar.btn_right.text, and clicking it opens the detail page.
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);


        tvLabel.setTextColor(Style.gray2);
        tvLabel.setTextSize(SkbApp.style.fontsize(28, false));

        tvCurrency.setTextColor(Style.themeA1);
        tvCurrency.setTextSize(SkbApp.style.fontsize(28, false));

        tvMoney.setTextColor(Style.themeA1);
        tvMoney.setTextSize(SkbApp.style.fontsize(90, false));

        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(28, false));

        tvMoney2.setTextColor(Style.black1);
        tvMoney2.setTextSize(SkbApp.style.fontsize(28, false));

        tvLabel3.setTextColor(Style.gray2);
        tvLabel3.setTextSize(SkbApp.style.fontsize(28, false));

        tvMoney3.setTextColor(Style.black1);
        tvMoney3.setTextSize(SkbApp.style.fontsize(28, false));

        // All three action buttons share the same state background and text colors.
        btnBalance.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBalance.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);

        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);

        btnDraw.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnDraw.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);

        tvCouponLabel.setTextColor(Style.themeA1);
        tvCouponLabel.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void doBusiness() {
        // Only starts construction. The views are filled in onConstructUnitData.
        constructUnitData();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        // The detail, code and draw pages are not shown here, so they are stored as strings for
        // the click handlers.
        page_detail = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail");
        String page_mian = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
        codeJson = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.code");
        drawJson = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.draw");

        //page_mian
        JSONObject pageMianJsonObj = JsonUtil.toJSONObject(page_mian);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pageMianJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.icon");
        // The mapped icon string is reused further down as the source for the coupon arrow.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        String btn_right_text = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_text);

        String currency = JsonUtil.getJsonData(pageMianJsonObj, "area1.currency");
        String label = JsonUtil.getJsonData(pageMianJsonObj, "area1.label");
        String money = JsonUtil.getJsonData(pageMianJsonObj, "area1.money");
        // Each money value passes through Pdu.dp.str before display. The same is done for both
        // area2 entries.
        money= Pdu.dp.str(money);
        tvLabel.setText(label);
        tvCurrency.setText(currency);
        tvMoney.setText(money);

        // area2 must be an array with at least two objects. Index 0 fills tvLabel2 and tvMoney2,
        // and index 1 fills tvLabel3 and tvMoney3.
        String area2 = JsonUtil.getJsonData(pageMianJsonObj, "area2");
        JSONArray area2JsonArray = JsonUtil.toJSONArray(area2);
        JSONObject area2JsonObj = area2JsonArray.getJSONObject(0);
        String currency2 = area2JsonObj.getString("currency");
        String label2 = area2JsonObj.getString("label");
        String money2 = area2JsonObj.getString("money");
        money2= Pdu.dp.str(money2);
        tvLabel2.setText(label2);
        // The currency is joined straight onto the front of the money text with no separator.
        tvMoney2.setText(currency2 + money2);

        area2JsonObj = area2JsonArray.getJSONObject(1);
        currency2 = area2JsonObj.getString("currency");
        label2 = area2JsonObj.getString("label");
        money2 = area2JsonObj.getString("money");
        money2= Pdu.dp.str(money2);
        tvLabel3.setText(label2);
        tvMoney3.setText(currency2 + money2);

        // Only coupon and recharge carry commands. Code and draw give just their labels, because
        // those buttons open local activities with codeJson and drawJson.
        String btnlist = JsonUtil.getJsonData(pageMianJsonObj, "btnlist");
        JSONObject btnlistJsonObj = JsonUtil.toJSONObject(btnlist);

        coupon_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.cmdType");
        coupon_param = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.param");
        recharge_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.cmdType");
        recharge_param = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.param");

        String recharge_label = JsonUtil.getJsonData(btnlistJsonObj, "recharge.label");
        btnBalance.setText(recharge_label);
        String codeLabel = JsonUtil.getJsonData(btnlistJsonObj, "code.label");
        btnCode.setText(codeLabel);
        String drawLabel = JsonUtil.getJsonData(btnlistJsonObj, "draw.label");
        btnDraw.setText(drawLabel);
        String coupon_label = JsonUtil.getJsonData(btnlistJsonObj, "coupon.label");
        tvCouponLabel.setText(coupon_label);

        // The arrow beside the coupon label is the top-left icon turned 180 degrees, then tinted
        // themeA1 once it has loaded.
        RequestOptions requestOptions=new RequestOptions();
        requestOptions.transform(new RotateTransformation(this,180));


        // The request follows this page's lifecycle, and any earlier arrow request is cleared
        // first.
        if (arrowTarget != null) {
            Glide.with(this).clear(arrowTarget);
        }
        // A fresh target is made for each rebuild. When the bitmap is ready, it is turned into a
        // drawable, tinted, and set on ivArrowR.
        arrowTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                ivArrowR.setImageDrawable(tint_drawable);
            }
        };
        Glide.with(this)
                .asBitmap()
                .load(btn_left_icon)
                .apply(requestOptions)
                .into(arrowTarget);
    }

    @Override
    public void reload(String options) {
        // Rebuilds with LOCAL and ignores options, whereas doBusiness and onActivityResult call
        // constructUnitData with no argument.
        constructUnitData(LOCAL);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_coupon,
            R.id.btn_balance, R.id.btn_code, R.id.btn_draw, R.id.ll_topbar_right})
    public void onClick(View view) {
        // If a click lands before unit data arrives, the stored command fields and JSON strings
        // are still null.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_coupon:
                Pdu.cmd.run(this, coupon_cmdType, coupon_param);
                break;
            case R.id.ll_topbar_right:
                // The detail page starts without a request code, so coming back from it does not
                // refresh this page.
                Intent _intent = new Intent(this, UserWalletDetailActivity.class);
                _intent.putExtra("unit", unit);
                _intent.putExtra("page_detail", page_detail);
                startActivity(_intent);
                break;
            case R.id.btn_balance:
                Pdu.cmd.run(this, recharge_cmdType, recharge_param);
                break;
            case R.id.btn_code:
                // Code and draw share request code 0x10, so onActivityResult cannot tell which one
                // returned. A 0x11 result from either one triggers a refresh.
                Intent codeIntent = new Intent(this, UserWalletCodeActivity.class);
                codeIntent.putExtra("unit", unit);
                codeIntent.putExtra("json", codeJson);
                startActivityForResult(codeIntent, 0x10);
                break;
            case R.id.btn_draw:
                Intent drawIntent = new Intent(this, UserWalletDrawActivity.class);
                drawIntent.putExtra("unit", unit);
                drawIntent.putExtra("json",drawJson);
                startActivityForResult(drawIntent, 0x10);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves the page as it is, including a cancel, which
        // returns 0.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x10 && resultCode == 0x11) {//粮票提现界面提现成功，返回钱包列表，刷新列表和余额
            constructUnitData();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call the superclass, so the activity does not finish by itself; leaving is left
        // to the same command that the top-left button runs.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
