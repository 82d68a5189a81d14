/*
 * Screen where the user enters a coupon code and sends it to the server. doBusiness asks for the
 * unit data, and onConstructUnitData fills the title, back icon, hint, button label and empty-code
 * message from its data.pages.redeem part. The button trims the field and calls convert, which
 * rejects an empty code without a request; otherwise it posts convert_coupon while the loading
 * indicator runs. The rt object in the reply decides the outcome: without it a busy message
 * appears; with it, its d.msg is shown, and a true s clears the field before the result is set and
 * passivecmd runs.
 */
package cn.net.syreto.guide.units.coupon_my.page;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * Redeems a coupon code (unit data data.pages.redeem): convert_coupon {code}. A code taken
 * gives result 2 (my coupons reloads its usable tab) and the server's passive commands run here
 * (the dialog of the coupons received); a refused code shows the server's message.
 */
public class ConvertCouponActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * Holds the message shown for an empty code; it is filled in onConstructUnitData.
     */
    private String emptyText;

    /**
     * The page reads nothing from the start bundle; all of its texts come from the unit data.
     */
    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_convert_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextColor(Style.black1);
        etCode.setTextColor(Style.gray1);
        etCode.setHintTextColor(Style.gray3);
        tvBtn.setTextColor(Style.white1);
        tvBtn.setBackgroundColor(Style.themeA1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        String redeem = "data.pages.redeem.";
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObj, redeem + "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, redeem + "topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        etCode.setHint(JsonUtil.getJsonData(unitObj, redeem + "input.placeholder"));
        emptyText = JsonUtil.getJsonData(unitObj, redeem + "input.empty");
        tvBtn.setText(JsonUtil.getJsonData(unitObj, redeem + "btn.label"));
    }

    @Override
    public void reload(String options) {
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.tv_btn:
                // Trimming means a code made only of spaces counts as empty.
                convert(etCode.getText().toString().trim());
                break;
        }
    }

    /** Back keeps the result of a code taken (BaseUnitActivity's back would replace it). */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void convert(String code) {
        if (code.isEmpty()) {
            Alert.open(emptyText);
            return;
        }
        JSONObject param = new JSONObject();
        param.put("code", code);
        // The indicator is stopped in both onResponse and onError, so every request ends it.
        loading.start();
        new Api(unit.unitKey, "convert_coupon", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                loading.finish();
                // The reply's rt member is taken and parsed as its own JSON object. When no object
                // comes out of this, only the busy message is shown.
                JSONObject rt = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(result), "rt"));
                if (rt == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // The server's message is shown for a refused code as well as an accepted one.
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                if (rt.getBooleanValue("s")) {
                    // Clearing the field means a second tap sends an empty code, which is rejected
                    // before any request.
                    etCode.setText("");
                    setResult(2);
                    passivecmd();
                }
            }

            @Override
            public void onError(String message) {
                loading.finish();
                // A failed request shows only a network message. The field keeps the code so the
                // user can try again.
                Alert.open("网络错误");
            }
        }, this).request();
    }
}
