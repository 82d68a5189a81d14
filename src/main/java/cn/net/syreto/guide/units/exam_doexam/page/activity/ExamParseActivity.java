/*
 * Shows the server's analysis of a handed-in exam as a two-level pager, built from one "parse" API
 * answer. onConstructUnitData reads the page texts, requests the parse, keeps its rt.d in rtD, and
 * then has buildPages flatten every section into page strings in uiData, which back the adapter.
 * setVpCurrent and onPageBound work together through restoreChild to open a given question, even
 * on a page that is not yet bound. next() and refreshBottomButton move and label through child
 * pages first, then outer pages. Favourite changes build up in submitData and changes and are
 * queued; written notes are patched into uiData and the pages are rebound.
 */
package cn.net.syreto.guide.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.ui.base.PagerPageFragment;
import cn.net.syreto.guide.units.exam_doexam.adapter.page.ExamParsePagerAdapter;
import cn.net.syreto.guide.units.exam_doexam.page.fragment.ExamParseBaseFragment;
import cn.net.syreto.guide.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The analysis of an exam handed in (the server's parse), opened at extras "group" and "index":
 * per section a cover with its answer sheet, then its questions with the correct answer, the
 * user's (right or wrong), the analysis and the notes. Favourites go to the submit queue.
 */
public class ExamParseActivity extends BaseActivity implements PagerPageFragment.Host {

    public Button btnNext;
    public ViewPager vpContent;
    public List<String> uiData = new ArrayList<>();
    public int curPagePos;
    /**
     * Set to 3 again by every nextType2Or3 call, whatever its arguments.
     */
    public int nextType = 3;
    /**
     * Filled from ScreenUtils in initData.
     */
    public int screenHeight, screentWidth;
    public int sp24, sp28, sp30, sp32;
    /**
     * Icon addresses from the app style, cached once in initData.
     */
    public String favoriteActiveUrl, favoriteUrl, questionUrl, writenoteUrl;
    public boolean isParsePermissions = true;
    /**
     * The unit's data.pages.correction text; it is null when the unit data has none.
     */
    public String correctionData;

    private ExamParsePagerAdapter pagerAdapter;
    /** rt.d of the parse answer */
    private JSONObject rtD;
    /** pages.doexam of the unit data */
    private JSONObject pageData = new JSONObject();
    /** qid -> {favorite} */
    private JSONObject submitData = new JSONObject(true);
    /**
     * Every favourite change made since the activity was created, kept per qid in insertion order.
     * A later change to the same qid replaces the earlier one, and the whole object is queued on
     * each change.
     */
    private final JSONObject changes = new JSONObject(true);
    /** page index of each section's first question page */
    private final List<Integer> groupStart = new ArrayList<>();
    /** the child to show once the current page is bound, or -1 */
    private int restoreChild = -1;

    /**
     * Caches screen size, the four font sizes and the icon addresses into the public fields.
     */
    @Override
    public void initData(Bundle bundle) {
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("correction");
        writenoteUrl = SkbApp.style.icon("writenote");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    /**
     * The page listener keeps curPagePos and the button text in step with swipes as well as with
     * next().
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        btnNext = view.findViewById(R.id.btn_next);
        vpContent = view.findViewById(R.id.vp_content);
        TextView title = view.findViewById(R.id.tv_topbar_title);
        title.setTextSize(SkbApp.style.fontsize(36, false));
        title.setTextColor(Style.gray1);
        view.setBackgroundColor(Style.white1);
        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        btnNext.setTextSize(sp32);
        btnNext.setTextColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                refreshBottomButton();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * pageData keeps its empty default when the unit has no doexam page, so later lookups in it
     * find nothing rather than failing on null.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitData = JsonUtil.toJSONObject(curUnitData);
        JSONObject p = JsonUtil.toJSONObject(JsonUtil.getJsonData(unitData, "data.pages.doexam"));
        if (p != null) {
            pageData = p;
        }
        correctionData = JsonUtil.getJsonData(unitData, "data.pages.correction");
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(JsonUtil.getJsonData(unitData, "data.pages.parse.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageData, "topbar.btn_left.icon")), Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        loading.start();
        // Everything after this waits for the response; until then rtD, uiData and pagerAdapter
        // are unset.
        new Api(unit.unitKey, "parse", unit.constructParam, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                loading.finish();
                JSONObject res = JsonUtil.toJSONObject(result);
                if (res == null) {
                    Alert.open("服务器忙");
                } else if (!res.getJSONObject("rt").getBooleanValue("s")) {
                    Alert.open(JsonUtil.getJsonData(res, "rt.d.msg"));
                } else {
                    rtD = res.getJSONObject("rt").getJSONObject("d");
                    if (rtD.getJSONObject("user") != null) {
                        // An answer without a user object leaves submitData as the empty map it
                        // started as.
                        submitData = rtD.getJSONObject("user");
                    }
                    buildPages();
                    pagerAdapter = new ExamParsePagerAdapter(getSupportFragmentManager(), uiData);
                    // each page's one fragment binds once: none is let go (see the answering page)
                    vpContent.setOffscreenPageLimit(uiData.size());
                    vpContent.setAdapter(pagerAdapter);
                    // The section index is clamped to the last section, so group 5 with three
                    // sections opens section 2. groupStart holds each section's first question
                    // page, not its cover.
                    int group = getIntent().getIntExtra("group", 0);
                    setVpCurrent(groupStart.get(Math.min(group, groupStart.size() - 1)), getIntent().getIntExtra("index", 0));
                    refreshBottomButton();
                }
            }

            @Override
            public void onError(String message) {
                loading.finish();
                Alert.open(message);
            }
        }, this).request();
    }

    /**
     * Each section adds one cover page, followed by its question pages. A cover is added at index
     * n, and n + 1 is recorded as where its questions start, so the first section gives cover 0
     * and start 1. Questions with the same non-empty qd that follow each other share one page. A
     * question with an empty or null qd always closes the open run and starts its own page, so qd
     * values A, A, empty, B, B give the pages [A, A], [empty], [B, B].
     */
    private void buildPages() {
        uiData.clear();
        groupStart.clear();
        JSONArray groups = rtD.getJSONArray("groups");
        // questionsData is read by section index g, and its questionListInfo by question index q,
        // so both must line up with groups and their questions.
        List<ExerGroupBean> questionsData = ExamDoexamActivity.questionsData(groups, rtD.getJSONObject("answers"));
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            ExerGroupBean bean = questionsData.get(g);
            JSONObject sheet = new JSONObject(true);
            sheet.put("groupTitle", bean.groupTitle);
            sheet.put("questionListInfo", bean.questionListInfo);
            JSONObject cover = new JSONObject(true);
            JSONObject title = new JSONObject(true);
            title.put("title", group.getString("title"));
            title.put("intro", group.getString("intro"));
            cover.put("group", title);
            cover.put("question", sheet);
            // The cover's index is the page where its section's questions begin, which is the same
            // value as groupStart.
            cover.put("index", uiData.size() + 1);
            groupStart.add(uiData.size() + 1);
            uiData.add(ExerDoexerciseActivity.page(ExerDoexerciseActivity.item(2, cover, new JSONArray()), null, null));
            JSONArray questions = group.getJSONArray("questions");
            JSONArray run = new JSONArray();
            String runQd = null;
            for (int q = 0; q < questions.size(); q++) {
                JSONObject question = questions.getJSONObject(q);
                String qd = question.getString("qd");
                // run only grows through the item call at the end of the loop. A non-empty run is
                // flushed as a page before a question whose qd breaks the sequence is added.
                if (run.size() > 0 && (TextUtils.isEmpty(qd) || !qd.equals(runQd))) {
                    uiData.add(ExerDoexerciseActivity.page(run, rtD.getJSONObject("qd"), runQd));
                    run = new JSONArray();
                }
                runQd = qd;
                String qid = question.getString("id");
                JSONObject child = new JSONObject(true);
                child.put("cur_question_index", q);
                child.put("group_size", questions.size());
                child.put("answerStatusCode", bean.questionListInfo.get(q).answerStatusCode);
                child.put("question", question);
                child.put("group_title", group.getString("title"));
                child.put("question_type", JsonUtil.getJsonData(pageData, "question_type." + question.getString("t")));
                child.put("max_size", String.valueOf(questions.size()));
                child.put("doexam", pageData);
                // A question with no note gets an empty other list. Any note without self, new or
                // from the server, gets an empty self object.
                JSONObject note = JsonUtil.getJSONObject(rtD.getJSONObject("notes"), qid);
                if (note == null) {
                    note = new JSONObject(true);
                    note.put("other", new JSONArray());
                }
                if (note.getJSONObject("self") == null) {
                    note.put("self", new JSONObject());
                }
                child.put("note", note);
                // The parse author is looked up by the question's own p.pm key.
                child.put("parseman", JsonUtil.getJSONObject(rtD.getJSONObject("parseman"), JsonUtil.getJsonData(question, "p.pm")));
                ExerDoexerciseActivity.item(3, child, run);
            }
            // Flushes the section's final run, which the loop never flushes itself.
            if (run.size() > 0) {
                uiData.add(ExerDoexerciseActivity.page(run, rtD.getJSONObject("qd"), runQd));
            }
        }
    }

    /**
     * Parses the page string again on every call; the result is the number of questions in that
     * page's uiList.
     */
    private int size(int page) {
        return JsonUtil.toJSONObject(uiData.get(page)).getJSONArray("uiList").size();
    }

    /**
     * Shows question childIndex of the section whose questions start at page parentPageIndex
     * (a section's questions may run over several pages).
     */
    public void setVpCurrent(int parentPageIndex, int childIndex) {
        // Walks forward through page sizes until the child index fits. For example, with a start
        // of 1, page sizes 3 and 2, and childIndex 4, c becomes 1 on page 2. The walk does not
        // stop at a section boundary, and it stops at the last page even when c is still too
        // large.
        int p = parentPageIndex;
        int c = childIndex;
        while (p < uiData.size() - 1 && c >= size(p)) {
            c -= size(p);
            p++;
        }
        // restoreChild is kept so that a page that is not yet bound picks up the child in
        // onPageBound. A page that is already bound gets it at once below.
        restoreChild = c;
        curPagePos = p;
        vpContent.setCurrentItem(p, false);
        Fragment f = PagerPageFragment.at(pagerAdapter, p);
        if (f instanceof ExamParseBaseFragment && ((ExamParseBaseFragment) f).isDataInitiated) {
            onPageBound((ExamParseBaseFragment) f);
        }
    }

    /** Called by a page once its data is bound: the question asked for is shown on it. */
    @Override
    public void onPageBound(Fragment fragment) {
        // Every page binds, because the offscreen limit covers them all, so only the current page
        // may use restoreChild.
        if (fragment != PagerPageFragment.at(pagerAdapter, curPagePos)) {
            return;
        }
        if (restoreChild >= 0 && fragment instanceof ExamParseParentFragmentExer) {
            ((ExamParseParentFragmentExer) fragment).setCurrent(restoreChild);
        }
        // Cleared after one use, so later binds of the same page do not jump back to it.
        restoreChild = -1;
        refreshBottomButton();
    }

    private String label(String key) {
        return JsonUtil.getJsonData(pageData, "btn_next." + key);
    }

    /**
     * True only on the last outer page when its child is at or past its last question. A page
     * other than a question parent counts as child 0.
     */
    private boolean last() {
        Fragment f = PagerPageFragment.at(pagerAdapter, curPagePos);
        int child = f instanceof ExamParseParentFragmentExer ? ((ExamParseParentFragmentExer) f).curChildPagerPos : 0;
        return curPagePos == uiData.size() - 1 && child >= size(curPagePos) - 1;
    }

    private void refreshBottomButton() {
        btnNext.setText(label(last() ? "done" : "next"));
    }

    /** The analysis has no grading: the next question, the next section, or the end. */
    public String nextType2Or3(int nextDataType, int childPos, JSONArray uiList, String childIndex, String childMaxSize) {
        // No grading branch here: the label is always "next", and the arguments are not read.
        nextType = 3;
        return label("next");
    }

    /**
     * The arguments are ignored; the label depends only on whether the current position is the
     * last one.
     */
    public String lastQ2CalBtnText(String qid, int nextDataType) {
        return label(last() ? "done" : "next");
    }

    /**
     * Moves within the current page's questions first, then to the next outer page. On the very
     * last one it leaves through onBackPressed, which matches the "done" label.
     */
    private void next() {
        Fragment f = PagerPageFragment.at(pagerAdapter, curPagePos);
        if (f instanceof ExamParseParentFragmentExer) {
            ExamParseParentFragmentExer parent = (ExamParseParentFragmentExer) f;
            if (parent.curChildPagerPos < parent.curChildPagerTotal - 1) {
                parent.vpChildContent.setCurrentItem(parent.curChildPagerPos + 1);
                return;
            }
        }
        if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            onBackPressed();
        }
    }

    /** The user's answer {a, r} to a question, or null when it was not answered. */
    public JSONObject getParseAnswer(String qid) {
        // Looks the qid up in the parse's answers; it is null for a question with no entry there.
        return JsonUtil.getJSONObject(rtD.getJSONObject("answers"), qid);
    }

    /**
     * Returns "{}" for a question with no stored state, so callers always get parseable JSON.
     */
    public String getSubmitData(String qid) {
        JSONObject o = submitData.getJSONObject(qid);
        return o == null ? "{}" : o.toJSONString();
    }

    /** A favourite set or cleared: kept, and queued as the exercises queue theirs. */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // answer and wstatus are not used; only the favourite flag is stored.
        JSONObject o = submitData.getJSONObject(qid);
        if (o == null) {
            o = new JSONObject(true);
            submitData.put(qid, o);
        }
        o.put("favorite", favorite);
        // The node sent carries all changes so far, not only this one. For example, favouriting
        // q1, then q2, then unfavouriting q1 queues {q1: false, q2: true}.
        JSONObject change = new JSONObject(true);
        change.put("favorite", favorite);
        changes.put(qid, change);
        JSONObject node = new JSONObject(true);
        node.put("action", "submit_exercise");
        node.put("data", changes);
        // The queue is named after the unit key with "_parse", so it is kept apart from the unit's
        // other submit queues.
        Pdu.dp.set(Pdu.dp.newSubmitQueue(unit.unitKey + "_parse"), node);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two note result codes are handled, and only when they carry a self note.
        if (data == null || (resultCode != Config.EXER_WRITE_NOTE_RESULT_CODE && resultCode != Config.EXER_MORE_NOTE_RESULT_CODE) || data.getStringExtra("self") == null) {
            return;
        }
        // a note written: the pages show it when they are made again
        ExerDoexerciseActivity.setNote(uiData, data.getStringExtra("qId"), JsonUtil.toJSONObject(data.getStringExtra("self")));
        // The child position is captured before the pages are rebuilt, so that onPageBound returns
        // the user to the same question.
        Fragment f = PagerPageFragment.at(pagerAdapter, curPagePos);
        restoreChild = f instanceof ExamParseParentFragmentExer ? ((ExamParseParentFragmentExer) f).curChildPagerPos : -1;
        pagerAdapter.setuiDataList(uiData, true);
        vpContent.setCurrentItem(curPagePos, false);
    }

    @Override
    public void reload(String options) {
    }
}
