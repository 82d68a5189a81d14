/*
 * Drives a password-reset screen: onConstructUnitData fills in the page's labels, hints, styles
 * and back command from the unit data JSON, and then the user enters a phone number, asks for an
 * auth code and submits that code with a new password. Text watchers on the three inputs keep the
 * clear buttons, the resend button and the submit button in step with what has been typed. Sending
 * a code calls the unit's submit_1 API and, on success, starts a countdown that ticks once a
 * second on the shared handler. A successful submit_2 queues its next command on the same handler
 * two seconds later, and onDestroy drops any pending handler messages.
 */
package cn.net.syreto.guide.units.user_findpassword.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
 * initView has to run before onConstructUnitData, because the latter writes into the views that
 * initView binds.
 */
public class UserFindpasswordActivity extends BaseActivity
{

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
     * The back command and its parameter come from the unit data; both the top-left button and the
     * system back key run them.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Command type of the next step returned by submit_2, kept here so the handler's message 2 can
     * run it later with the parameter carried in message.obj.
     */
    private String cmdType;
    /**
     * Sent unchanged to submit_2 under the key nextaction.
     */
    private String nextaction;
    /**
     * Idle label of the resend button; it starts empty so the watcher's equals call has a string
     * to call on before unit data arrives, and once loaded, a button text equal to it means no
     * countdown is shown.
     */
    private String btn_submit1="";

    /**
     * Seconds left in the resend countdown; it goes back to 60 when it reaches zero.
     */
    private int timeCount = 60;
    private InputMethodManager manager;
    /**
     * Handles two kinds of message: 1 is one countdown tick and 2 runs the stored next command.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message)
        {
            switch (message.what)
            {
                case 1:
                    // Each tick decrements first and then shows the value: after a successful send
                    // the button reads 60s, one second later 59s, and so on down to 0s, after
                    // which the else branch swaps in the idle label.
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0)
                    {
                        // The tick re-posts itself, so the countdown continues one second at a
                        // time until timeCount reaches zero.
                        Message msg = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg, 1000);
                    } else
                    {
                        // Resetting here lets the next successful send start again from 60; the
                        // button is re-enabled only if the phone field still holds 11 characters.
                        timeCount = 60;
                        btnResend.setText(btn_submit1);
                        btnResend.setEnabled(etPhone.getText().length() == 11);
                    }
                    break;
                case 2:
                    // The parameter travels in the message, while the command type is read from
                    // the field that was set just before posting.
                    String msg = (String) message.obj;
                    Pdu.cmd.run(UserFindpasswordActivity.this, cmdType, msg);
                    break;
            }
            return false;
        }
    });

    @Override
    public void initData(Bundle savedInstanceState)
    {

    }

    @Override
    public int bindLayout()
    {
        return R.layout.activity_user_findpwd;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view)
    {
        // Binds the @BindView fields and the @OnClick handler, so it has to run before any bound
        // view is touched below.
        ButterKnife.bind(this, view);

        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // All three fields share the same watcher logic; each watcher keeps its own field so that
        // only phone edits can toggle the resend button.
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));

        // Submit stays disabled until MyWatcher sees text in all three fields.
        loging.setEnabled(false);
        etPhone.requestFocus();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
    }

    @Override
    public void doBusiness()
    {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData)
    {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title");
        String default_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.default_mobile");
        nextaction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.nextaction");
        // Kept in a field because the countdown restores this text and the watcher compares
        // against it.
        btn_submit1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_1.text");
        String btn_submit2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_2.text");
        String authcode_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_authcode.placeholder");
        String mobile_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder");
        String pwd_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder");

        tvTitle.setText(title);
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);

        etPhone.setText(default_mobile);
        etPhone.setHint(mobile_hint);
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        etAuthcode.setHint(authcode_hint);
        etAuthcode.setTextSize(SkbApp.style.fontsize(32, false));
        etAuthcode.setHintTextColor(Style.gray3);
        etAuthcode.setTextColor(Style.black1);
        etAuthcode.setPrimaryColor(Style.themeA1);
        etAuthcode.setUnderlineColor(Style.gray3);

        btnResend.setText(btn_submit1);

        etPassword.setHint(pwd_hint);
        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);

        loging.setText(btn_submit2);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);

        // Set explicitly because the watcher fired by setText on the default number ran before the
        // resend button got its idle label, so its equality check may have skipped the toggle;
        // only a number of exactly 11 characters enables sending.
        if (default_mobile.length() == 11)
        {
            btnResend.setEnabled(true);
        } else
        {
            btnResend.setEnabled(false);
        }

        String back_url=SkbApp.style.icon("back");
        CommonUtil.bindImgWithColor(back_url,Style.gray2,ivTopbarLeft);
    }

    @Override
    public void reload(String options)
    {

    }

    @Override
    protected void onDestroy()
    {
        // Drops pending countdown ticks and any queued next command, so none of them touches this
        // activity's views or starts a command after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so the back key only runs the configured back command, the same one
        // the top-left button runs; the zero transitions turn off the animation.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.phone_clear, R.id.password_clear, R.id.authcode_clear, R.id.btn_resend, R.id.loging})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.btn_resend:
                // Only emptiness is checked here; the button is enabled at all only while the
                // number has 11 characters.
                String mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile))
                {
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject sendCodeParams = new JSONObject();
                sendCodeParams.put("mobile", mobile);
                // loading starts before the request, and both callbacks finish it.
                loading.start();
                Api sendCodeApi = new Api(unit.unitKey, "submit_1", sendCodeParams.toString(), new ApiCallBack()
                {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated)
                    {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                        // The countdown starts only when rt.s is the string true; the message in
                        // rt.d.msg is shown and passivecmd is called whatever the status.
                        if ("true".equals(status))
                        {
                            // start the resend countdown
                            btnResend.setEnabled(false);
                            // Shows the full count first, for example 60s, and the first tick one
                            // second later shows 59s.
                            btnResend.setText(timeCount + "s");
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        }
                        String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                        Alert.open(msg);
                        passivecmd();
                    }

                    @Override
                    public void onError(String failed_result)
                    {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                        Alert.open(failed_result);
                    }
                }, this);
                sendCodeApi.request();
                break;
            case R.id.loging:
                // Values are trimmed before the emptiness checks, so a field holding only spaces
                // counts as empty.
                String authcode = etAuthcode.getText().toString().trim();
                String mobile2 = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(authcode))
                {
                    Alert.open("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password))
                {
                    Alert.open("密码不能含有空格");
                    return;
                }
                // The phone number is not checked here; the watcher enables submit only when all
                // three fields have text.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", mobile2);
                jsonObject.put("password", password);
                jsonObject.put("authcode", authcode);
                jsonObject.put("nextaction", nextaction);
                Api api = new Api(unit.unitKey, "submit_2", jsonObject.toString(), new ApiCallBack()
                {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated)
                    {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                        String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                        Alert.open(msg);
                        // On success the next command runs after a 2000 ms delay, which leaves the
                        // alert opened just above on screen before it.
                        if ("true".equals(status))
                        {
                            // run the next command after the message has been shown
                            cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                            String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = param;
                            handler.sendMessageDelayed(message, 2000);
                        }
                    }

                    @Override
                    public void onError(String failed_result)
                    {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                        Alert.open(failed_result);
                    }
                }, this);
                // Started after the Api is built and before the request; both callbacks finish it.
                loading.start();
                api.request();
                break;
        }
    }

    /**
     * One instance is attached to each input field, and editText tells which field changed.
     */
    public class MyWatcher implements TextWatcher
    {
        private EditText editText;

        public MyWatcher(EditText editText)
        {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)
        {
            // Any edit updates the clear button of every field, not just the edited one.
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

            // only toggle the resend button while no countdown is running
            if (editText == etPhone && btn_submit1.equals(btnResend.getText().toString().trim())){
                // For example, a 10-digit entry disables the button and typing the eleventh digit
                // enables it.
                if (etPhone.getText().length() == 11)
                {
                    btnResend.setEnabled(true);
                } else
                {
                    btnResend.setEnabled(false);
                }
            }

            // Submit is enabled only when all three fields hold at least one character, counted
            // before trimming.
            if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0 && etAuthcode.getText().length() > 0)
            {
                loging.setEnabled(true);
            } else
            {
                loging.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable)
        {

        }
    }
}
