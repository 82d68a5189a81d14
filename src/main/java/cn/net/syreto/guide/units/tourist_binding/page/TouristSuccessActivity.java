/*
 * Shows the result of the binding from unit data under data.pages.result. The mobile number read
 * from the Pdu.dp store is placed into the result text. The back button and the top-bar icon both
 * close the whole unit with the "closeUnit" command.
 */
package cn.net.syreto.guide.units.tourist_binding.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

public class TouristSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.btn_back)
    StateButton btnBack;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_success;
    }

    @Override
    public void initView(Bundle savedState, View view) {
        ButterKnife.bind(this, view);
        btnBack.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnBack.setStateStrokeWidth(1, 1, 1);
        btnBack.setTextColor(Style.white1);//设置一种字体颜色

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String serverData, boolean isUser, String cacheData) {
        JSONObject jsonObject = JsonUtil.toJSONObject(serverData);
        String dataPaths = "data.pages.result.";
        tvTitle.setText(JsonUtil.getJsonData(jsonObject, dataPaths + "area_content.title"));
        // The number comes from the stored profile, not from the binding form, so it shows
        // whatever the profile holds now.
        String phone = Pdu.dp.get("p.user.profile.mobile");
        // Every "-" in the server text is replaced by the phone, so "bound to -" becomes "bound to
        // " followed by the number.
        String text = JsonUtil.getJsonData(jsonObject, dataPaths + "area_content.text").replace("-", phone);
        tvResult.setText(text);
        btnBack.setText(JsonUtil.getJsonData(jsonObject, dataPaths + "area_btn.text"));
        String iconPath = dataPaths + "topbar.btn_left.icon";
        String iconString = JsonUtil.getJsonData(jsonObject, iconPath);
        iconString = SkbApp.style.iconStr(iconString);
        // The icon is mapped through the app style and tinted gray2, the same way as on the
        // binding page.
        CommonUtil.bindImgWithColor(iconString, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void reload(String params) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_back})
    public void onViewClicked(View view) {
        // Both ids take the same path, through the overridden onBackPressed.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        String param = CommonUtil.genClickEventJson(null, null, null);
        // Closes the unit with an empty click-event JSON and slides out to the bottom, without
        // calling the default back handling.
        Pdu.cmd.run(this, "closeUnit", param);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
