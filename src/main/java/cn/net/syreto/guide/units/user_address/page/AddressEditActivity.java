/*
 * The calls run in a fixed order: initData reads the extras, initView styles the bound views, then
 * doBusiness either fills the labels from editData at once or requests the unit data and fills
 * them in onConstructUnitData. bindEditData sets form, which save() and the region picker later
 * read their placeholders from, and for an edit it pre-fills the fields. The picker reports back
 * through onAddressSelected, which keeps region as the comma-joined value sent to the server and
 * shows a space-joined copy. save() checks the fields, calls submit_address and hands the server's
 * address to saved(), which chooses how the page exits.
 */
package cn.net.syreto.guide.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.AddressBean;
import cn.net.syreto.guide.pdu.utils.AtyManager;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_address.widget.AddressSelector;
import cn.net.syreto.guide.units.user_address.widget.OnAddressSelectedListener;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.StateButton;
import cn.net.syreto.guide.widgets.switchbutton.SwitchButton;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds (type 1) or edits (type 2, curData) an address. Opened by the list for result 15 with the
 * extras type, editData (data.pages.address_edit) and curData; a save returns 16. As the unit's
 * main page (a caller with no saved address) it reads the unit data, and in "select" mode the
 * saved address goes back to the caller as the list's pick does.
 */
public class AddressEditActivity extends BaseActivity implements OnAddressSelectedListener {

    /**
     * 1 adds and 2 edits curData; without a "type" extra it is 1.
     */
    private int type;
    private String editData;
    private AddressBean curData;
    /** comma-joined region of the address, e.g. "北京市,北京市,朝阳区" */
    private String region = "";
    /**
     * Set when a "type" extra was given; saved() uses it to choose between returning a result and
     * the unit exit.
     */
    private boolean subPage;
    /**
     * The form section of editData, set by bindEditData; labels, placeholders and the empty-field
     * messages all come from it.
     */
    private JSONObject form;

    @Override
    public void initData(Bundle bundle) {
        // The key's presence, not its value, marks a sub-page, so a caller passing type 0 still
        // counts as one.
        subPage = bundle.containsKey("type");
        type = subPage ? bundle.getInt("type") : 1;
        editData = bundle.getString("editData");
        // The edit-mode steps below check curData for null before using it.
        curData = JsonUtil.toJSONObject(bundle.getString("curData"), AddressBean.class);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityAddressEdit.setBackgroundColor(Style.gray5);
        // All five labels share one colour and size, so they are styled in one loop, as the five
        // underlines are below.
        for (TextView des : new TextView[]{tvConsigneeDes, tvPhoneDes, tvRegionDes, tvAddressDes, tvDefaultDes}) {
            des.setTextColor(Style.gray1);
            des.setTextSize(SkbApp.style.fontsize(30, false));
        }
        for (View line : new View[]{underline, underline2, underline3, underline4, underline5}) {
            line.setBackgroundColor(Style.gray4);
        }
        switchDefaultAddress.setTintColor(Style.themeA1);
        btnSave.setTextSize(SkbApp.style.fontsize(36, false));
        btnSave.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnSave.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
    }

    @Override
    public void doBusiness() {
        // With editData from the list the labels can be set now; otherwise the page is the unit's
        // main page and waits for onConstructUnitData.
        if (editData != null) {
            bindEditData();
        } else {
            constructUnitData();
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Only the edit page's section is taken from the full unit data, so bindEditData reads the
        // same shape on both paths.
        editData = JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.address_edit");
        bindEditData();
    }

    private void bindEditData() {
        JSONObject edit = JsonUtil.toJSONObject(editData);
        form = JsonUtil.toJSONObject(JsonUtil.getJsonData(edit, "form"));
        // Only type 2 gets title_edit; type 1 and any other value get title_add.
        tvTopbarTitle.setText(JsonUtil.getJsonData(edit, type == 2 ? "topbar.title_edit" : "topbar.title_add"));
        String icon = SkbApp.style.iconStr(JsonUtil.getJsonData(edit, "topbar.btn_left.icon"));
        CommonUtil.bindImgWithColor(icon, Style.gray2, ivTopbarLeft);
        tvConsigneeDes.setText(JsonUtil.getJsonData(form, "consignee.label"));
        etConsignee.setHint(JsonUtil.getJsonData(form, "consignee.placeholder"));
        tvPhoneDes.setText(JsonUtil.getJsonData(form, "phone.label"));
        etPhone.setHint(JsonUtil.getJsonData(form, "phone.placeholder"));
        tvRegionDes.setText(JsonUtil.getJsonData(form, "region.label"));
        etRegion.setHint(JsonUtil.getJsonData(form, "region.placeholder"));
        tvAddressDes.setText(JsonUtil.getJsonData(form, "address.label"));
        etAddress.setHint(JsonUtil.getJsonData(form, "address.placeholder"));
        tvDefaultDes.setText(JsonUtil.getJsonData(form, "default.label"));
        btnSave.setText(JsonUtil.getJsonData(edit, "btn_save.label"));
        if (type == 2 && curData != null) {
            etConsignee.setText(curData.consignee);
            etPhone.setText(curData.phone);
            // A null text becomes "" so the empty check in save still stops on it; for example,
            // text "A,B,C" is shown as "A B C".
            region = curData.text == null ? "" : curData.text;
            etRegion.setText(region.replace(",", " "));
            etAddress.setText(curData.address);
            // A defaultX of 1 turns the switch on; any other value leaves it off.
            switchDefaultAddress.setChecked(curData.defaultX == 1);
        }
    }

    /**
     * This page ignores reload options.
     */
    @Override
    public void reload(String options) {
    }

    @Override
    public void onAddressSelected(String province, String city, String county, String street) {
        // Empty parts are dropped so neither join gets doubled separators; e.g. "A", "B", "C", ""
        // gives region "A,B,C" and shows "A B C".
        List<String> parts = new ArrayList<>();
        for (String s : new String[]{province, city, county, street}) {
            if (!TextUtils.isEmpty(s)) {
                parts.add(s);
            }
        }
        region = TextUtils.join(",", parts);
        etRegion.setText(TextUtils.join(" ", parts));
    }

    /**
     * Both the region text and its row open the picker, and a tap anywhere on the default row
     * toggles the switch.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.et_region, R.id.ll_region, R.id.ll_default, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.et_region:
            case R.id.ll_region:
                // The region placeholder is also the picker's title, and this activity, as the
                // listener, receives the result in onAddressSelected.
                new AddressSelector(this, JsonUtil.getJsonData(form, "region.placeholder"), this).show();
                break;
            case R.id.ll_default:
                switchDefaultAddress.toggle();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * An empty field stops with its placeholder as the message; otherwise submit_address.
     */
    private void save() {
        String consignee = etConsignee.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Checked in this order, so only the first empty field's placeholder is shown; region is
        // the picked value, not the text box.
        String[][] fields = {{consignee, "consignee"}, {phone, "phone"}, {region, "region"}, {address, "address"}};
        for (String[] f : fields) {
            if (TextUtils.isEmpty(f[0])) {
                Alert.open(JsonUtil.getJsonData(form, f[1] + ".placeholder"));
                return;
            }
        }
        JSONObject param = new JSONObject();
        param.put("type", type);
        // The id is sent only for an edit that has curData.
        if (type == 2 && curData != null) {
            param.put("id", curData.id);
        }
        param.put("consignee", consignee);
        param.put("phone", phone);
        param.put("text", region);
        param.put("address", address);
        // default is sent as 1 or 0, the same form in which curData.defaultX is read.
        param.put("default", switchDefaultAddress.isChecked() ? 1 : 0);
        // Both callbacks finish loading, so the spinner stops on success, refusal and error alike.
        loading.start();
        new Api(unit.unitKey, "submit_address", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                loading.finish();
                JSONObject o = JsonUtil.toJSONObject(result);
                // A response that does not parse gets a fixed busy message.
                if (o == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // rt.s must be the string "true"; any other value, or none, shows rt.d.msg
                // instead.
                if (!"true".equals(JsonUtil.getJsonData(o, "rt.s"))) {
                    Alert.open(JsonUtil.getJsonData(o, "rt.d.msg"));
                    return;
                }
                // rt.d.address is passed on as a string; only the select-mode exit uses it.
                saved(JsonUtil.getJsonData(o, "rt.d.address"));
            }

            @Override
            public void onError(String message) {
                loading.finish();
                Alert.open(message);
            }
        }, this).request();
    }

    /**
     * Back to the list (result 16, which re-reads p.user.address), or as the main page in select
     * mode the address goes to the caller's reload.
     */
    private void saved(String address) {
        // A sub-page ends with the result code alone; the server's address is not passed back.
        if (subPage) {
            setResult(Config.USER_ADDRESS_RESULT_CODE);
            finish();
            return;
        }
        // constructParam is this unit's own parameter, and only action "select" sends the saved
        // address onward.
        if ("select".equals(JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "action"))) {
            Intent intent = getIntent();
            intent.putExtra("action", "reload");
            intent.putExtra("options", address);
            // The activity's own intent, with action "reload" and the address as options added,
            // goes to AtyManager keyed by this unit.
            AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent);
        } else {
            // Without select mode the saved address is not passed anywhere; the page simply
            // closes.
            finish();
        }
    }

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
    @BindView(R.id.tv_consignee_des)
    TextView tvConsigneeDes;
    @BindView(R.id.et_consignee)
    EditText etConsignee;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_phone_des)
    TextView tvPhoneDes;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.tv_region_des)
    TextView tvRegionDes;
    /**
     * Declared as a TextView, so its text comes only from the picker or from curData.
     */
    @BindView(R.id.et_region)
    TextView etRegion;
    @BindView(R.id.ll_region)
    LinearLayout llRegion;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.tv_address_des)
    TextView tvAddressDes;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.tv_default_des)
    TextView tvDefaultDes;
    @BindView(R.id.switch_default_address)
    SwitchButton switchDefaultAddress;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.btn_save)
    StateButton btnSave;
    @BindView(R.id.activity_address_edit)
    LinearLayout activityAddressEdit;
    @BindView(R.id.ll_consignee)
    LinearLayout llConsignee;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
}
