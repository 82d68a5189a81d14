/*
 * Shows the result page of one exercise group and, depending on a setting, either the next group's
 * cover or an answer-sheet grid. It reads the page JSON from its arguments and the shared answer
 * state from the host activity's questionsData, indexed by cur_group_index. initData sets that
 * index from the JSON, and update, refreshWrongParseEnable and the click handlers rely on it, so
 * initData must run first. Tapping a parse button or a grid cell copies the group, keeps only
 * wrong answers when asked to, and opens ExerParseActivity with that list.
 */
package cn.net.syreto.guide.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerDataUtil;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.MyGridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExerGroupsummaryFragmentExer extends ExerBaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;

    @BindView(R.id.underline)
    View underline;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @BindView(R.id.fl_loading)
    FrameLayout flLoading;

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;

    @BindView(R.id.tv_answer_correct)
    TextView tvAnswerCorrect;

    @BindView(R.id.tv_correct)
    TextView tvCorrect;

    @BindView(R.id.tv_all_group)
    TextView tvAllGroup;

    @BindView(R.id.tv_answer_sum)
    TextView tvAnswerSum;

    @BindView(R.id.tv_correct_unit)
    TextView tvCorrectUnit;

    @BindView(R.id.tv_label1)
    TextView tvLabel1;

    @BindView(R.id.tv_label2)
    TextView tvLabel2;

    @BindView(R.id.iv_selection1)
    ImageView ivSelection1;

    @BindView(R.id.iv_selection2)
    ImageView ivSelection2;

    @BindView(R.id.ll_parse_left)
    LinearLayout llParseLeft;

    @BindView(R.id.ll_parse_right)
    LinearLayout llParseRight;

    @BindView(R.id.tv_parse1)
    TextView tvParse1;

    @BindView(R.id.tv_parse2)
    TextView tvParse2;

    @BindView(R.id.grid_question_number)
    MyGridView gridQuestionNumber;


    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;

    @BindView(R.id.ll_group_cover)
    LinearLayout llGroupCover;

    @BindView(R.id.ll_group_summary)
    LinearLayout llGroupSummary;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;

    /**
     * Index of this group in activity.questionsData. It is read from data.cur_group_index in
     * initData and used by every method that reads answers.
     */
    public int cur_group_index;

    /**
     * Created on first use and then reused; later refreshes swap its data instead of building a
     * new adapter.
     */
    private ExerGroupGridViewAdapter exerGroupGridViewAdapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String pageData;
    private boolean isLastGroup;
    private boolean mHasLoadedOnce;
    private int mCurIndex = -1;

    /**
     * pageData is a JSON string with the page at uiList[0]; isLastGroup decides whether a cover
     * for a following group is shown.
     */
    public static ExerGroupsummaryFragmentExer newInstance(String pageData, boolean isLastGroup) {
        ExerGroupsummaryFragmentExer fragment = new ExerGroupsummaryFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pageData);
        args.putBoolean(ARG_PARAM2, isLastGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageData = getArguments().getString(ARG_PARAM1);
            isLastGroup = getArguments().getBoolean(ARG_PARAM2);
        }
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    /*************************************************************
     ****************************视图****************************
     *************************************************************/

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exer_groupsummary, null);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView(){

        // 分割线 gray4
        underline.setBackgroundColor(Style.gray4);
        // 背景 白色
        flContainer.setBackgroundColor(Style.white1);
        // 顶部标题 黑色
        tvTopTitle.setTextColor(Style.black1);
        // The sp sizes are fields of the host activity, so the fragment must be attached before
        // initView runs.
        tvTopTitle.setTextSize(activity.sp60);
        // 答对数、正确率
        tvAnswerCorrect.setTextColor(Style.themeA1);
        tvAnswerCorrect.setTextSize(activity.sp72);
        tvCorrect.setTextColor(Style.themeA1);
        tvCorrect.setTextSize(activity.sp72);
        // 一共几组、题数、%
        tvAllGroup.setTextColor(Style.gray1);
        tvAllGroup.setTextSize(activity.sp36);
        tvAnswerSum.setTextColor(Style.gray1);
        tvAnswerSum.setTextSize(activity.sp28);
        tvCorrectUnit.setTextColor(Style.gray1);
        tvCorrectUnit.setTextSize(activity.sp28);
        tvLabel1.setTextColor(Style.gray2);
        tvLabel1.setTextSize(activity.sp32);
        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(activity.sp32);

        tvParse1.setTextColor(Style.white1);
        tvParse1.setTextSize(activity.sp32);
        tvParse2.setTextColor(Style.white1);
        tvParse2.setTextSize(activity.sp32);

        tvNexttext.setTextColor(Style.black1);
        tvNexttext.setTextSize(activity.sp48);

        tvTitle.setTextSize(activity.sp38);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(activity.sp28);
        tvSubtitle.setTextColor(Style.gray2);
        // 答题卡
        tvSheetTitle.setTextSize(activity.sp32);
        tvSheetTitle.setTextColor(Style.black1);

        // 布局完成后按高度生成圆角背景
        llParseLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llParseLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Drawable normal_img = DrawableUtil.generateDrawable(Style.themeA1, llParseLeft.getHeight()/2);
                llParseLeft.setBackground(normal_img);
            }
        });
        llParseRight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llParseRight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Drawable normal_img = DrawableUtil.generateDrawable(Style.themeA1, llParseRight.getHeight()/2);
                llParseRight.setBackground(normal_img);
            }
        });

        // Both selection icons load the same URL from the activity.
        String selctionBtnIconUrl = activity.selctionBtnIconUrl;
        Glide
                .with(SkbApp.getmContext())
                .load(selctionBtnIconUrl)
                .into(ivSelection1);
        Glide
                .with(SkbApp.getmContext())
                .load(selctionBtnIconUrl)
                .into(ivSelection2);

        gridQuestionNumber.setOnItemClickListener(this);
    }

    /**
     * 执行绑定
     */
    @Override
    public void startBindData() {
        // Runs once per fragment: initView, then initData, then isDataInitiated is set so repeat
        // calls do nothing.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {

            initView();

            initData();

            isDataInitiated = true;

            // 获取fl_container视图树
            ViewTreeObserver vto = flContainer.getViewTreeObserver();

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);// 停止监听

                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Recounts the group from the current answer list, so it reflects answers changed after the
     * page was first built. It depends on cur_group_index already being set by initData.
     */
    public void update() {

        int answerCorrectNum = 0;
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        int answerAllNum = questionListInfo.size();

        for(int i=0; i<questionListInfo.size(); i++){
            ExerGroupBean.QuestionBean questionBean = questionListInfo.get(i);
            // Only status 1 counts as correct; every other value leaves the count unchanged.
            if(questionBean.answerStatusCode == 1){
                answerCorrectNum++;
            }
        }

        tvAnswerCorrect.setText(answerCorrectNum + "");
        tvAnswerSum.setText("/" + answerAllNum + "道");

        // Percentage rounded half up: 7 correct of 9 gives 700/9 = 77.78, plus 0.5 is 78.28, and
        // the cast truncates it to 78. With an empty list both counts are 0, so 0*100.0/0 is NaN
        // and the int cast yields 0.
        int correct = (int) (answerCorrectNum * 100.0 / answerAllNum + 0.5);
        tvCorrect.setText(correct + "");

        // The grid is visible only when covers are off, so it is refreshed only in that case.
        if(!activity.exerStaticInfoBean.show_groupcover){

            // 更新答题卡
            if (exerGroupGridViewAdapter == null) {

                exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(
                        activity, R.layout.item_grid_group, questionListInfo);
                gridQuestionNumber.setAdapter(exerGroupGridViewAdapter);

                exerGroupGridViewAdapter.notifyDataSetChanged();
            } else {
                exerGroupGridViewAdapter.setGridData(questionListInfo);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            }
        }

        refreshWrongParseEnable();
    }

    private void initData(){

        // Unwraps uiList[0] into pageData, so the field then holds that entry and the dotted paths
        // below are relative to it.
        pageData = JsonUtil.toJSONObject(pageData).getJSONArray("uiList").getJSONObject(0).toJSONString();

        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
        String topTitle = JsonUtil.getJsonData(pageDataJsonObj, "data.group.title");

        String label1 = JsonUtil.getJsonData(pageDataJsonObj, "data.groupsummary.label1");
        String label2 = JsonUtil.getJsonData(pageDataJsonObj, "data.groupsummary.label2");

        String btn_parse1_text = JsonUtil.getJsonData(pageDataJsonObj, "data.groupsummary.btn_parse1.text");
        String btn_parse2_text = JsonUtil.getJsonData(pageDataJsonObj, "data.groupsummary.btn_parse2.text");

        String nexttext = JsonUtil.getJsonData(pageDataJsonObj, "data.groupsummary.nexttext");

        // fastjson's getIntValue returns 0 when the key is absent, which selects the first group.
        cur_group_index = JsonUtil.toJSONObject(pageData)
                .getJSONObject("data")
                .getIntValue("cur_group_index");

        tvTopTitle.setText(topTitle + "答题完成");
        tvLabel1.setText(label1);
        tvLabel2.setText(label2);

        tvNexttext.setText(nexttext);

        // 一共几组
        tvAllGroup.setText("共" + activity.questionsData.size() + "组");

        // Unlike update, this uses the group's stored correct count and the size of questionList
        // rather than a recount over questionListInfo.
        int answerCorrectNum = activity.questionsData.get(cur_group_index).answerCorrectNum;
        tvAnswerCorrect.setText(answerCorrectNum + "");
        // 当前组的总题数
        int answerAllNum = activity.questionsData.get(cur_group_index).questionList.size();
        tvAnswerSum.setText("/" + answerAllNum + "道");
        // 百分比
        int correct = (int) (answerCorrectNum * 100.0 / answerAllNum + 0.5);
        tvCorrect.setText(correct + "");
        tvCorrectUnit.setText("%");

        tvParse1.setText(btn_parse1_text);
        tvParse2.setText(btn_parse2_text);

        boolean show_groupcover = activity.exerStaticInfoBean.show_groupcover;

        // With show_groupcover, isLastGroup true hides everything; otherwise the next group's cover
        // is shown. Without it, the summary and grid are shown.
        if(show_groupcover){

            if(isLastGroup){
                // For the last group the underline, cover and summary are all hidden.
                underline.setVisibility(View.INVISIBLE);
                llGroupCover.setVisibility(View.INVISIBLE);
                llGroupSummary.setVisibility(View.INVISIBLE);
            } else {
                llGroupCover.setVisibility(View.VISIBLE);
                llGroupSummary.setVisibility(View.INVISIBLE);
                String title = JsonUtil.getJsonData(pageDataJsonObj, "data.next_group.title");
                String intro = JsonUtil.getJsonData(pageDataJsonObj, "data.next_group.intro");
                tvTitle.setText(title);
                tvSubtitle.setText(intro);
            }

        } else {
            llGroupCover.setVisibility(View.INVISIBLE);
            llGroupSummary.setVisibility(View.VISIBLE);

            // 更新答题卡
            if (exerGroupGridViewAdapter == null) {

                // Built with the group's live questionListInfo, the same list update later
                // recounts.
                exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(
                        activity, R.layout.item_grid_group, activity.questionsData.get(cur_group_index).questionListInfo);
                gridQuestionNumber.setAdapter(exerGroupGridViewAdapter);

                exerGroupGridViewAdapter.notifyDataSetChanged();
            } else {

                exerGroupGridViewAdapter.setGridData(activity.questionsData.get(cur_group_index).questionListInfo);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            }
        }

        // Called last, so the left button's enabled state matches the answers just shown.
        refreshWrongParseEnable();
    }


    /**
     * Enables the left button only when at least one question in the group has status 2 and
     * disables it otherwise; the right button is not touched here.
     */
    private void refreshWrongParseEnable() {

        // 更新查看解析是否可以使用
        boolean seeAnswer = false;
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        for(int i=0; i<questionListInfo.size(); i++){
            ExerGroupBean.QuestionBean questionBean = questionListInfo.get(i);
            if(questionBean.answerStatusCode == 2){
                seeAnswer = true;
                break;
            }
        }

        if(seeAnswer){
            llParseLeft.setEnabled(true);
        } else {
            llParseLeft.setEnabled(false);
        }
    }

    /**
     * The left button opens only the wrong answers (type 1) and the right button opens every
     * question (type 0); both start at position 0.
     */
    @OnClick({R.id.ll_parse_left, R.id.ll_parse_right})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_parse_left:

                openParseActivity(1, 0);
                break;

            case R.id.ll_parse_right:

                openParseActivity(0, 0);
                break;
        }
    }

    private void openParseActivity(int type, int position) {

        // Puts the activity's rtData into the shared ExerDataUtil instance before the new activity
        // starts, instead of passing it in the intent.
        ExerDataUtil.getInstance().setRtData(activity.rtData);

        // type==1，只返回错题，type==0，返回该组所有题
        String parseList = genParseList(cur_group_index, type);

        Intent intent = new Intent(activity, ExerParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("cur_group_index", cur_group_index);
        // group_size is the full group size even when parseList holds only the wrong answers.
        intent.putExtra("group_size", activity.questionsData.get(cur_group_index).questionList.size());
        intent.putExtra("parseList", parseList);
        intent.putExtra("pb_unitData", activity.pb_unitData);
        intent.putExtra("curSubmitDataNotePath", activity.curSubmitDataNotePath);
        intent.putExtra("unit", activity.unit);

        // Started from the activity, so the result arrives in the activity's onActivityResult with
        // EXER_PARSE_REQUEST_CODE.
        activity.startActivityForResult(intent, Config.EXER_PARSE_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    private String genParseList(int groupIndex, int type){

        ExerGroupBean curExerGroupBean = activity.questionsData.get(groupIndex);

        // Serializing and parsing back gives an independent copy, so the removals below leave
        // activity.questionsData unchanged.
        String data = JSON.toJSONString(curExerGroupBean);
        ExerGroupBean exerGroupBean = JsonUtil.toJSONObject(data, ExerGroupBean.class);

        if(type == 1){

            for (int i = 0; i < exerGroupBean.questionListInfo.size(); i++) {
                ExerGroupBean.QuestionBean questionBean = exerGroupBean.questionListInfo.get(i);

                // 1 正确  2 错误
                if(questionBean.answerStatusCode != 2){
                    // Removes the same index from both lists, treating them as parallel, where
                    // entry i of one matches entry i of the other; i-- revisits the slot the
                    // removal shifted down. For example, statuses [1, 2, 1] drop index 0, keep the
                    // 2 that moves to index 0, then drop the last entry, leaving [2].
                    exerGroupBean.questionListInfo.remove(i);
                    exerGroupBean.questionList.remove(i);
                    i--;
                }
            }
        }

        return JSON.toJSONString(exerGroupBean);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // A grid tap opens the full group (type 0) at the tapped question's position.
        openParseActivity(0, position);
    }
}
