/*
 * Form screen for adding a salesman. It shows labels, a button title and a prompt list taken from
 * the unit JSON under data.pages.add_users, collects name, mobile and scale, and posts them to the
 * distribution create_salesman API. initView binds and styles the views, doBusiness starts
 * constructUnitData, and onConstructUnitData fills the texts into the bound views. On success the
 * screen sets result code 2 and closes. On failure it shows the server's message through Alert and
 * keeps the form open.
 */
package cn.net.syreto.guide.units.distribution.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AddUserActivity extends BaseActivity {
    String backIcon;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.et_precent)
    EditText etPrecent;
    @BindView(R.id.btn_add)
    StateButton btnAdd;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;

    @Override
    public void initData(Bundle arguments) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_add_user;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because every annotated field is null until it runs.
        ButterKnife.bind(this, contentView);
        // The button's state background and text colors come from the shared Style theme values.
        btnAdd.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnAdd.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        topbarUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isUpdated, String updatdPack) {
        // Relies on the views bound in initView; every text below is read by a fixed path from
        // this one JSON object.
        JSONObject json = JsonUtil.toJSONObject(curUnitData);

        String title = JsonUtil.getJsonData(json, "data.pages.add_users.topbar.title");
        tvTopbarTitle.setText(title);

        backIcon = JsonUtil.getJsonData(json, "data.pages.add_users.topbar.btn_left.icon");
        // The JSON holds an icon name, which SkbApp.style.iconStr converts before it is drawn,
        // tinted gray, into the back button.
        backIcon = SkbApp.style.iconStr(backIcon);

        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);

        tvLabel1.setText(JsonUtil.getJsonData(json, "data.pages.add_users.content.name"));
        tvLabel2.setText(JsonUtil.getJsonData(json, "data.pages.add_users.content.mobile"));
        tvLabel3.setText(JsonUtil.getJsonData(json, "data.pages.add_users.content.scale"));
        btnAdd.setText(JsonUtil.getJsonData(json, "data.pages.add_users.content.btn"));

        String jsStr = JsonUtil.getJsonData(json, "data.pages.add_users.content.explain.text");
        // The explanation text is itself a JSON array string; it is parsed here and handed whole
        // to PromptAdapter as the prompt list's rows.
        JSONArray js = JsonUtil.toJSONArray(jsStr);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this, js);
        rvPrompt.setAdapter(adapter);

    }

    @Override
    public void reload(String unitData) {

    }

    @OnClick({R.id.btn_add, R.id.ll_topbar_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                add();
                break;
            // The back area has no bound field. It closes without setting a result, so the caller
            // never receives code 2 this way.
            case R.id.ll_topbar_Left:
                finish();
                break;
        }
    }

    /**
     * Sends the three trimmed inputs as one JSON string, for example
     * {"name":"Amy","mobile":"5551234","scale":"10"}. No checks run before sending, so empty
     * fields go out as empty strings.
     */
    private void add() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", etName.getText().toString().trim());
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("scale", etPrecent.getText().toString().trim());
        String param = new JSONObject(map).toJSONString();
        // The callback only handles the reply; nothing is sent until request() is called below.
        Api api = new Api("distribution", "create_salesman", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The reply is read as {"rt":{"s":boolean,"d":{"msg":...}}}; if it does not parse
                // into an object, it is ignored.
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        // The result must be set before finish() so that the calling screen
                        // receives code 2, meaning a salesman was created.
                        setResult(2);
                        finish();
                    } else {
                        // A failed reply without a d object shows nothing.
                        if (d != null) {
                            String msg = JsonUtil.getJsonData(d, "msg");
                            Alert.open(msg);
                        }
                    }
                }

            }

            @Override
            public void onError(String failed_result) {
                // The raw failure text is shown as it arrives.
                Alert.open(failed_result);
            }
        }, this);
        api.request();
    }
}
