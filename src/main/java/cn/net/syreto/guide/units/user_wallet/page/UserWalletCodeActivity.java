/*
 * Screen where the user types a recharge code and submits it for checking. initData keeps the
 * intent's "json" extra, initView binds the views and applies colours, and doBusiness fills the
 * title, back icon, label, button text and explanation list from that JSON, so it relies on both
 * earlier steps. A click on the top-bar back area closes the screen. A click on the button sends
 * the trimmed code to the "check_code" API, and on success a confirm dialog lets the user return
 * result 0x11 to the caller.
 */
package cn.net.syreto.guide.units.user_wallet.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_order_details.adapter.PromptAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.syreto.guide.widgets.dialog.ConfirmDialog;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 余额界面充值码界面
 */
public class UserWalletCodeActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;
    @BindView(R.id.btn_code)
    StateButton btnCode;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    /**
     * Raw page configuration taken from the launching intent and parsed only in doBusiness.
     */
    private String jsonStr;

    @Override
    public void initData(Bundle savedInstanceState) {
        jsonStr = getIntent().getStringExtra("json");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_code;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // Colours come from the shared Style values rather than the layout, so the label and
        // button follow the app theme.
        tvLabel.setTextColor(Style.gray2);
        // Three colours are passed for the button's states, and the second and third share
        // themeA2.
        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        topbarUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {
        JSONObject json = JsonUtil.toJSONObject(jsonStr);
        String title = JsonUtil.getJsonData(json, "topbar.title");
        tvTopbarTitle.setText(title);
        String leftIcon = JsonUtil.getJsonData(json, "topbar.btn_left.icon");
        // The icon name from the JSON is mapped through the app style before the image is bound
        // and tinted gray2.
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);
        String label = JsonUtil.getJsonData(json, "content.label");
        tvLabel.setText(label);
        String btn = JsonUtil.getJsonData(json, "content.btn");
        btnCode.setText(btn);
        // content.explain.text holds a JSON array as a string, so it is read as text and then
        // parsed again into the list shown by PromptAdapter.
        String jsStr = JsonUtil.getJsonData(json, "content.explain.text");
        JSONArray js = JsonUtil.toJSONArray(jsStr);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this, js);
        rvPrompt.setAdapter(adapter);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    /**
     * ButterKnife routes both ids to this method. The back area finishes the screen, and the
     * button submits the code.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.btn_code:
                // The input is trimmed, so input made only of spaces counts as empty and is
                // rejected below without any request.
                String data = etCode.getText().toString().trim();
                if (data.equals("")) {
                    Alert.open("请输入充值码");
                    return;
                }
                // Builds the request body from the input, so " AB12 " is sent as {"code":"AB12"}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", data);
                String param = jsonObject.toJSONString();
                // The call is keyed by this unit's unitKey with the action "check_code", and the
                // callback decides what the user sees.
                Api api = new Api(unit.unitKey, "check_code", param, new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        Log.e("TAG", "onResponse: " + success_result );
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        // A response that does not parse into an object gets the same "server
                        // busy" alert as a network error.
                        if (jsonObject == null) {
                            Alert.open("服务器忙");
                        } else {
                            // Success requires an "rt" object whose "s" is true. A missing "rt"
                            // gives false, and getBooleanValue gives false for a missing "s", so
                            // both cases show the failure alert.
                            boolean s = jsonObject.getJSONObject("rt") != null && jsonObject.getJSONObject("rt").getBooleanValue("s");
                            if (s) {
                                new ConfirmDialog(UserWalletCodeActivity.this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            // Result code 0x11 (17) is set only when the user
                                            // confirms the dialog, and the screen closes right
                                            // after it.
                                            setResult(0x11);
                                            finish();
                                        }
                                    }
                                }).setTitle("提示").setDesc("充值成功").setPositiveButton("确认").show();
                            } else {
                                Alert.open("充值失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        // Any request failure shows the same alert, and the screen stays open so
                        // the user can retry.
                        Alert.open("服务器忙");
                    }

                });
                // Sends the request after the callback is fully built, and all later handling
                // happens in that callback.
                api.request();
                break;
        }
    }
}
