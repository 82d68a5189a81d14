/*
 * Builds a nickname-editing screen from a JSON page description passed in the launch arguments,
 * sends the trimmed nickname to the server, and runs whatever command the response names. initData
 * reads the topbar values and font sizes, and initView applies them after binding the views.
 * initView parses the same JSON again for the form's placeholder, current value and button text. A
 * text watcher keeps the clear and complete buttons in step with whether the field is empty. The
 * complete click starts a loading indicator, and onResponse or onError closes it.
 */
package cn.net.syreto.guide.units.user_center.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

public class UserCenterInfoNicknameActivity extends BaseActivity implements ApiCallBack {

    /**
     * Raw JSON page description, kept so initView can read the form fields after initData has read
     * the topbar fields.
     */
    private String pages_userinfo_nickname;
    /**
     * Font sizes resolved in initData from the app style: sp36 sizes the title and sp32 sizes the
     * input text.
     */
    private int sp32, sp36;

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
    @BindView(R.id.met_nickname)
    MaterialEditText metNickname;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_nickname)
    LinearLayout activityUserCenterInfoNickname;
    @BindView(R.id.nickname_clear)
    Button nicknameClear;
    /**
     * Topbar values read in initData; the left command type and param are shared by the topbar
     * click and onBackPressed, so both leave the page the same way.
     */
    private String topbar_title;
    private String btn_left_icon;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    @Override
    public void initData(Bundle arguments) {
        // initView reads these sizes and the topbar fields, so it depends on initData having run
        // first.
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);

        pages_userinfo_nickname = arguments.getString("pages_userinfo_nickname");

        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_nickname);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.title");

        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "topbar.btn_left.icon");
        // The configured icon name is swapped for what SkbApp.style.iconStr returns, and initView
        // then draws it tinted gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_nickname;
    }

    @Override
    public void initView(final Bundle savedState, View v) {
        // Must come first, because every view field used below stays null until bind assigns it.
        ButterKnife.bind(this, v);

        //设置 标题栏 相关参数
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterInfoNickname.setBackgroundColor(Style.white1);
        metNickname.setTextSize(sp32);
        metNickname.setHintTextColor(Style.gray3);
        metNickname.setTextColor(Style.black1);
        metNickname.setPrimaryColor(Style.themeA1);
        metNickname.setUnderlineColor(Style.gray3);
        // The watcher runs on every edit, including the programmatic clear from the nickname_clear
        // button.
        metNickname.addTextChangedListener(new MyWatcher(metNickname));
        metNickname.requestFocus();
        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Disabled because the field starts empty; the watcher enables it once any character is
        // present.
        btnComplete.setEnabled(false);//默认禁用 完成按钮

        //给标题赋值
        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        //设置输入框参数
        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_nickname);
        String input_nickname_placeholder = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_nickname.placeholder");
        String input_nickname_value = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_nickname.value");
        input_nickname_value = Pdu.dp.str(input_nickname_value);
        // The current nickname goes into the hint, not the text, so the field starts empty and
        // complete stays disabled until the user types; without a current nickname the placeholder
        // is used.
        if (TextUtils.isEmpty(input_nickname_value)) {
            metNickname.setHint(input_nickname_placeholder);
        } else {
            metNickname.setHint(input_nickname_value);
        }

        //完成按钮
        String btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.btn_submit_1.text");
        btnComplete.setText(btn_submit_1_text);

    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void reload(String jsonObjStr) {

    }

    @Override
    public void onConstructUnitData(String action, boolean isReload, String jsonStr_unitData_active) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_complete, R.id.nickname_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_complete:
                // Trimmed here, though the watcher checks the untrimmed length, so input of only
                // spaces enables the button but is stopped by this alert.
                String nicknameText = metNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nicknameText)) {
                    Alert.open("请输入修改昵称");
                    return;
                }

                // Nests the value as {"data":{"nickname":{"v":nickname}}}; typing "Tom" sends
                // {"data":{"nickname":{"v":"Tom"}}}.
                Map<String, Object> dataMap = new HashMap<>();
                Map<String, Object> nicknameMap = new HashMap<>();
                Map<String, Object> valueMap = new HashMap<>();
                valueMap.put("v", nicknameText);
                nicknameMap.put("nickname", new JSONObject(valueMap));
                dataMap.put("data", new JSONObject(nicknameMap));
                String param = new JSONObject(dataMap).toJSONString();

                // The activity is passed as the callback, so the result arrives in onResponse or
                // onError below.
                Api api = new Api(this.unit.unitKey, "submit_userinfo", param, this, this);

                // Started before the request; both callbacks finish it.
                this.loading.start();
                api.request();

                break;
            case R.id.nickname_clear:
                // Setting empty text fires the watcher, which hides this button and disables
                // complete.
                metNickname.setText("");
                break;
        }
    }


    //请求成功
    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        // Finished before parsing, so the indicator closes even when the result flag is false.
        loading.finish();
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        // Only a true "s" flag shows the message and runs the next command; a false flag leaves
        // the page as it is.
        if (s) {
            JSONObject d = rt.getJSONObject("d");

            String msg = d.getString("msg");
            Alert.open(msg);

            String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
            JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
            // Falls back to an empty string when cmd_next carries no param object.
            String param = "";
            if (jsonObject != null) {
                param = jsonObject.toJSONString();
            }
            Pdu.cmd.run(this, cmdType, param);
        }
    }

    //请求失败
    @Override
    public void onError(String failed_result) {
        loading.finish();
        Alert.open(failed_result);
    }

    //返回键回调
    @Override
    public void onBackPressed() {
        // Does not call super; the back key runs the same configured command as the topbar left
        // button.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }


    //文本变化监听器
    public class MyWatcher implements TextWatcher {

        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both the clear button's visibility and the complete button's state follow the
            // untrimmed length, so "  " shows clear and enables complete.
            nicknameClear.setVisibility(metNickname.getText().length() == 0 ? View.GONE : View.VISIBLE);
            if (metNickname.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
