/*
 * Registration screen. initView binds the views, styles them, disables both buttons and hooks all
 * four inputs to one text watcher. onConstructUnitData fills the title, hints, button texts and
 * the back command from the unit's JSON data. The watcher enables the code button only for an
 * 11-character mobile with no countdown running, and the submit button only when mobile, code and
 * password are all non-empty. Requesting a code starts a Handler countdown that shows seconds on
 * the code button, and onDestroy cancels it. Registering runs the server's next command on
 * success.
 */
package cn.net.syreto.guide.units.user_reg.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.syreto.guide.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 用户注册页面: nickname, mobile, SMS code ("submit_1" sends it, then a 60 s countdown) and
 * password; "submit_2" registers and runs the server's next command.
 */
public class UserRegActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_nick)
    MaterialEditText etNick;
    @BindView(R.id.nick_clear)
    Button nickClear;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.loging)
    StateButton loging;

    /**
     * The back command's type and parameter come from the unit data. Both the top-bar tap and the
     * back key run it; they stay null until the data has arrived.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Starts as "" so the equals check in onTextChanged never meets null before the unit data
     * arrives.
     */
    private String btn_submit1 = "";

    /**
     * Seconds left before another code can be requested; reset to 60 when a countdown ends.
     */
    private int timeCount = 60;

    // Counts down the resend delay once per second, then restores the get-code button
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Only message 1 is used; each one is one tick of the countdown.
            if (message.what == 1) {
                timeCount--;
                btnResend.setText(timeCount + "s");
                if (timeCount > 0) {
                    // Each tick re-posts itself a second later. Starting from 60, the button shows
                    // 60s (set when the request succeeds), then 59s down to 1s. The tick that
                    // reaches 0 restores the label at once.
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                } else {
                    // Resetting here lets the next request start from 60 again.
                    timeCount = 60;
                    btnResend.setText(btn_submit1);
                    // After the countdown, the button is only re-enabled if the mobile still has
                    // 11 characters.
                    btnResend.setEnabled(etPhone.getText().length() == 11);
                }
            }
            return false;
        }
    });

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_reg;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before any of the setup below uses them.
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        etNick.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etAuthcode.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etNick.requestFocus();

        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        for (MaterialEditText et : new MaterialEditText[]{etNick, etPhone, etAuthcode, etPassword}) {
            et.setTextSize(SkbApp.style.fontsize(32, false));
            et.setHintTextColor(Style.gray3);
            et.setTextColor(Style.black1);
            et.setPrimaryColor(Style.themeA1);
            et.setUnderlineColor(Style.gray3);
        }
        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Both buttons start disabled; only onTextChanged enables them, as the inputs fill.
        btnResend.setEnabled(false);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        loging.setEnabled(false);

        // The back icon is tinted gray; its tap is handled on the surrounding layout, not on the
        // image.
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        // Keys are dot paths into the unit data JSON.
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        tvTitle.setText(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title"));
        etNick.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_nickname.placeholder"));
        etPhone.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder"));
        etAuthcode.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_authcode.placeholder"));
        etPassword.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder"));
        loging.setText(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_2.text"));
        // kept: the countdown shows seconds in the button's place while it runs
        btn_submit1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_1.text");
        btnResend.setText(btn_submit1);
    }

    @Override
    public void reload(String options) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.nick_clear, R.id.phone_clear, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.loging})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the command read from the unit data; it does nothing useful before that
                // data has been set.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.nick_clear:
                etNick.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.btn_resend:
                // Only emptiness is checked here; the 11-character rule is enforced by enabling
                // the button.
                String mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject codeParams = new JSONObject();
                codeParams.put("mobile", mobile);
                // The loading indicator is finished in both callbacks, success or error.
                loading.start();
                new Api(unit.unitKey, "submit_1", codeParams.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        // The server reports success as the string "true" under rt.s. Only then is
                        // the button disabled and the countdown started; the message in rt.d.msg
                        // is shown either way.
                        if ("true".equals(JsonUtil.getJsonData(jsonObject, "rt.s"))) {
                            btnResend.setEnabled(false);
                            btnResend.setText(timeCount + "s");
                            handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                        }
                        Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
                        passivecmd();
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                        Alert.open("网络异常，验证码发送失败，请稍后重试");
                    }
                }, this).request();
                break;
            case R.id.loging:
                // Code and password must be non-empty. The mobile is not rechecked, and the
                // nickname is sent even when empty.
                String authcode = etAuthcode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(authcode)) {
                    Alert.open("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Alert.open("密码不能为空");
                    return;
                }
                JSONObject regParams = new JSONObject();
                regParams.put("nickname", etNick.getText().toString().trim());
                regParams.put("mobile", etPhone.getText().toString().trim());
                regParams.put("authcode", authcode);
                regParams.put("password", password);
                loading.start();
                new Api(unit.unitKey, "submit_2", regParams.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        // On success the server's cmd_next decides where to go; otherwise its
                        // message is shown and the form stays.
                        if ("true".equals(JsonUtil.getJsonData(jsonObject, "rt.s"))) {
                            String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                            String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                            Pdu.cmd.run(UserRegActivity.this, cmdType, param);
                        } else {
                            Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                        Alert.open("网络异常，注册失败，请稍后重试");
                    }
                }, this).request();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All four inputs share this watcher, so every change refreshes all clear buttons, not
        // only the edited field's.
        nickClear.setVisibility(etNick.getText().length() == 0 ? View.GONE : View.VISIBLE);
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
        // get-code needs an 11-digit mobile, and waits while a countdown runs
        if (btn_submit1.equals(btnResend.getText().toString())) {
            btnResend.setEnabled(etPhone.getText().length() == 11);
        }
        // The nickname is not required to enable registering.
        loging.setEnabled(etPhone.getText().length() > 0 && etAuthcode.getText().length() > 0
                && etPassword.getText().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the top-bar button. The default back handling is
        // not called, so the screen only closes if that command closes it.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are dropped, so none touches the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        loading.finish();
    }
}
