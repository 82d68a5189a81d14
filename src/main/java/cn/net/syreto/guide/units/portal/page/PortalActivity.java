/*
 * Shows the fullscreen portal page: a logo, two buttons and an optional guest link, all filled
 * from the unit's layout JSON. doBusiness and the retry button both call constructUnitData.
 * onConstructUnitData fills the views and stores each control's command type and parameter in
 * fields. failInfo swaps the content panel for the retry panel. onClick later runs the stored
 * command for whichever control was tapped. tourist_reg starts a separate guest registration
 * request whose reply either runs a follow-up command or shows a message.
 */
package cn.net.syreto.guide.units.portal.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

public class PortalActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_user_try)
    TextView tvUserTry;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.btn_register)
    StateButton btnRegister;
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    private String btn1cmdType;
    private String btn1param;
    private String btn2cmdType;
    private String btn2param;
    private String link1cmdType;
    private String link1param;

    @Override
    public void initData(Bundle bundle) {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_portal;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        ButterKnife.bind(this, contentView);
        //显示界面元素
        linearlayout.setVisibility(View.VISIBLE);
        // The page starts with the content panel visible and the retry panel hidden, and failInfo
        // reverses this.
        shuaxinLinear.setVisibility(View.GONE);

        int themeA1 = Style.themeA1;
        int gray225 = Style.gray3;
        int gray3 = Style.gray3;

        //底部按钮样式
        btnLogin.setTextSize(SkbApp.style.fontsize(32, false));
        // Both buttons share one scheme: themeA1 background with white1 text in the first state,
        // and themeA2 background with themeA3 text in the other two states given to StateButton.
        btnLogin.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);

        btnLogin.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnRegister.setTextSize(SkbApp.style.fontsize(32, false));
        btnRegister.setStateBackgroundColor(Style.themeA1, Style.themeA2,  Style.themeA2);
        btnRegister.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        //游客登录样式
        tvUserTry.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        // An alpha of 0 makes the status bar fully transparent over the fullscreen page.
        StatusBarUtil.setTranslucent(this, 0);
    }

    @Override
    public void onConstructUnitData(String pbUnitLocalDataJsonStr, boolean isServer, String
            responseData) {
        // Every value is read through a dotted path under data.layout; isServer and responseData
        // are not used here.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitLocalDataJsonStr);
        // Showing the content panel again also clears a retry panel left by an earlier failInfo.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);

        String imgurl = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.logo");
        String btn2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.text");
        String btn1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.text");
        String link1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.text");

        // The command type and parameter are kept in fields so onClick can run them later; they
        // stay as set by the most recent successful build.
        btn1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.cmd_click.cmdType");
        btn1param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn1.cmd_click.param");
        btn2cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.cmd_click.cmdType");
        btn2param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.btn2.cmd_click.param");
        link1cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.cmd_click.cmdType");
        link1param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.layout.link1.cmd_click.param");

        String relImgUrl = Pdu.dp.str(imgurl);
        Glide.with(SkbApp.getmContext())
                .load(relImgUrl)
                .into(image);
        // The btn2 text labels the login button and the btn1 text labels the register button, and
        // onClick pairs their commands the same way.
        btnLogin.setText(btn2);
        btnRegister.setText(btn1);

        // Without link text the guest entry is made INVISIBLE rather than GONE, so it still takes
        // up its space in the layout.
        if (TextUtils.isEmpty(link1)) {
            tvUserTry.setVisibility(View.INVISIBLE);
        } else {
            tvUserTry.setVisibility(View.VISIBLE);
            tvUserTry.setText(link1);

        }
    }

    @Override
    public void failInfo(String info) {

        //隐藏不必要的界面
        linearlayout.setVisibility(View.GONE);
        shuaxinLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void reload(String params) {

    }

    @OnClick({R.id.tv_user_try, R.id.btn_login, R.id.btn_register, R.id.shuaxin_button})
    public void onClick(View view) {
        // Each tap runs the command stored for that control by the last onConstructUnitData, and
        // the retry button requests the unit data again.
        switch (view.getId()) {
            case R.id.tv_user_try:
                Pdu.cmd.run(PortalActivity.this, link1cmdType, link1param);
                break;
            case R.id.btn_login:
                Pdu.cmd.run(PortalActivity.this, btn2cmdType, btn2param);
                break;
            case R.id.btn_register:
                Pdu.cmd.run(PortalActivity.this, btn1cmdType, btn1param);
                break;
            case R.id.shuaxin_button:
                constructUnitData();
                break;

        }
    }

    /**
     * Casts its argument to PortalActivity and starts guest registration on that instance, so the
     * caller must pass a PortalActivity.
     */
    public void tourist_reg(Activity context) {
        PortalActivity portalActivity = (PortalActivity) context;
        portalActivity.postTouristReg();
    }

    private void postTouristReg() {

        // Sends the tourist_reg request under this unit's key with an empty parameter string, and
        // the reply is handled in the callback below.
        Api api = new Api(unit.unitKey, "tourist_reg", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {

                // The reply is expected to hold rt.s as the success flag and rt.d as either
                // cmd_next or msg. For example,
                // {"rt":{"s":true,"d":{"cmd_next":{"cmdType":"x","param":{"a":1}}}}} runs command
                // x with the string {"a":1}.
                JSONObject jsonObject = JsonUtil.toJSONObject(result);
                // If parsing yields null, nothing is shown or run.
                if (jsonObject != null) {
                    JSONObject rtJsonObj = jsonObject.getJSONObject("rt");
                    boolean flag = rtJsonObj.getBooleanValue("s");
                    JSONObject dJsonObj = rtJsonObj.getJSONObject("d");
                    if (flag) {
                        JSONObject cmd_next = dJsonObj.getJSONObject("cmd_next");
                        String cmdType = cmd_next.getString("cmdType");
                        JSONObject paramJsonObj = cmd_next.getJSONObject("param");
                        String param = "";
                        // A missing param object is passed on as an empty string instead of null.
                        if (paramJsonObj != null) {
                            param = paramJsonObj.toJSONString();
                        }
                        Pdu.cmd.run(PortalActivity.this, cmdType, param);
                    } else {
                        // On failure the msg text from rt.d is shown in an alert.
                        Alert.open(dJsonObj.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        }, this);

        api.request();
    }
}
