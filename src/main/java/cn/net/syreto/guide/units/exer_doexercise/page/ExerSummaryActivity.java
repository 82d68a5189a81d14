/*
 * Shows the result summary after an exercise and then submits the answers. initData reads the
 * bundle strings and parses the question groups from the ExerDataUtil singleton. initView binds
 * and styles the views, and doBusiness calls bindData, which fills the header from the summary
 * section of pb_unitData, counts questions and correct answers, fills the group list and sends
 * requestParam through Api. A successful response stores the first "nextbtns" command, and back
 * navigation runs that command instead of closing the page. Tapping a grid item or the
 * wrong-answer entry opens ExerParseActivity with a JSON copy of one group.
 */
package cn.net.syreto.guide.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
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
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerSummaryAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerDataUtil;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.units.exer_doexercise.viewholder.ExerSummaryViewHolder;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

/**
 * The two listener interfaces let the summary adapter's view holders call back into
 * gridItemOnClick and wrongParseOnClick.
 */
public class ExerSummaryActivity extends BaseActivity implements ExerSummaryViewHolder.GridItemOnClickListener, ExerSummaryViewHolder.WrongParseOnClickListener {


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
  @BindView(R.id.fl_nexttext_container)
  FrameLayout flNexttextContainer;
  @BindView(R.id.ll_back_container)
  LinearLayout llBackContainer;
  @BindView(R.id.fl_sheet_container)
  FrameLayout flSheetContainer;
  @BindView(R.id.ll_header_container)
  LinearLayout llHeaderContainer;
  @BindView(R.id.space_block1)
  View spaceBlock1;
  @BindView(R.id.tv_special_practice)
  TextView tvSpecialPractice;
  @BindView(R.id.tv_question_sum)
  TextView tvQuestionSum;
  @BindView(R.id.tv_correct_num)
  TextView tvCorrectNum;
  @BindView(R.id.tv_sheet_title)
  TextView tvSheetTitle;
  @BindView(R.id.erv_group)
  EasyRecyclerView ervGroup;
  @BindView(R.id.space_block2)
  View spaceBlock2;
  @BindView(R.id.underline1)
  View underline1;
  @BindView(R.id.tv_nexttext)
  TextView tvNexttext;
  @BindView(R.id.underline2)
  View underline2;
  @BindView(R.id.erv_btn)
  EasyRecyclerView ervBtn;
  @BindView(R.id.underline3)
  View underline3;
  @BindView(R.id.tv_back)
  TextView tvBack;
  @BindView(R.id.underline4)
  View underline4;
  @BindView(R.id.underline5)
  View underline5;
  @BindView(R.id.underline6)
  View underline6;
  @BindView(R.id.underline7)
  View underline7;
  @BindView(R.id.activity_exer_summary)
  LinearLayout activityExerSummary;

  /**
   * unitKey, action and requestParam go unchanged into the Api submit; the "data" member of
   * requestParam is also forwarded to the parse page.
   */
  private String unitKey;
  private String action;
  private String requestParam;
  /**
   * Holds unit JSON: bindData reads data.pages.summary from it, and it is forwarded unchanged to
   * the parse page.
   */
  private String pb_unitData;
  private String curSubmitDataNotePath;
  /**
   * Parsed once in initData and read by the counts, the adapter and genParseList; genParseList
   * filters a copy, so this list keeps every question.
   */
  private List<ExerGroupBean> questionsData;
  private ExerSummaryAdapter exerSummaryAdapter;
  /**
   * These are set only by a successful submit response. Until one arrives they are null: back
   * and onClick close the page.
   */
  private String nextbtns1cmdType;
  private String nextbtns1param;
  private String white1;

  @Override
  public void initData(Bundle bundle) {
    unitKey = bundle.getString("unitKey");
    action = bundle.getString("action");
    requestParam = bundle.getString("requestParam");
    pb_unitData = bundle.getString("pb_unitData");
    curSubmitDataNotePath = bundle.getString("curSubmitDataNotePath");

    // The question groups come from the shared ExerDataUtil instance, not from the bundle.
    String questionsDataStr = ExerDataUtil.getInstance().getQuestionData();

    questionsData = JSON.parseArray(questionsDataStr, ExerGroupBean.class);
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_exer_summary;
  }

  @Override
  public void initView(Bundle savedInstanceState, View view) {
    ButterKnife.bind(this, view);

    // The group list never scrolls vertically by itself.
    ervGroup.setLayoutManager(new LinearLayoutManager(this) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });

    // Each group gets a white 10dp divider with no side insets; setDrawLastItem(true) also draws
    // one after the last group.
    DividerDecoration itemDecoration = new DividerDecoration(Color.WHITE, DensityUtil.dp2px(this, 10.0F), 0, 0);

    itemDecoration.setDrawLastItem(true);
    ervGroup.addItemDecoration(itemDecoration);

    barLayout.setBackgroundColor(Style.white1);
    flSheetContainer.setBackgroundColor(Style.white1);
    flNexttextContainer.setBackgroundColor(Style.white1);
    llBackContainer.setBackgroundColor(Style.white1);

    tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
    tvTopbarTitle.setTextColor(Style.gray1);

    llHeaderContainer.setBackgroundColor(Style.green2);

    tvSpecialPractice.setTextSize(SkbApp.style.fontsize(28, false));
    tvSpecialPractice.setTextColor(Style.gray1);

    tvQuestionSum.setTextSize(SkbApp.style.fontsize(28, false));
    tvQuestionSum.setTextColor(Style.gray1);

    tvCorrectNum.setTextSize(SkbApp.style.fontsize(150, false));
    tvCorrectNum.setTextColor(Style.themeA1);

    tvSheetTitle.setTextSize(SkbApp.style.fontsize(32, false));
    tvSheetTitle.setTextColor(Style.black1);

    tvNexttext.setTextSize(SkbApp.style.fontsize(32, false));
    tvNexttext.setTextColor(Style.black1);

    topbarUnderline.setBackgroundColor(Style.gray4);
    underline1.setBackgroundColor(Style.gray4);
    underline2.setBackgroundColor(Style.gray4);
    underline3.setBackgroundColor(Style.gray4);
    underline4.setBackgroundColor(Style.gray4);
    underline5.setBackgroundColor(Style.gray4);
    underline6.setBackgroundColor(Style.gray4);
    underline7.setBackgroundColor(Style.gray4);

    spaceBlock1.setBackgroundColor(Style.gray5);
    spaceBlock2.setBackgroundColor(Style.gray5);

    tvBack.setTextSize(SkbApp.style.fontsize(28, false));
    tvBack.setTextColor(Style.gray1);

  }

  @Override
  public void doBusiness() {
    // The submit request is sent from bindData, so each doBusiness call submits again.
    bindData();

  }


  @Override
  public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

  }

  @Override
  public void reload(String options) {

  }


  /**
   * The top-left icon and the bottom back row both go through onBackPressed and share its
   * fallback.
   */
  @OnClick({R.id.ll_topbar_Left, R.id.ll_back_container})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_topbar_Left:
        // 点击左上角 back 按钮， 返回到 nextbtns[0] 的 页面
        onBackPressed();
        break;
      case R.id.ll_back_container:
        onBackPressed();
        break;
    }
  }

  /**
   * 点击返回时执行 nextbtns[0] 的命令
   */
  @Override
  public void onBackPressed() {
    // Until a successful submit sets the command, including after a failed or error response, back
    // behaves normally and closes the page.
    if (nextbtns1cmdType == null) {
      super.onBackPressed();
      return;
    }
    // With a command stored, it runs through Pdu.cmd with its JSON param instead of calling super.
    Pdu.cmd.run(this, nextbtns1cmdType, nextbtns1param);

  }

  @Override
  public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int adapterPosition) {
    // 打开一个解析界面
    openParseActivity(0, position, adapterPosition);

  }

  /**
   * 打开解析界面
   *
   * @param type      全部解析为0，错题为1
   * @param position  第几个题
   * @param cur_group_index 在哪个组
   */
  private void openParseActivity(int type, int position, int cur_group_index) {
    String parseList = genParseList(cur_group_index, type);

    Intent intent = new Intent(this, ExerParseActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("position", position);
    intent.putExtra("cur_group_index", cur_group_index);
    // group_size is the size of the unfiltered group, even when type 1 passes a shorter parseList.
    intent.putExtra("group_size", questionsData.get(cur_group_index).questionList.size());
    intent.putExtra("parseList", parseList);
    intent.putExtra("pb_unitData", pb_unitData);
    intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
    // 把提交的 data 传给解析界面
    intent.putExtra("curSubmitDataNoteValue", JsonUtil.getJsonData(JsonUtil.toJSONObject(requestParam), "data"));
    intent.putExtra("unit", unit);

    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_bottom, 0);
  }

  /**
   * 生成对应的解析列表json
   *
   * @param type 全部解析为0，错题为1
   */
  private String genParseList(int groupIndex, int type) {
    ExerGroupBean curExerGroupBean = questionsData.get(groupIndex);
    // Serializing and parsing back gives an independent copy, so the removals below do not change
    // questionsData or the adapter.
    String data = JSON.toJSONString(curExerGroupBean);
    ExerGroupBean exerGroupBean = JsonUtil.toJSONObject(data, ExerGroupBean.class);

    // In wrong-answer mode, only entries whose answerStatusCode is 2 are kept.
    if (type == 1) {
      for (int i = 0; i < exerGroupBean.questionListInfo.size(); i++) {
        ExerGroupBean.QuestionBean questionBean = exerGroupBean.questionListInfo.get(i);

        if (questionBean.answerStatusCode != 2) {
          // The same index is removed from both lists to keep them aligned. i-- rechecks the
          // element that shifted into slot i; for statuses [1,2,0], index 0 is removed, then 2 is
          // kept at 0, then 0 is removed at 1, leaving [2].
          exerGroupBean.questionListInfo.remove(i);
          exerGroupBean.questionList.remove(i);

          i--;
        }

      }

    }

    return JSON.toJSONString(exerGroupBean);
  }

  @Override
  public void wrongParseOnClick(int adapterPosition) {
    // 打开一个解析界面
    openParseActivity(1, 0, adapterPosition);
  }

  private void bindData() {
    JSONObject summaryJsonObj = JsonUtil.toJSONObject(pb_unitData).getJSONObject("data").getJSONObject("pages").getJSONObject("summary");

    JSONObject topbarJsonObj = summaryJsonObj.getJSONObject("topbar");
    String btn_left1 = topbarJsonObj.getJSONObject("btn_left").getString("icon");

    btn_left1 = SkbApp.style.iconStr(btn_left1);
    CommonUtil.bindImgWithColor(btn_left1, Style.gray2, ivTopbarLeft);

    String topbar_title = topbarJsonObj.getString("title");

    tvTopbarTitle.setText(topbar_title);

    // Only questionSum from this loop reaches the screen; correctNum is reset and counted again
    // below from the per-question status.
    int correctNum = 0; // 正确的个数
    int questionSum = 0; // 总的
    for (int i = 0; i < questionsData.size(); i++) {
      ExerGroupBean exerGroupBean = questionsData.get(i);

      correctNum += exerGroupBean.answerCorrectNum;
      questionSum += exerGroupBean.questionListInfo.size();

    }
    // Two groups of 5 and 3 questions give "道/8道"; the correct count is shown in its own view.
    tvQuestionSum.setText("道/" + questionSum + "道");

    String areatitle1 = summaryJsonObj.getString("areatitle1");

    tvSheetTitle.setText(areatitle1);

    // The first call creates the adapter and registers both callbacks; later calls notify and then
    // replace the items below.
    if (exerSummaryAdapter == null) {
      exerSummaryAdapter = new ExerSummaryAdapter(this);
      ervGroup.setAdapter(exerSummaryAdapter);
      exerSummaryAdapter.setGridItemOnClickListener(this);
      exerSummaryAdapter.setWrongParseOnClickListener(this);
    } else {
      exerSummaryAdapter.notifyDataSetChanged();
    }

    // clear followed by addAll replaces the items instead of appending a second copy.
    exerSummaryAdapter.clear();
    exerSummaryAdapter.addAll(questionsData);

    // 计算正确的个数
    correctNum = 0;
    for (int i = 0; i < questionsData.size(); i++) {

      for (int j = 0; j < questionsData.get(i).questionListInfo.size(); j++) {
        ExerGroupBean.QuestionBean questionBean = questionsData.get(i).questionListInfo.get(j);

        // A question counts as correct only when its answerStatusCode is 1, across every group.
        if (questionBean.answerStatusCode == 1) {
          correctNum++;
        }
      }
    }

    // Concatenating with "" passes text; setText(int) would treat the number as a resource id.
    tvCorrectNum.setText("" + correctNum);

    String areatitle2 = summaryJsonObj.getString("areatitle2");

    tvNexttext.setText(areatitle2);

    final Api api = new Api(unitKey, action, requestParam, new ApiCallBack() {
      @Override
      public void onResponse(String success_result, boolean dp_isupdated) {
        try {
          // A failure while closing the loading indicator is only logged, so the result is still
          // parsed.
          loading.finish();
        } catch (Exception e) {
          LogUtil.e("loading finish 失败");
        }
        LogUtil.e("提交答案结果：" + success_result);

        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);

        // On an unparsable result the stored command stays null, so back still just closes the
        // page.
        if (jsonObject == null) {
          Alert.open("服务器忙");
          return;
        }

        boolean status = jsonObject.getJSONObject("rt").getBooleanValue("s");

        if (status) {
          // Only the first entry of rt.d.nextbtns is kept, as a command type and its param
          // serialized back to a JSON string.
          JSONObject nextbtns1JsonObj = jsonObject.getJSONObject("rt").getJSONObject("d").getJSONArray("nextbtns").getJSONObject(0);
          nextbtns1cmdType = nextbtns1JsonObj.getString("cmdType");
          nextbtns1param = nextbtns1JsonObj.getJSONObject("param").toJSONString();
        } else {
          // On a failed status, the message at rt.d.msg is shown and no command is stored.
          String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
          Alert.open(msg);
        }
      }

      @Override
      public void onError(String failed_result) {
        // On error, only the loading indicator is closed; back keeps closing the page.
        loading.finish();
      }
    }, this);
    // The indicator starts before the request, so either callback can finish it.
    loading.start();
    api.request();
  }
}
