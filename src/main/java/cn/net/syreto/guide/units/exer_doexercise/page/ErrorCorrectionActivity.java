/*
 * Error-report screen for one question. initData stores a question id and a JSON config string
 * from the unit arguments; initView binds views, styles the top bar, fills the checkbox list from
 * area_list and sets the title, icon, button text and hint from the config. The right top-bar
 * button starts disabled, and onCheckedChanged enables it only while an option is checked or the
 * feedback box has text; text edits route into the same method. Tapping it posts qid, the checked
 * types and the text to submit_correction, and onResponse shows the returned message and closes
 * the page on success.
 */
package cn.net.syreto.guide.units.exer_doexercise.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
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
import cn.net.syreto.guide.units.exer_doexercise.adapter.CorrectionAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.CorrectionBean;
import cn.net.syreto.guide.units.exer_doexercise.viewholder.CorrectionViewHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 纠错页面
 */
public class ErrorCorrectionActivity extends BaseActivity implements ApiCallBack, CorrectionViewHolder.CheckedChangedListener, TextWatcher {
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
    @BindView(R.id.activity_error_correction)
    LinearLayout activityErrorCorrection;
    @BindView(R.id.erv_checkbox)
    EasyRecyclerView ervCheckbox;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    /**
     * Raw JSON config; initView reads topbar, area_list and area_text from it.
     */
    private String correctionData;

    private CorrectionAdapter correctionAdapter;
    /**
     * Question id, sent unchanged as qid on submit.
     */
    private String qId;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String curUnitData) {

    }

    @Override
    public void initData(Bundle unitArguments) {
        // initView reads correctionData, so these values must be stored before it runs; a missing
        // key leaves the field null.
        qId = unitArguments.getString("qId");
        correctionData = unitArguments.getString("correction");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_error_correction;
    }

    @Override
    public void initView(Bundle savedInstanceState, View unitView) {
        // Fills the @BindView fields from unitView; every view access below needs this first.
        ButterKnife.bind(this, unitView);
        // style
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityErrorCorrection.setBackgroundColor(Style.white1);//window背景色
        barLayout.setBackgroundColor(Style.white1);//topbar背景色
        //右边按钮字体颜色
        ColorStateList sty = DrawableUtil.createColorStateList( Style.themeA1,  Style.gray3,  Style.gray3);
        tvTopbarRight.setTextColor(sty);
        tvTopbarTitle.setTextColor(Style.gray1);
        // recyclerview 分割线
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 1));
        ervCheckbox.addItemDecoration(itemDecoration);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        // FontSize
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32,false));
        //未选中按钮的状态
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);
        // data
        ervCheckbox.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created and attached once; a later initView keeps the same instance and
        // only refreshes it.
        if (correctionAdapter == null) {
            correctionAdapter = new CorrectionAdapter(this);
            ervCheckbox.setAdapter(correctionAdapter);
        } else {
            correctionAdapter.notifyDataSetChanged();
        }
        correctionAdapter.setCheckedChangedListener(this);
        JSONObject correctionJsonObj = JsonUtil.toJSONObject(correctionData);
        // When JsonUtil.toJSONObject yields null, the title, icon, list and hint are all left
        // unset.
        if (correctionJsonObj != null) {
            // Once the config parses, topbar with btn_left.icon and btn_right.text, and area_text,
            // must be present; only area_list is checked for null.
            JSONObject topbar = correctionJsonObj.getJSONObject("topbar");
            String title = topbar.getString("title");
            tvTopbarTitle.setText(title);

            String btnLeftIcon = topbar.getJSONObject("btn_left").getString("icon");
            // The icon name is mapped through SkbApp.style.iconStr, then drawn tinted gray2.
            btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);//左边icon

            String btnRightText = topbar.getJSONObject("btn_right").getString("text");
            tvTopbarRight.setText(btnRightText);

            JSONArray area_list = correctionJsonObj.getJSONArray("area_list");
            if (area_list != null) {
                // fastjson maps each entry's keys onto CorrectionBean fields; the new list
                // replaces whatever the adapter held.
                List<CorrectionBean> correctionBeanList = area_list.toJavaList(CorrectionBean.class);
                correctionAdapter.clear();
                correctionAdapter.addAll(correctionBeanList);
            }
            String hintText = correctionJsonObj.getJSONObject("area_text").getString("text");
            etFeedback.setHint(hintText);
        }
        DensityUtil.dp2px(this, 5);
        // Every edit calls onTextChanged, which reruns the enable check.
        etFeedback.addTextChangedListener(this);
    }

    @Override
    public void doBusiness() {

    }

    /**
     * 事件监听
     *
     * @param v view
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left://左topbar按钮
                finish();
                break;
            case R.id.ll_topbar_right:
                String qid = qId;
                // Checked options are gathered in list order and joined with commas: with types 1,
                // 2, 3 and only 1 and 3 checked, the builder holds "1,3," and then "1,3"; with
                // none checked, type is an empty string.
                List<CorrectionBean> allData = correctionAdapter.getAllData();
                StringBuilder sb = new StringBuilder();
                List<Integer> valueList = new ArrayList<>();
                for (int i = 0; i < allData.size(); i++) {
                    CorrectionBean correctionBean = allData.get(i);
                    if (correctionBean.isChecked) {
                        valueList.add(correctionBean.type);
                    }
                }
                for (int i = 0; i < valueList.size(); i++) {
                    Integer integer = valueList.get(i);
                    sb.append(integer).append(",");
                }
                // 去掉末尾的逗号
                if (valueList.size() > 0) {
                    // The size check matters: on an empty builder setLength(-1) would throw.
                    sb.setLength(sb.length() - 1);
                }
                String type = sb.toString();
                // Payload shape: {"qid": id, "type": "1,3", "content": feedback text}, where
                // content may be empty.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("qid", qid);
                jsonObject.put("type", type);
                jsonObject.put("content", etFeedback.getText().toString());

                String param = jsonObject.toJSONString();
                // This activity gets the result in onResponse or onError, both of which stop the
                // loading indicator started below.
                Api api = new Api(unit.unitKey, "submit_correction",
                        param, this,
                        this);

                loading.start();
                api.request();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back just finishes the page, with no confirmation even if text was entered.
        finish();
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        loading.finish();
        // Expects {"rt":{"s":...,"d":{"msg":...}}}; getBooleanValue reads a missing s as false.
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        String msg = rt.getJSONObject("d").getString("msg");
        //弹出提示
        Alert.open(msg);
        // The message shows either way, but the page closes only on success, so after a failure
        // the user's choices and text stay for another try.
        if (s) {
            finish();
        }
    }

    @Override
    public void onError(String failed_result) {
        loading.finish();
        // The failure string is shown to the user as is.
        Alert.open(failed_result);
    }

    /**
     * 选中未选条目回调事件 按钮状态改变
     *
     * @param buttonView 条目
     * @param isChecked  按钮状态
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both parameters are ignored: the method rescans every bean, so a checkbox event and
        // onTextChanged's (null, false) call reach the same verdict. It reads isChecked from the
        // beans, so they must already hold the new state when this runs. Example: nothing checked
        // and text "a" enables the button; deleting the "a" disables it again.
        List<CorrectionBean> allData = correctionAdapter.getAllData();
        boolean tag = false;
        for (int i = 0; i < allData.size(); i++) {
            CorrectionBean correctionBean = allData.get(i);
            if (correctionBean.isChecked) {
                tag = true;
                // One checked item is enough, so the scan stops there.
                break;
            }
        }
        if (tag || etFeedback.getText().length()>0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        }else{
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * editText 文本改变监听事件
     * 改变确认按钮的状态是否可点击
     *
     * @param s      输入内容
     * @param start  开始位置
     * @param before 被替换的字符数
     * @param count  新输入的字符数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged runs after the text is replaced, so getText() inside the check already
        // includes this edit.
        onCheckedChanged(null, false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
