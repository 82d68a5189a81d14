/*
 * Screen where the user enters a mobile number, asks for a verification code and submits both to
 * bind the number. The page config arrives as a JSON string in the launch bundle. initData reads
 * the back command, title and icon from it, and initView reads placeholders and button labels from
 * the same string, so initView relies on initData having run first. The watchers on the two inputs
 * enable or disable the buttons. A successful send starts a one-second countdown in the handler,
 * which shares timeCount and btn_submit_1_text with the watcher.
 */
package cn.net.syreto.guide.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.syreto.guide.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心信息-绑定手机
 */
public class UserCenterInfoMobileActivity extends BaseActivity {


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

    @BindView(R.id.met_mobile)
    MaterialEditText metMobile;

    @BindView(R.id.mobile_clear)
    Button mobileClear;

    @BindView(R.id.met_authcode)
    MaterialEditText metAuthcode;

    @BindView(R.id.authcode_clear)
    Button authcodeClear;

    @BindView(R.id.btn_resend)
    StateButton btnResend;

    @BindView(R.id.btn_complete)
    StateButton btnComplete;

    @BindView(R.id.activity_user_center_info_mobile)
    LinearLayout activityUserCenterInfoMobile;
    /**
     * Text sizes taken from the app style for nominal sizes 28, 32 and 36; set in initData and
     * applied in initView.
     */
    private int sp28;
    private int sp32;
    private int sp36;
    /**
     * Seconds left in the resend countdown; the handler resets it to 60 when a countdown ends, so
     * each new countdown starts from 60.
     */
    private int timeCount = 60;
    /**
     * Also marks that no countdown is running: the watcher only toggles the send button while the
     * button's label equals this text.
     */
    private String btn_submit_1_text = ""; // 获取验证码按钮文本
    /**
     * Raw page JSON from the bundle, kept so initView can read the form texts from it.
     */
    private String pages_userinfo_mobile;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String topbar_title;
    private String btn_left_icon;

    /**
     * 获取数据
     */
    @Override
    public void initData(Bundle bundle) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);

        // The bundle is read without a null check, so the launching code must supply it under this
        // key.
        pages_userinfo_mobile = bundle.getString("pages_userinfo_mobile");

        JSONObject pagesUserinfoMobileJsonObj = JsonUtil.toJSONObject(pages_userinfo_mobile);

        // 顶部栏-返回按钮-触发事件
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "topbar.btn_left.cmd_click.param");

        // 顶部栏-标题
        topbar_title = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "topbar.title");

        // 顶部栏-返回按钮-图标
        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "topbar.btn_left.icon");
        // The raw config value is replaced by what iconStr returns, and initView passes that
        // result to CommonUtil.bindImgWithColor.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
    }

    /**
     * 绑定布局
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_mobile;
    }

    /**
     * 初始化UI
     */
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because every following line uses the bound views.
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoMobile.setBackgroundColor(Style.white1);
        metMobile.setTextSize(sp32);
        metMobile.setHintTextColor(Style.gray3);
        metMobile.setTextColor(Style.black1);
        metMobile.setPrimaryColor(Style.themeA1);
        metMobile.setUnderlineColor(Style.gray3);
        // Each input gets its own watcher instance, so the watcher can tell whether the mobile
        // field changed.
        metMobile.addTextChangedListener(new MyWatcher(metMobile));
        metMobile.requestFocus();

        metAuthcode.setTextSize(sp32);
        metAuthcode.setHintTextColor(Style.gray3);
        metAuthcode.setTextColor(Style.black1);
        metAuthcode.setPrimaryColor(Style.themeA1);
        metAuthcode.setUnderlineColor(Style.gray3);
        metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));

        btnResend.setTextSize(sp28);
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Both buttons start disabled; the watchers enable them once the input lengths qualify.
        btnResend.setEnabled(false);
        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnComplete.setEnabled(false);

        // 顶部栏-标题-文本
        tvTopbarTitle.setText(topbar_title);

        // 顶部栏-返回按钮-图标
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        JSONObject pagesUserinfoMobileJsonObj = JsonUtil.toJSONObject(pages_userinfo_mobile);

        String input_mobile_placeholder = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "form.input_mobile.placeholder");
        metMobile.setHint(input_mobile_placeholder);

        String input_code_placeholder = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "form.input_code.placeholder");
        metAuthcode.setHint(input_code_placeholder);

        // Kept in a field as well as shown, because the watcher compares against this label and
        // the countdown restores it.
        btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "form.btn_submit_1.text");
        btnResend.setText(btn_submit_1_text);

        String btn_submit_2_text = JsonUtil.getJsonData(pagesUserinfoMobileJsonObj, "form.btn_submit_2.text");
        btnComplete.setText(btn_submit_2_text);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    /**
     * 执行业务
     */
    @Override
    public void doBusiness() {

    }

    /**
     * 重新加载数据
     */
    @Override
    public void reload(String options) {

    }


    /**
     * Handles the back area, the two clear buttons and the two submit buttons. Both submit paths
     * show loading until a callback finishes it.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.mobile_clear, R.id.authcode_clear, R.id.btn_resend, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // 执行 顶部栏-返回按钮-触发事件
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.mobile_clear:
                // Setting empty text fires the watcher, which hides this clear button and disables
                // the buttons that depend on this field.
                metMobile.setText("");
                break;
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            case R.id.btn_resend:
                // Sends {"mobile": number} to action submit_1 of this unit; for example, input
                // 12345678901 gives the param {"mobile":"12345678901"}.
                String mobileText = metMobile.getText().toString().trim();

                Map<String, Object> map = new HashMap<>();
                map.put("mobile", mobileText);
                String param = new JSONObject(map).toJSONString();

                Api api = new Api(unit.unitKey, "submit_1", param, new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean isUpdated) {
                        loading.finish();

                        // Reads rt.s as the success flag and rt.d.msg as the message, which is
                        // shown whether or not the send succeeded.
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");

                        boolean s = rt.getBooleanValue("s");
                        String msgText = rt.getJSONObject("d").getString("msg");

                        Alert.open(msgText);
                        // On success the button is disabled and shows 60s at once. The first tick
                        // is posted after one second, and the handler then reschedules itself.
                        if (s) {
                            btnResend.setEnabled(false);
                            btnResend.setText(timeCount + "s");

                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                    }
                }, this);
                // Loading is started before the request so that either callback can finish it.
                loading.start();
                api.request();
                break;
            case R.id.btn_complete:
                // Builds {"data":{"mobile":{"v":number,"vc":code}}} for action submit_userinfo,
                // with both texts trimmed.
                String phoneNumberText = metMobile.getText().toString().trim();
                String authCodeText = metAuthcode.getText().toString().trim();

                Map<String, Object> mobileMap = new HashMap<>();
                Map<String, Object> dataMap = new HashMap<>();
                Map<String, Object> valueMap = new HashMap<>();
                valueMap.put("v", phoneNumberText);
                valueMap.put("vc", authCodeText);
                dataMap.put("mobile", new JSONObject(valueMap));
                mobileMap.put("data", new JSONObject(dataMap));
                String mobileParam = new JSONObject(mobileMap).toJSONString();

                Api mobileApi = new Api(unit.unitKey, "submit_userinfo", mobileParam, new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean isUpdated) {
                        loading.finish();
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");

                        boolean s = rt.getBooleanValue("s");

                        JSONObject d = rt.getJSONObject("d");
                        String msgText = d.getString("msg");
                        Alert.open(msgText);
                        // On success, the server's cmd_next decides the next step. Its param
                        // object is passed as a JSON string, or as an empty string when it is
                        // absent.
                        if (s) {
                            String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
                            JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
                            String param = "";
                            if (jsonObject != null) {
                                param = jsonObject.toJSONString();
                            }
                            Pdu.cmd.run(UserCenterInfoMobileActivity.this, cmdType, param);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                    }
                });

                loading.start();
                mobileApi.request();
                break;

        }
    }

    /**
     * System back runs the same configured command as the top-bar back button; super is not
     * called, so the default finish does not happen here.
     */
    @Override
    public void onBackPressed() {
        // 执行 顶部栏-返回按钮-触发事件
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown tick, so no tick touches the views after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Holds the logic for both inputs; only the send-button check depends on which field this
     * instance watches.
     */
    public class MyWatcher implements TextWatcher {
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Both clear buttons are refreshed on any change and are visible only while their
            // field has text.
            mobileClear.setVisibility(metMobile.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

            // During a countdown the label differs from btn_submit_1_text, so typing cannot
            // re-enable sending early; for example, a label of 42s leaves the button disabled.
            if (editText == metMobile && btn_submit_1_text.equals(btnResend.getText().toString().trim())) {
                // Exactly 11 characters are required; 10 or 12 characters disable the button.
                if (metMobile.getText().length() == 11) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }

            // Complete needs an 11-character number and a code of any non-zero length.
            if (metMobile.getText().length() == 11 && metAuthcode.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Built with the looper of the thread that constructs the activity; message 1 is one countdown
     * tick.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Worked example: starting from 60, the ticks show 59s down to 1s. On the tick
                    // that reaches 0, "0s" is replaced at once by the idle text and the button is
                    // re-enabled if the number has 11 characters, about 60 seconds after success.
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        Message msg1 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg1, 1000);
                    } else {
                        // Reset here so that the next successful send counts down from 60 again.
                        timeCount = 60;
                        btnResend.setText(btn_submit_1_text);
                        btnResend.setEnabled(metMobile.getText().length() == 11);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

}
