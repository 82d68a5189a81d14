/*
 * Screen for withdrawing money from the wallet. initData keeps a JSON description taken from the
 * intent, and initView styles the views and pre-fills the amount with the stored balance.
 * doBusiness reads jsonStr and fills the title, icon, label, button text and explanation list from
 * it. Tapping the button sends the entered amount as a draw_money request, and the button stays
 * disabled until a reply or error arrives. On success, a confirmation dialog closes the screen
 * with result code 17.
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
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class UserWalletDrawActivity extends BaseActivity {


  @BindView(R.id.iv_topbar_left)
  ImageView ivTopbarLeft;
  @BindView(R.id.tv_topbar_title)
  TextView tvTopbarTitle;
  @BindView(R.id.tv_label)
  TextView tvLabel;
  @BindView(R.id.et_code)
  EditText etCode;
  @BindView(R.id.btn_code)
  StateButton btnCode;
  @BindView(R.id.rv_prompt)
  RecyclerView rvPrompt;
  @BindView(R.id.topbar_underline)
  View topbarUnderline;
  /**
   * Raw JSON from the "json" intent extra, parsed in doBusiness; null if the extra is absent.
   */
  private String jsonStr;

  @Override
  public void reload(String str) {

  }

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

    tvLabel.setTextColor(Style.gray2);
    btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
    btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
    topbarUnderline.setBackgroundColor(Style.gray4);

    // The amount defaults to the balance held in Pdu's data store, so an untouched field requests
    // the full balance.
    String balance = Pdu.dp.get("p.user.balance.amount.balance");
    etCode.setText(balance);
    // Puts the cursor after the pre-filled amount.
    etCode.setSelection(etCode.getText().length());
  }

  @Override
  public void doBusiness() {
    JSONObject json = JsonUtil.toJSONObject(jsonStr);

    String title = JsonUtil.getJsonData(json, "topbar.title");
    tvTopbarTitle.setText(title);

    String leftIcon = JsonUtil.getJsonData(json, "topbar.btn_left.icon");
    // The icon name from the JSON is mapped through the app style before being drawn tinted gray.
    leftIcon = SkbApp.style.iconStr(leftIcon);
    CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);

    String label = JsonUtil.getJsonData(json, "content.label");
    tvLabel.setText(label);

    String btn = JsonUtil.getJsonData(json, "content.btn");
    btnCode.setText(btn);

    String jsStr = JsonUtil.getJsonData(json, "content.explain.text");
    // The explanation text holds a JSON array string, and each entry becomes one row of
    // PromptAdapter.
    JSONArray js = JsonUtil.toJSONArray(jsStr);
    rvPrompt.setLayoutManager(new LinearLayoutManager(this));
    PromptAdapter adapter = new PromptAdapter(this, js);
    rvPrompt.setAdapter(adapter);

  }

  @OnClick({R.id.ll_topbar_Left, R.id.btn_code})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // The left top-bar container closes the screen without sending anything.
      case R.id.ll_topbar_Left:
        finish();
        break;
      case R.id.btn_code:
        // Trimmed first, so a whitespace-only entry counts as empty and raises an alert without
        // any request.
        String data = etCode.getText().toString().trim();
        if (data.equals("")) {
          Alert.open("请输入提现金额");
          return;
        }
        JSONObject jsonObject = new JSONObject();
        // The amount is sent as the typed string.
        jsonObject.put("money",data);
        String param = jsonObject.toJSONString();
        Api api = new Api(this.unit.unitKey, "draw_money", param, new ApiCallBack() {
          @Override
          public void onResponse(String success_result, boolean dp_isupdated) {
            // Re-enabled on every outcome so the user can try again.
            btnCode.setEnabled(true);
            Log.e("TAG", "onResponse: "+success_result );
            JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
            if (jsonObject==null){
              Alert.open("服务器忙");
              return;
            }
            // getBooleanValue yields false when "s" is missing, so such a reply counts as a
            // failure.
            boolean s = jsonObject.getJSONObject("rt").getBooleanValue("s");
            if (s){
              new ConfirmDialog(UserWalletDrawActivity.this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                  if (confirm){
                    // Result code 17 is set only when the dialog is confirmed; other closes leave
                    // the screen open.
                    setResult(17);
                    finish();
                  }
                }
              }).setTitle("提示").setDesc("提现成功").setPositiveButton("确认").show();
            }else{
              Alert.open("提现失败");
            }
          }
          @Override
          public void onError(String failed_result) {
            btnCode.setEnabled(true);
            Alert.open("提现失败");
          }
        });
        // Disabled before the request is sent, so repeated taps during one request cannot start a
        // second withdrawal.
        btnCode.setEnabled(false);
        api.request();
        break;
      default:
        break;
    }
  }

  @Override
  public void onConstructUnitData(String unitData, boolean isUpdated, String offlineUnitData) {

  }
}
