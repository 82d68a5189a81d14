/*
 * Shows a feedback form. initData records the screen height, and initView binds and styles the
 * views and sizes the text box to a quarter of that height, so initData must run first.
 * onConstructUnitData reads the unit's JSON to fill the top bar, the hint and description, and the
 * button list. Typing enables the top-bar submit button. Tapping it sends the trimmed text through
 * an Api "submit" call, and a successful reply runs the same back command that the top-bar left
 * button and the system back key run.
 */
package cn.net.syreto.guide.units.user_feedback.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.syreto.guide.units.user_feedback.adapter.UserFeedbackAdapter;
import cn.net.syreto.guide.units.user_feedback.model.FeedbackBtnBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class UserFeedbackActivity extends BaseActivity implements TextWatcher {
    /**
     * Back command type and parameter, set only in onConstructUnitData; until then they are null
     * and are passed as null to Pdu.cmd.run.
     */
    private String btn_left_cmdType, btn_left_param;//顶栏返回按钮指令
    //顶部导航栏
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;

    @BindView(R.id.activity_user_feedback)
    LinearLayout activityUserFeedback;

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    /**
     * Set in initData and read by initView to size the feedback box.
     */
    private int screenHeight;
    @BindView(R.id.left_line)
    View leftLine;
    @BindView(R.id.right_line)
    View rightLine;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    /**
     * Created in initView; onConstructUnitData calls clear and addAll on it, so initView must have
     * run first.
     */
    private UserFeedbackAdapter userFeedbackAdapter;

    @Override
    public void onConstructUnitData(String unitDataUpdatedPack, boolean unitDataSynced, String unitServerSyncedData) {
        //UI 数据 更新
        LogUtil.e("curUnitData       " + unitDataUpdatedPack);
        // Each value below is read by a dotted path such as "data.topbar.title" into this parsed
        // object.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(unitDataUpdatedPack);
        //cmd
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        //顶部 topbar
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // The icon name is mapped through the app style before being drawn in gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(topbar_title);
        String btn_right_text = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_text);
        //区域描述
        String areaText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_text.text1");
        String areaText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_text.text2");
        etFeedback.setHint(areaText1);
        tvDescription.setText(areaText2);
        //反馈按钮列表
        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
        LogUtil.e("area_list       " + area_list);
        // If parsing yields null, the block is skipped and the adapter keeps its current items.
        List<FeedbackBtnBean> btnBeanList = JsonUtil.toJSONArray(area_list, FeedbackBtnBean.class);
        if (btnBeanList != null) {
            //废弃qq2
            for (int i = 0; i < btnBeanList.size(); i++) {
                if (btnBeanList.get(i).type.equals("qq_group2")) {
                    btnBeanList.remove(i);
                    i--;
                }
            }
            // Clearing before addAll replaces the list, so a repeated data callback does not
            // duplicate buttons.
            userFeedbackAdapter.clear();
            userFeedbackAdapter.addAll(btnBeanList);
        }

    }

    @Override
    public void reload(String unitDataUpdatedPack) {

    }


    @Override
    public void initData(Bundle bundle) {
        screenHeight = ScreenUtils.getScreenHeight();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserFeedback.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        // The submit text gets a three-color state list, and its enabled flags start false below
        // until onTextChanged sees text.
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);

        tvDescription.setTextSize(SkbApp.style.fontsize(28, false));
        tvDescription.setTextColor(Style.gray2);

        leftLine.setBackgroundColor(Style.gray3);
        rightLine.setBackgroundColor(Style.gray3);

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // Created only on the first initView; a later call keeps the existing adapter and its
        // items and just notifies it.
        if (userFeedbackAdapter == null) {
            userFeedbackAdapter = new UserFeedbackAdapter(this);
            ervBtn.setAdapter(userFeedbackAdapter);
        } else {
            userFeedbackAdapter.notifyDataSetChanged();
        }
        ViewGroup.LayoutParams layoutParams = etFeedback.getLayoutParams();
        // For a 1920-pixel-tall screen, the feedback box is 480 pixels high; if screenHeight were
        // still 0, the box would get height 0.
        layoutParams.height = screenHeight / 4;
        etFeedback.setLayoutParams(layoutParams);
        // The activity is its own watcher; only onTextChanged does work.
        etFeedback.addTextChangedListener(this);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * ButterKnife attaches this to both top-bar containers, and the switch tells them apart by
     * view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_topbar_right:
                // Trimming makes whitespace-only input count as empty, so it raises the alert even
                // though onTextChanged enabled the button for it.
                String feedbackContent = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedbackContent)) {
                    Alert.open("内容不能为空");
                } else {
                    // The request body is JSON of the form {"content": text}, sent under the
                    // unit's key with action "submit".
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("content", feedbackContent);
                    Api api = new Api(unit.unitKey, "submit", jsonObject.toString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean dp_isupdated) {
                            loading.finish();
                            // The reply must have the shape {"rt": {"s": boolean, "d": {"msg":
                            // text}}}. msg is shown either way, and only s true runs the back
                            // command.
                            JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                            boolean s = rt.getBooleanValue("s");
                            String msg = rt.getJSONObject("d").getString("msg");
                            Alert.open(msg);
                            if (s) {
                                Pdu.cmd.run(UserFeedbackActivity.this, btn_left_cmdType, btn_left_param);
                            }

                        }

                        @Override
                        public void onError(String failed_result) {
                            // On failure the spinner stops, the failure text is shown, and the
                            // form stays with its text so the user can retry.
                            loading.finish();
                            Alert.open(failed_result);
                        }
                    }, this);
                    // The request is sent first and the loading indicator is shown right after;
                    // both callbacks call loading.finish.
                    api.request();
                    loading.start();
                }
                break;
            default:
        }
    }


    @Override
    public void onBackPressed() {
        // System back runs the configured back command instead of the default behavior, since
        // super is not called.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    /***********************************************************************************************  意见反馈EditText监听 start
     ///////////////////////////////////////////////////////////////////////////////////////////////
     //**********************************************************************************************/

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled exactly when the box holds at least one character; it reads
        // etFeedback directly rather than s, which carries the same text.
        if (etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

/***********************************************************************************************  意见反馈EditText监听 end
 ///////////////////////////////////////////////////////////////////////////////////////////////
 //**********************************************************************************************/
}
