/*
 * Shows the answer sheet of an exam in one of two modes read from the intent. In submit mode the
 * sections come from the questionsData extra. The result given back to the caller is either the
 * tapped question's group and index or a submit flag. In parse mode the activity first asks the
 * server's parse action for the graded attempt, fills the score and ranking texts, and builds the
 * sections with their scores; taps then open ExamParseActivity. Texts come from the pages.answer
 * block of the unit data, keyed by mode.
 */
package cn.net.syreto.guide.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.exam_doexam.adapter.ExamAnswerAdapter;
import cn.net.syreto.guide.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer sheet of an exam (extra "mode"). "submit", while answering (extra "questionsData"):
 * which questions are answered; a number gives back {group, index} to show, the button gives
 * back "submit". "parse", once handed in: the score and ranking from the server's parse, each
 * section's score and its right and wrong questions; a number or the button opens the analysis.
 */
public class ExamAnswerActivity extends BaseActivity {
    /**
     * Either submit or parse; it also selects the keys title_ and btn_ followed by the mode in the
     * page data.
     */
    private String mode;
    private TextView tvTopbarTitle;
    private TextView tvResult;
    private TextView tvDesc;
    private EasyRecyclerView ervGroup;
    private Button btnNext;
    /** pages.answer of the unit data */
    private JSONObject pageData = new JSONObject();

    @Override
    public void initData(Bundle bundle) {
        mode = bundle.getString("mode");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_answer;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        tvResult = view.findViewById(R.id.tv_result);
        tvDesc = view.findViewById(R.id.tv_desc);
        ervGroup = view.findViewById(R.id.erv_group);
        btnNext = view.findViewById(R.id.btn_next);
        view.setBackgroundColor(Style.white1);
        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        tvResult.setTextSize(SkbApp.style.fontsize(60, false));
        tvResult.setTextColor(Style.themeA1);
        tvDesc.setTextSize(SkbApp.style.fontsize(28, false));
        tvDesc.setTextColor(Style.gray2);
        btnNext.setTextSize(SkbApp.style.fontsize(32, false));
        btnNext.setTextColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        ervGroup.setLayoutManager(new LinearLayoutManager(this));
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // In submit mode the bottom button hands the choice back, so the caller does the hand-in.
        // In parse mode it opens the analysis at the first question of the first section.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("submit".equals(mode)) {
                    setResult(RESULT_OK, new Intent().putExtra("submit", true));
                    finish();
                } else {
                    openParse(0, 0);
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // pageData keeps its empty default when the block is missing, so the lookups below still
        // have an object to read.
        JSONObject p = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.answer"));
        if (p != null) {
            pageData = p;
        }
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageData, "topbar.btn_left.icon")), Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        tvTopbarTitle.setText(JsonUtil.getJsonData(pageData, "title_" + mode));
        btnNext.setText(JsonUtil.getJsonData(pageData, "btn_" + mode));
        // Submit mode needs no server call: the header with score and ranking is hidden and no
        // section scores are passed.
        if ("submit".equals(mode)) {
            findViewById(R.id.ll_header_container).setVisibility(View.GONE);
            show(JSON.parseArray(getIntent().getStringExtra("questionsData"), ExerGroupBean.class), null);
            return;
        }
        loading.start();
        new Api(unit.unitKey, "parse", unit.constructParam, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                loading.finish();
                JSONObject res = JsonUtil.toJSONObject(result);
                // A null result means the text did not parse as JSON; rt.s false carries the
                // server's message in rt.d.msg.
                if (res == null) {
                    Alert.open("服务器忙");
                } else if (!res.getJSONObject("rt").getBooleanValue("s")) {
                    Alert.open(JsonUtil.getJsonData(res, "rt.d.msg"));
                } else {
                    JSONObject d = res.getJSONObject("rt").getJSONObject("d");
                    // Templates carry a placeholder. For example, a score template "[score] pts"
                    // with exam.score 86 shows "86 pts"; ranking works the same way.
                    tvResult.setText(JsonUtil.getJsonData(pageData, "score").replace("[score]", JsonUtil.getJsonData(d, "exam.score")));
                    tvDesc.setText(JsonUtil.getJsonData(pageData, "ranking").replace("[ranking]", JsonUtil.getJsonData(d, "exam.ranking")));
                    // One score per section in the order of groups, so the adapter can match them
                    // by position.
                    List<String> scores = new ArrayList<>();
                    JSONArray groups = d.getJSONArray("groups");
                    for (int g = 0; g < groups.size(); g++) {
                        scores.add(groups.getJSONObject(g).getString("score"));
                    }
                    // answers maps each question id to its graded answer, and questionsData sets
                    // each question's state from it.
                    show(ExamDoexamActivity.questionsData(groups, d.getJSONObject("answers")), scores);
                }
            }

            @Override
            public void onError(String message) {
                loading.finish();
                Alert.open(message);
            }
        }, this).request();
    }

    /** The sections; a number is a question to show (submit) or its analysis (parse). */
    private void show(List<ExerGroupBean> groups, List<String> scores) {
        ExamAnswerAdapter adapter = new ExamAnswerAdapter(this, scores, mode);
        adapter.setGridItemOnClickListener(new ExamAnswerViewHolder.GridItemOnClickListener() {
            @Override
            public void gridItemOnClick(AdapterView<?> adapterView, View view, int i, long l, int group) {
                // group is the section's position and i the question's position within it;
                // ExamDoexamActivity reads both extras to jump there.
                if ("submit".equals(mode)) {
                    setResult(RESULT_OK, new Intent().putExtra("group", group).putExtra("index", i));
                    finish();
                } else {
                    openParse(group, i);
                }
            }
        });
        ervGroup.setAdapter(adapter);
        adapter.addAll(groups);
    }

    /**
     * Passes the unit along with the section and question positions where the analysis starts.
     */
    private void openParse(int group, int index) {
        Intent intent = new Intent(this, ExamParseActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("group", group);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    public void reload(String options) {
    }
}
