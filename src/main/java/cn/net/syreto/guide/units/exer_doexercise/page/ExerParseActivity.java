/*
 * Shows the answer analysis for one group of exercise questions in a pager, where each page is one
 * run of consecutive questions sharing a material and may hold several child questions. Setup runs
 * in order: initData reads the extras and style values, initView binds the views, and doBusiness
 * loads configuration and answers, builds the page JSON strings and opens the page holding the
 * requested question. The Next button steps through a page's children before moving to the
 * following page, and finishes on the last one. Favourite, status and note changes pass through
 * the pages into this activity, which keeps them for the result sent back on exit.
 */
package cn.net.syreto.guide.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.ui.base.PagerPageFragment;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerciseParsePagerAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerCommonBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerDataUtil;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.syreto.guide.widgets.PullToRefreshViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The analysis of one group's questions (all, or the wrong ones: extra "parseList"), one page per
 * run of questions sharing a material, opened at extra "position". Favourite and consolidate
 * changes go to the submit queue and back to the caller (result 6, extras "submitData", "notes").
 */
public class ExerParseActivity extends BaseActivity implements PagerPageFragment.Host {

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
    @BindView(R.id.pull_refresh_viewpager)
    PullToRefreshViewPager mPullToRefreshViewPager;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.activity_exer_parse)
    FrameLayout activityExerParse;

    /**
     * Font sizes from the app style, computed once in initData, so initView can already use sp32.
     */
    public int sp24, sp28, sp30, sp32, sp28dynamic, sp30dynamic;
    public String favoriteActiveUrl, favoriteUrl, questionUrl, writenoteUrl;
    public int screenHeight, screentWidth;
    /** While the page asked for binds: the question to show on it; -1 after. */
    public int qd_position = -1;
    public ExerCommonBean exerCommonBean;
    /**
     * Stays true until doBusiness replaces it with the result of
     * ExerDoexerciseActivity.parsePermission.
     */
    public boolean isParsePermissions = true;
    public String correctionData;

    private int type;
    private int position;
    private int groupSize;
    private ExerGroupBean group;
    private String pb_unitData;
    private String curSubmitDataNotePath;
    private String curSubmitDataNoteValue;
    private JSONObject rtD;
    private JSONObject pageData = new JSONObject();
    /** qid -> {answer, favorite, wstatus} */
    private JSONObject submitData = new JSONObject(true);
    /**
     * Only the questions changed during this screen, keyed by qid; it holds the same inner objects
     * as submitData, so later edits show in both maps.
     */
    private final JSONObject changes = new JSONObject(true);
    /**
     * Maps a qid to the latest "self" note returned by the note screens; a later note for the same
     * qid replaces the earlier one.
     */
    private final JSONObject notes = new JSONObject(true);
    /**
     * One JSON string per pager page, filled by buildPages; the list index is the pager position.
     */
    private final List<String> pages = new ArrayList<>();
    private ExerciseParsePagerAdapter adapter;

    @Override
    public void initData(Bundle bundle) {
        type = bundle.getInt("type");
        position = bundle.getInt("position");
        groupSize = bundle.getInt("group_size");
        group = JsonUtil.toJSONObject(bundle.getString("parseList"), ExerGroupBean.class);
        pb_unitData = bundle.getString("pb_unitData");
        curSubmitDataNotePath = bundle.getString("curSubmitDataNotePath");
        curSubmitDataNoteValue = bundle.getString("curSubmitDataNoteValue");
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp28dynamic = SkbApp.style.fontsize(28, true);
        sp30dynamic = SkbApp.style.fontsize(30, true);
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("correction");
        writenoteUrl = SkbApp.style.icon("writenote");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_parse;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must run before any bound field is touched below.
        ButterKnife.bind(this, view);
        activityExerParse.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(sp32);
        tvTopbarTitle.setTextColor(Style.gray1);
        btnNext.setTextSize(sp32);
        btnNext.setTextColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        // Each page change updates the Next/Finish label.
        mPullToRefreshViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshNextButton();
            }
        });
    }

    @Override
    public void doBusiness() {
        JSONObject unitData = JsonUtil.toJSONObject(pb_unitData);
        JSONObject p = JsonUtil.toJSONObject(JsonUtil.getJsonData(unitData, "data.pages.doexercise"));
        // Without a doexercise configuration, pageData keeps its empty object, so later lookups on
        // it do not start from null.
        if (p != null) {
            pageData = p;
        }
        correctionData = JsonUtil.getJsonData(unitData, "data.pages.correction");
        // Type 1 selects the wrong-questions title; any other value selects the all-questions
        // title.
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitData, type == 1 ? "data.pages.parse.title_wrong" : "data.pages.parse.title_all"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageData, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);

        // Expects the shared runtime data to contain rt.d; every question, note and parseman
        // lookup below reads from it.
        rtD = ExerDataUtil.getInstance().getRtData().getJSONObject("rt").getJSONObject("d");
        exerCommonBean = JsonUtil.toJSONObject(rtD.getJSONObject("common"), ExerCommonBean.class);
        isParsePermissions = ExerDoexerciseActivity.parsePermission(exerCommonBean);
        // what was answered: handed over by the report, else the exercise's submit slot
        JSONObject stored = JsonUtil.toJSONObject(curSubmitDataNoteValue);
        if (stored == null) {
            stored = JsonUtil.toJSONObject(JsonUtil.getJsonData(Pdu.dp.getJsonObject(curSubmitDataNotePath), "data"));
        }
        // If neither source parses, submitData stays empty and getSubmitData returns "{}" for
        // every question.
        if (stored != null) {
            submitData = stored;
        }
        // Has to run before the adapter is made, because it fills pages and sets qd_position,
        // which the adapter receives.
        int target = buildPages();
        adapter = new ExerciseParsePagerAdapter(getSupportFragmentManager(), pages, qd_position);
        // each page's one fragment binds once: none is let go (see the answering page)
        mPullToRefreshViewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        mPullToRefreshViewPager.setAdapter(adapter);
        // Jumps straight to the target page without a scroll animation.
        mPullToRefreshViewPager.setCurrentItem(target, false);
        refreshNextButton();
    }

    /** One page per run of questions sharing a material; returns the page of "position". */
    private int buildPages() {
        int target = 0;
        JSONArray run = new JSONArray();
        String runQd = null;
        for (int i = 0; i < group.questionList.size(); i++) {
            JSONObject question = (JSONObject) JSON.toJSON(group.questionList.get(i));
            ExerGroupBean.QuestionBean info = group.questionListInfo.get(i);
            String qd = question.getString("qd");
            // A run closes when this question has no material id or a different one; for material
            // ids "a","a","","b" the pages become [q0,q1], [q2], [q3], so questions without a
            // material always stand alone.
            if (run.size() > 0 && (TextUtils.isEmpty(qd) || !qd.equals(runQd))) {
                pages.add(ExerDoexerciseActivity.page(run, rtD.getJSONObject("qd"), runQd));
                run = new JSONArray();
            }
            runQd = qd;
            // The open run becomes the next page, so its index is pages.size(), and qd_position is
            // the number of entries in the run before this question; for position 1 in the example
            // above, target is 0 and qd_position is 1.
            if (i == position) {
                target = pages.size();
                qd_position = run.size();
            }
            JSONObject child = new JSONObject(true);
            child.put("cur_question_index", info.groupQuestionIndex);
            child.put("group_size", groupSize);
            child.put("answerStatusCode", info.answerStatusCode);
            child.put("question", question);
            child.put("group_title", group.groupTitle);
            // The type configuration is looked up by the question's "t" value.
            child.put("question_type", JsonUtil.getJsonData(pageData, "question_type." + question.getString("t")));
            child.put("doexercise", pageData);
            JSONObject note = JsonUtil.getJSONObject(rtD.getJSONObject("notes"), question.getString("id"));
            // Gives every note both a "self" object and, when no note existed, an empty "other"
            // array.
            if (note == null) {
                note = new JSONObject(true);
                note.put("other", new JSONArray());
            }
            if (note.getJSONObject("self") == null) {
                note.put("self", new JSONObject());
            }
            child.put("note", note);
            JSONObject parseman = JsonUtil.getJSONObject(rtD.getJSONObject("parseman"), JsonUtil.getJsonData(question, "p.pm"));
            // An empty object stands in when there is no explanation entry for the question's
            // p.pm.
            child.put("parseman", parseman == null ? new JSONObject() : parseman);
            ExerDoexerciseActivity.item(3, child, run);
        }
        // Closes the last run; an empty group gives no pages and a target of 0.
        if (run.size() > 0) {
            pages.add(ExerDoexerciseActivity.page(run, rtD.getJSONObject("qd"), runQd));
        }
        return target;
    }

    /** Called by a page once bound: after the page asked for, the others open at their start. */
    @Override
    public void onPageBound(Fragment fragment) {
        // After the first page binds, pages bound later open at their first child and not at the
        // requested question.
        qd_position = -1;
        refreshNextButton();
    }

    /**
     * Returns null while the current page has no fragment yet or holds another fragment type.
     */
    private ExerParseDoexerciseParentFragment current() {
        Fragment item = PagerPageFragment.at(adapter, mPullToRefreshViewPager.getCurrentItem());
        return item instanceof ExerParseDoexerciseParentFragment ? (ExerParseDoexerciseParentFragment) item : null;
    }

    private boolean atLastQuestion() {
        ExerParseDoexerciseParentFragment f = current();
        // If the page or its child pager is not ready, it counts as being on its last child, so
        // the label depends only on the page index; otherwise the child position is compared with
        // the page's uiList length minus one.
        boolean lastChild = f == null || f.vpChildContent == null || f.vpChildContent.getAdapter() == null
                || f.curChildPagerPos >= JsonUtil.toJSONObject(pages.get(mPullToRefreshViewPager.getCurrentItem())).getJSONArray("uiList").size() - 1;
        return lastChild && mPullToRefreshViewPager.getCurrentItem() == pages.size() - 1;
    }

    private void refreshNextButton() {
        // Both labels come from the doexercise configuration.
        btnNext.setText(JsonUtil.getJsonData(pageData, atLastQuestion() ? "btn_next.finish" : "btn_next.next"));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.btn_next:
                ExerParseDoexerciseParentFragment f = current();
                int size = JsonUtil.toJSONObject(pages.get(mPullToRefreshViewPager.getCurrentItem())).getJSONArray("uiList").size();
                // Moves to the next child first, then to the next page, and leaves the screen only
                // from the last child of the last page.
                if (f != null && f.curChildPagerPos < size - 1) {
                    f.vpChildContent.setCurrentItem(f.curChildPagerPos + 1);
                } else if (mPullToRefreshViewPager.getCurrentItem() < pages.size() - 1) {
                    mPullToRefreshViewPager.setCurrentItem(mPullToRefreshViewPager.getCurrentItem() + 1);
                } else {
                    onBackPressed();
                    // Returns without refreshing because the activity is finishing.
                    return;
                }
                refreshNextButton();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set only when something changed; otherwise the caller gets the default
        // cancelled result.
        if (!changes.isEmpty() || !notes.isEmpty()) {
            // Reuses the launching intent as result data, so its original extras go back with the
            // two new ones.
            Intent data = getIntent();
            data.putExtra("submitData", changes.toJSONString());
            data.putExtra("notes", notes.toJSONString());
            setResult(Config.EXER_PARSE_RESULT_CODE, data);
        }
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    public String getSubmitData(String qid) {
        // Returns "{}" for a question with no stored record.
        JSONObject o = submitData.getJSONObject(qid);
        return o == null ? "{}" : o.toJSONString();
    }

    /** As on the exercise page: merges, and queues the records for the server. */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        JSONObject o = submitData.getJSONObject(qid);
        if (o == null) {
            o = new JSONObject(true);
            submitData.put(qid, o);
        }
        o.put("favorite", favorite);
        // A wstatus of 0 leaves any stored status as it was.
        if (wstatus != 0) {
            o.put("wstatus", wstatus);
        }
        changes.put(qid, o);
        // The node's data is the whole changes map, so the latest node written holds every
        // question changed on this screen.
        JSONObject node = new JSONObject(true);
        node.put("action", JsonUtil.getJsonData(rtD, "submit.action"));
        node.put("data", changes);
        // The queue name is the second dot-separated part of the note path, so "x.unit1.y" gives
        // "unit1_parse"; it falls back to the unit key when the path is empty, and the path must
        // contain at least one dot.
        String queue = TextUtils.isEmpty(curSubmitDataNotePath) ? unit.unitKey : curSubmitDataNotePath.split("\\.")[1];
        Pdu.dp.set(Pdu.dp.newSubmitQueue(queue + "_parse"), node);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the write-note and more-notes screens that carry a "self" note are
        // handled.
        if (data != null && (resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE || resultCode == Config.EXER_MORE_NOTE_RESULT_CODE) && data.getStringExtra("self") != null) {
            // the pages show the new note when they are made again
            JSONObject self = JsonUtil.toJSONObject(data.getStringExtra("self"));
            notes.put(data.getStringExtra("qId"), self);
            // Writes the note into the stored page strings for that question.
            ExerDoexerciseActivity.setNote(pages, data.getStringExtra("qId"), self);
            int pos = mPullToRefreshViewPager.getCurrentItem();
            ExerParseDoexerciseParentFragment f = current();
            // Keeps the child the user is on, so the rebuilt page reopens there; onPageBound
            // clears it again.
            qd_position = f == null ? -1 : f.curChildPagerPos;
            // A new adapter is needed because the existing fragments were built from the old page
            // strings.
            adapter = new ExerciseParsePagerAdapter(getSupportFragmentManager(), pages, qd_position);
            mPullToRefreshViewPager.setAdapter(adapter);
            // Replacing the adapter moves the pager back to the first page, so the saved index is
            // restored here without animation.
            mPullToRefreshViewPager.setCurrentItem(pos, false);
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }
}
