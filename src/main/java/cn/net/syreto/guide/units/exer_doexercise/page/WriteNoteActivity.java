/*
 * Screen for writing or editing the note on one question and saving it to the server. initData
 * reads the question id and any existing note text from the launch arguments. initView then binds
 * the views, applies theme colours, sizes and labels, and prefills the editor with that note.
 * Tapping the top-bar right container sends the trimmed text and the question id as a submit_note
 * request through Api, with this activity as the callback. onResponse either hands the server's
 * self object back to the caller under Config.EXER_WRITE_NOTE_RESULT_CODE or shows an alert, and
 * onError shows the failure text.
 */
package cn.net.syreto.guide.units.exer_doexercise.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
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
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WriteNoteActivity extends BaseActivity implements ApiCallBack {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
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
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.activity_write_note)
    LinearLayout activityWriteNote;

    /**
     * Location of the back-button icon, looked up in the app style under the key back and drawn
     * tinted in initView.
     */
    private String back_url;
    /**
     * Set in initData from the qId argument and sent as q_id; it is null if the caller did not
     * supply that argument.
     */
    private String qId;
    private String noteContent;



    @Override
    public void initData(Bundle args) {
        // initView reads noteContent and back_url, so these must be set before it runs.
        qId = args.getString("qId");
        noteContent = args.getString("noteContent");
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_write_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding has to come first because every statement below dereferences a bound field.
        ButterKnife.bind(this,contentView);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityWriteNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        etNote.setBackgroundColor(Style.white1);
        etNote.setTextColor(Style.gray1);
        etNote.setHintTextColor(Style.gray2);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        ColorStateList cStatePressed = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(cStatePressed);
        tvTopbarTitle.setTextColor(Style.gray1);
        // Focus is requested before the text is set, so the editor opens ready for typing; a null
        // noteContent leaves the editor empty with the hint showing.
        etNote .requestFocus();
        etNote .setText(noteContent);
        etNote.setHint("请添加您的笔记");
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText("编写笔记");
        tvTopbarRight.setText("保存");


    }

    @Override
    public void doBusiness() {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                // Leaving through the top-bar left container closes the screen without setting a
                // result, so the edit is discarded.
                finish();
                break;
            case R.id.ll_topbar_right:
                // 点击保存按钮，获取笔记内容
                String noteText = etNote.getText().toString().trim();
                // A blank or whitespace-only note is still submitted, as an empty content string.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("q_id",qId);
                map.put("content",noteText);
                // For example, qId 12 and the text " hi " produce a JSON object with q_id 12 and
                // content hi; the key order follows the HashMap.
                String paramString = new JSONObject(map).toJSONString();
                //提交笔记
                Api baseApi = new Api(unit.unitKey,"submit_note" , paramString, this,this);
                // The loading indicator started here is stopped in onResponse or in onError.
                loading.start();
                baseApi.request();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void onResponse(String success_result, boolean isServer) {
        if (loading !=null)
            loading.finish();
        LogUtil.i("提交笔记success_result=" +success_result);
        JSONObject jo = JsonUtil.toJSONObject(success_result);
        JSONObject rt =jo.getJSONObject("rt");
        // Only rt.s decides success, and a missing s reads as false, which takes the alert branch.
        boolean s =rt.getBooleanValue("s");
        if (s) {
            //data 为self答案
            Intent data = getIntent();
            // The caller gets its launching Intent back with the self object added as a JSON
            // string under the key self.
            JSONObject d = rt.getJSONObject("d");
            JSONObject self = d.getJSONObject("self");
            data.putExtra("self", self.toJSONString());
            // 笔记保存成功，回传结果
            setResult(Config.EXER_WRITE_NOTE_RESULT_CODE, data);
            finish();
        }else {
            Alert.open("提交失败");
        }
    }

    @Override
    public void onError(String failed_result) {
        // Stops the indicator started in onClick, then shows the raw failure text to the user.
        loading.finish();
        LogUtil.i("提交笔记failed_result=" +failed_result);
        Alert.open(failed_result);
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result, so unsaved edits are dropped and the
        // caller never sees the write-note result code.
        finish();
    }
}
