/*
 * Runs the phone-and-password login screen. initView styles the widgets and disables the login
 * button. onConstructUnitData fills in the texts and the back-button command from the unit data
 * JSON. One TextWatcher on both fields shows each clear button and enables login only while both
 * fields have text. A login click sends mobile and password as the "submit" action of this unit.
 * The server's reply then either runs its next command or closes the unit. "Forgot password" opens
 * the user_findpassword unit, prefilled with the typed phone number.
 */
package cn.net.syreto.guide.units.user_login.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import cn.net.syreto.guide.pdu.utils.AtyManager;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录页面
 */

public class UserLoginActivity extends BaseActivity implements TextWatcher{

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
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.ll_pager1)
    LinearLayout llPager1;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.forget_password)
    TextView forgetPassword;//忘记密码

    /**
     * Stays null until onConstructUnitData reads it from unit data. The top-bar left button and
     * the system back key both run this command with btn_left_param.
     */
    private String btn_left_cmdType;//顶部栏左侧按钮
    private String btn_left_param;//顶部栏左侧按钮的响应事件参数

    /**
     * Set in initData and read at the end of initView to tint the back icon.
     */
    private String back_url;
    private InputMethodManager manager;//软件盘

    @Override
    public void initData(Bundle bundle) {
        // The back icon is looked up in the app style under the key "back".
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must come first: every @BindView field is null until this call, so view access before it
        // would fail.
        ButterKnife.bind(this, contentView);

        // INVISIBLE rather than GONE, so the hidden title and right group still take their place
        // in the top bar layout.
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPhone.requestFocus();

        //字号
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        //电话编辑框
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);
        //密码编辑框
        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);
        //登录按钮
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // The button starts disabled. Only onTextChanged turns it on, once both fields hold at
        // least one character.
        loging.setEnabled(false);
        //忘记密码
        forgetPassword.setTextSize(SkbApp.style.fontsize(28, false));
        forgetPassword.setTextColor(Style.gray2);

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        // Starts building the unit data. The screen texts stay unset until onConstructUnitData
        // receives that data.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Values are read by dotted path. For example, "data.form.btn_submit.text" walks data,
        // then form, then btn_submit, then text.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        // The left-button command is only stored here. It runs later, on a top-bar left click or a
        // back press.
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        //登录页面标题
        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title");
        //登录手机号的提示
        String input_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder");
        //登录密码的提示
        String input_password = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder");
        //登录按钮
        String btn_submit = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit.text");
        //忘记密码
        String link_findpassword = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.link_findpassword.text");

        tvTitle.setText(title);
        etPhone.setHint(input_mobile);
        etPassword.setHint(input_password);
        loging.setText(btn_submit);
        forgetPassword.setText(link_findpassword);

    }

    @Override
    public void reload(String unitDataOptions) {

    }

    /**
     * ButterKnife routes clicks on all five listed ids to this one method, and the switch picks
     * the action.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.phone_clear, R.id.password_clear, R.id.loging, R.id.forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.phone_clear:
                // Setting empty text fires onTextChanged, which hides this clear button and
                // disables login again.
                etPhone.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.loging:
                // Both values are trimmed. A field holding only spaces has length above zero, so
                // onTextChanged enables the button, but here it counts as empty. That case falls
                // through to the "cannot be empty" alert.
                String mobile = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
                    // Request body example: mobile "123" and password "x" become
                    // {"mobile":"123","password":"x"}.
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", mobile);
                    map.put("password", password);
                    JSONObject jsonObject = new JSONObject(map);

                    // Built with this unit's key, the action name "submit", the JSON body and a
                    // callback. Nothing is sent until api.request() below.
                    Api api = new Api(unit.unitKey, "submit", jsonObject.toJSONString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean dp_isupdated) {

                            if (loading != null) {
                                loading.finish();
                            }

                            JSONObject jsonObject = JsonUtil.toJSONObject(success_result);

                            // Success is the string value "true" at rt.s. Any other value,
                            // including a missing one, takes the failure branch, which shows
                            // rt.d.msg.
                            String status = JsonUtil.getJsonData(jsonObject, "rt.s");

                            if ("true".equals(status)) {
                                // With no tourist_binding unit activity open (a count of 0), the
                                // server's rt.d.cmd_next decides the next step. Otherwise this
                                // unit is closed through closeUnit, with a click-event JSON whose
                                // last argument is "reload".
                                if (AtyManager.getInstance().getUnitActivityNum("tourist_binding") == 0) {
                                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");

                                    Pdu.cmd.run(UserLoginActivity.this, cmdType, param);
                                } else {
                                    String param = CommonUtil.genClickEventJson(null,null,"reload");
                                    Pdu.cmd.run(UserLoginActivity.this,"closeUnit",param);
                                }
                            } else {
                                // Shows the server's message to the user and logs the whole
                                // response.
                                String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                                Alert.open(msg);
                                LogUtil.e("登录失败,success_result=" + success_result);
                            }
                        }

                        @Override
                        public void onError(String failed_result) {
                            // A request failure only stops the loading indicator and logs the
                            // result; no alert is shown.
                            loading.finish();
                            LogUtil.e("登录失败,failed_result=" + failed_result);
                        }
                    }, UserLoginActivity.this);

                    // The loading indicator starts before the request, so the finish() in either
                    // callback ends it.
                    loading.start();
                    api.request();
                } else {
                    Alert.open("用户名或密码不能为空");
                }

                break;
            case R.id.forget_password:
                //找回密码
                String cmdType = "openUnit";
                JSONObject options = genParam();
                String param = CommonUtil.genClickEventJson("user_findpassword",options,"");
                Pdu.cmd.run(this,cmdType,param);
                break;
        }
    }

    //生成 "找回密码" 的ConstructLocal
    private JSONObject genParam() {
        // The phone value becomes the trimmed field text when that text is not empty.
        String phonenumber = "";
        String tempNumber = etPhone.getText().toString().trim();
        if (! TextUtils.isEmpty(tempNumber)) {
            phonenumber = tempNumber;
        }
        // JSON.toJSONString quotes and escapes the phone text, so typed quotes cannot break the
        // JSON. For example, phone 123 gives
        // {"construct":"Local","unitData":[{"k":"data.default_mobile","v":"123"},{"k":"data.nextaction","v":"login"}]}.
        String result =
                "{" +
                "\"construct\": \"Local\"," +
                "\"unitData\": [{" +
                "\"k\": \"data.default_mobile\"," +
                "\"v\": " + JSON.toJSONString(phonenumber) +
                "}," +
                "{" +
                "\"k\": \"data.nextaction\"," +
                "\"v\": \"login\"" +
                "}" +
                "]" +
                "}";

        // Parsed back into a JSONObject, the form genClickEventJson takes as options.
        return JsonUtil.toJSONObject(result, JSONObject.class);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The same watcher is attached to both fields, so each change rechecks both, using
        // untrimmed lengths. For example, phone "1" with an empty password shows the phone clear
        // button, hides the password one and keeps login disabled.
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
        if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0) {
            loging.setEnabled(true);
        } else {
            loging.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // The back key runs the unit-data command instead of the default back behaviour, the same
        // as the top-bar left button.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any running loading indicator along with the screen.
        loading.finish();
    }
}
