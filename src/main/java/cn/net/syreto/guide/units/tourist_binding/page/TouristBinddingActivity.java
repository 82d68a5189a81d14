/*
 * Lets a tourist bind a mobile number to their account. The page texts, the login command and the
 * send-code label all come from server unit data. The user asks for an SMS code with "submit_1",
 * then sends the number and code with "submit_2". A successful code request disables the send
 * button and starts a one-second countdown in the handler, which shares timeCount and getCodeLabel
 * with the click code. A successful binding, or any reload, opens TouristSuccessActivity with the
 * same unit. Back navigation runs the "closeUnit" command and does not use the default back
 * handling.
 */
package cn.net.syreto.guide.units.tourist_binding.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.EasyShapeUtils;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

public class TouristBinddingActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_send)
    StateButton btnSend;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.btn_binding)
    StateButton btnBinding;

    /**
     * Filled from area_login.cmd_click in onConstructUnitData and passed unchanged to Pdu.cmd.run
     * when the login button is clicked. It stays null until unit data has arrived.
     */
    String loginParam;
    String loginType;
    /**
     * Kept so the countdown can put the button's original label back when it ends.
     */
    String getCodeLabel;

    /**
     * Seconds left before the code can be requested again. The handler reduces it and resets it to
     * 60 at zero, so the next successful request starts a full minute again.
     */
    private int timeCount = 60;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_bindding;
    }

    @Override
    public void initView(Bundle savedState, View view) {
        ButterKnife.bind(this, view);
        // The phone field and the code row get a white background with corner 6 and a
        // theme-coloured stroke of width 1.
        EasyShapeUtils.setShapeCorner_Color_Stroke(etPhone, Style.white1, 6, Style.themeA1, 1);
        EasyShapeUtils.setShapeCorner_Color_Stroke(llCode, Style.white1, 6, Style.themeA1, 1);
        btnSend.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnSend.setStateStrokeWidth(1, 1, 1);
        btnSend.setTextColor(Style.white1);//设置一种字体颜色

        btnBinding.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnBinding.setStateStrokeWidth(1, 1, 1);
        btnBinding.setTextColor(Style.white1);//设置一种字体颜色

        // Only the stroke colour is set on the login button and its text uses the theme colour, so
        // it shows as outlined next to the filled send and binding buttons.
        btnLogin.setStateStrokeColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnLogin.setStateStrokeWidth(1, 1, 1);
        btnLogin.setTextColor(Style.themeA1);//设置一种字体颜色


    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String serverData, boolean isUser, String cacheData) {
        JSONObject jsonObject = JsonUtil.toJSONObject(serverData);
        // Every lookup is a dotted path under this prefix, for example the title is read from
        // data.pages.main.area_title.text.
        String dataPaths = "data.pages.main.";
        String iconPath = dataPaths + "topbar.btn_left.icon";
        String iconString = JsonUtil.getJsonData(jsonObject, iconPath);
        // The raw icon value is mapped through the app style before it is tinted gray2 into the
        // top-bar image.
        iconString = SkbApp.style.iconStr(iconString);
        CommonUtil.bindImgWithColor(iconString, Style.gray2, ivTopbarLeft);
        tvTitle.setText(JsonUtil.getJsonData(jsonObject, dataPaths + "area_title.text"));
        String tip1 = JsonUtil.getJsonData(jsonObject, dataPaths + "area_prompt.label");
        String tip2 = JsonUtil.getJsonData(jsonObject, dataPaths + "area_prompt.text");
        // The prompt label shows on the first line and its text on the second.
        tvTip.setText(tip1 + "\n" + tip2);
        // The login command is only stored here and runs later, when the login button is clicked.
        loginType = JsonUtil.getJsonData(jsonObject, dataPaths + "area_login.cmd_click.cmdType");
        loginParam = JsonUtil.getJsonData(jsonObject, dataPaths + "area_login.cmd_click.param");
        btnLogin.setText(JsonUtil.getJsonData(jsonObject, dataPaths + "area_login.text"));
        btnBinding.setText(JsonUtil.getJsonData(jsonObject, dataPaths + "area_submit.text"));
        getCodeLabel = JsonUtil.getJsonData(jsonObject, dataPaths + "area_form.input_authcode.btn.label");
        // The same label is put back by the handler when the countdown reaches zero.
        btnSend.setText(getCodeLabel);
        tvCode.setText(JsonUtil.getJsonData(jsonObject, dataPaths + "area_form.input_authcode.label"));
        etCode.setHint(JsonUtil.getJsonData(jsonObject, dataPaths + "area_form.input_authcode.placeholder"));

        tvPhone.setText(JsonUtil.getJsonData(jsonObject, dataPaths + "area_form.input_mobile.label"));
        etPhone.setHint(JsonUtil.getJsonData(jsonObject, dataPaths + "area_form.input_mobile.placeholder"));

    }

    @Override
    public void reload(String params) {
        // The params are ignored, and the success page always opens with the current unit.
        Intent intent = new Intent(this, TouristSuccessActivity.class);
        intent.putExtra("unit", unit);
        startActivity(intent);

    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_send, R.id.btn_binding, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                Pdu.cmd.run(this, loginType, loginParam);
                break;
            case R.id.ll_topbar_Left:
                // This goes through the overridden onBackPressed, so it closes the unit and does
                // not just pop this screen.
                onBackPressed();
                break;
            case R.id.btn_send:
                String mobile = etPhone.getText().toString();
                // Only an empty number is rejected here. The phone text is not trimmed or checked
                // for format, so a number made only of spaces is still sent.
                if (TextUtils.isEmpty(mobile)) {
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject sendCodeParams = new JSONObject();
                sendCodeParams.put("mobile", mobile);
                // Each callback below calls loading.finish, so the indicator closes on both
                // success and error.
                loading.start();
                Api sendCodeApi = new Api(unit.unitKey, "submit_1", sendCodeParams.toString(),
                        new ApiCallBack() {
                            @Override
                            public void onResponse(String success_result, boolean dp_isupdated) {
                                loading.finish();
                                LogUtil.e("success_result=" + success_result);
                                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                                String status = JsonUtil.getJsonData(jsonObject, "rt.s");

                                // Only the exact string "true" at rt.s starts the countdown. The
                                // first tick comes after one second and shows "59s".
                                if ("true".equals(status)) {
                                    btnSend.setEnabled(false);
                                    Message msg = handler.obtainMessage(1);
                                    handler.sendMessageDelayed(msg, 1 * 1000);
                                }
                                // The server message at rt.d.msg is shown whether the status was
                                // true or not.
                                String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                                Alert.open(msg);
                                passivecmd();

                            }

                            @Override
                            public void onError(String failed_result) {
                                loading.finish();
                                // On error the button stays enabled, no countdown starts and
                                // nothing is shown to the user, only logged.
                                LogUtil.e("failed_result=" + failed_result);
                            }
                        }, this);
                sendCodeApi.request();
                break;
            case R.id.btn_binding:
                String mobile2 = etPhone.getText().toString();
                // The code is trimmed but the phone is not, and neither is checked for emptiness
                // before "submit_2", so the server decides if they are valid.
                String authcode = etCode.getText().toString().trim();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", mobile2);
                jsonObject.put("authcode", authcode);
                Api api = new Api(unit.unitKey, "submit_2", jsonObject.toString(),
                        new ApiCallBack() {
                            @Override
                            public void onResponse(String success_result, boolean dp_isupdated) {
                                loading.finish();
                                LogUtil.e("success_result=" + success_result);
                                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                                String status = JsonUtil.getJsonData(jsonObject, "rt.s");

                                // On success the result page opens, but this activity is not
                                // finished here.
                                if ("true".equals(status)) {
                                    Intent intent = new Intent(TouristBinddingActivity.this, TouristSuccessActivity.class);
                                    intent.putExtra("unit", unit);
                                    startActivity(intent);

                                } else {
                                    // Any status other than "true" shows the server message, and
                                    // the user stays on this page.
                                    String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                                    Alert.open(msg);

                                }
                            }

                            @Override
                            public void onError(String failed_result) {
                                loading.finish();
                                LogUtil.e("failed_result=" + failed_result);
                            }
                        }, this);
                // Loading starts before the request is sent, so it is already showing when either
                // callback closes it.
                loading.start();
                api.request();


                break;
        }
    }

    @Override
    public void onBackPressed() {
        String param = CommonUtil.genClickEventJson(null, null, null);
        // The close command gets a click-event JSON built from three nulls. The exit animation
        // slides out to the bottom, and 0 means no enter animation.
        Pdu.cmd.run(this, "closeUnit", param);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are dropped so the handler cannot change the button after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    // Counts down the resend delay once per second, then restores the send button
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Trace: 60 becomes 59 and shows "59s". When the count goes from 1 to 0 it
                    // shows "0s", and the else branch at once resets it to 60, puts the label back
                    // and enables the button.
                    timeCount--;
                    btnSend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        Message msg = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg, 1 * 1000);
                    } else {
                        timeCount = 60;
                        btnSend.setText(getCodeLabel);
                        btnSend.setEnabled(true);
                    }
                    break;

            }
            // Returning false leaves the message unhandled by this callback, so the Handler's own
            // handleMessage also runs.
            return false;
        }
    });
}
