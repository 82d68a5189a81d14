/*
 * Runs the answering of a mock exam from the cover's init answer. onConstructUnitData copies the
 * saved per-question records into submitData, builds one JSON page text per pager page in uiData,
 * and sets up the pager. A restart clears the saved answers and saves at once; otherwise an
 * attempt begun opens at its first unanswered question. Page fragments call back through
 * onPageBound and the submit-data methods, and writeProgress writes each record change to the
 * submit queue with the time used. The next button walks questions, then pages, then handIn, which
 * sends submit and opens the result in parse mode.
 */
package cn.net.syreto.guide.units.exam_doexam.page.activity;

import android.app.Activity;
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
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.pdu.widget.Confirm;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.ui.base.PagerPageFragment;
import cn.net.syreto.guide.units.exam_doexam.adapter.page.ExamDoPagerAdapter;
import cn.net.syreto.guide.units.exam_doexam.page.fragment.ExamBaseFragment;
import cn.net.syreto.guide.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answering a mock exam (extras "rtData": the cover's init answer, "restart"). One group cover
 * per section, then its questions, a page per run of questions sharing a material. Answers are
 * graded silently; with favourites and the time used they go to the submit queue as the attempt
 * begun (submit_exam_progress), until the exam is handed in ("submit", then the score).
 */
public class ExamDoexamActivity extends BaseActivity implements PagerPageFragment.Host {

    public Button btnNext;
    public ViewPager vpContent;
    /** One JSON page {uiList:[{type, data}], qdInfo?} per pager page. */
    public List<String> uiData = new ArrayList<>();
    /**
     * Position of the page shown. The page-change listener keeps it current, and jump sets it
     * early so onPageBound can accept the target page before the pager settles.
     */
    public int curPagePos;
    /** What the next button does: 1 confirm the picks, 2 or 3 go on (unanswered or answered). */
    public int nextType = 3;
    /**
     * Per-section state for the answer sheet, handIn and jumpToUnanswered, built from the answers
     * held when the pages are built.
     */
    public List<ExerGroupBean> questionsData = new ArrayList<>();
    /**
     * Screen size, text sizes and favourite icons are all worked out once in initData.
     */
    public int screenHeight, screentWidth;
    public int sp24, sp28, sp30, sp32;
    public String favoriteActiveUrl, favoriteUrl;

    private TextView tvTopbarTitle;
    private ExamDoPagerAdapter pagerAdapter;
    /** rt.d of the init answer */
    private JSONObject rtD;
    /**
     * From the restart extra: the attempt begun is started over, with its answers and time
     * dropped.
     */
    private boolean restart;
    /** qid -> {answer:{a,r,g,s}, favorite} */
    private JSONObject submitData = new JSONObject(true);
    /** pages.doexam of the unit data */
    private JSONObject pageData = new JSONObject();
    /**
     * Set once the pages are set up; node adds the seconds since then to usedBefore.
     */
    private long startTime;
    /**
     * Seconds already spent in the attempt begun; 0 on restart or when there is no progress.
     */
    private int usedBefore;
    /**
     * Set by any change to submitData; onBackPressed saves only when it is set.
     */
    private boolean changed;
    /** the child to show once the current page is bound, or -1 */
    private int restoreChild = -1;

    @Override
    public void initData(Bundle bundle) {
        // rtD must hold exam, user, groups and qd, since onConstructUnitData and buildPages read
        // them.
        rtD = JsonUtil.toJSONObject(bundle.getString("rtData"));
        restart = bundle.getBoolean("restart");
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        btnNext = view.findViewById(R.id.btn_next);
        vpContent = view.findViewById(R.id.vp_content);
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        view.setBackgroundColor(Style.white1);
        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        btnNext.setTextSize(sp32);
        btnNext.setTextColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        // One listener serves back, the sheet and next; the next button does nothing until
        // pagerAdapter exists.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ll_topbar_Left) {
                    onBackPressed();
                } else if (v.getId() == R.id.ll_topbar_right) {
                    openSheet();
                } else if (pagerAdapter != null) {
                    btnNextEvent();
                }
            }
        };
        for (int id : new int[]{R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.btn_next}) {
            view.findViewById(id).setOnClickListener(click);
        }
        // Each page change moves curPagePos and redraws the next button's text.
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

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The defaults stay when pages.doexam is missing.
        JSONObject p = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.doexam"));
        if (p != null) {
            pageData = p;
        }
        tvTopbarTitle.setText(JsonUtil.getJsonData(rtD, "exam.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageData, "topbar.btn_left.icon")), Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageData, "topbar.btn_right.icon")), Style.gray2, (ImageView) findViewById(R.id.iv_topbar_right));

        // the attempt begun: its answers (unless restarted), favourites and time
        JSONObject user = rtD.getJSONObject("user");
        for (String qid : user.keySet()) {
            // Each record is copied so that removing the answer on restart leaves rtD's user data
            // unchanged; favourites are kept.
            JSONObject o = (JSONObject) user.getJSONObject(qid).clone();
            if (restart) {
                o.remove("answer");
            }
            submitData.put(qid, o);
        }
        JSONObject progress = rtD.getJSONObject("exam").getJSONObject("progress");
        // Time carries on from the attempt begun, e.g. use_time 300 makes the clock start at five
        // minutes.
        usedBefore = restart || progress == null ? 0 : progress.getIntValue("use_time");
        // Built after submitData is filled, so the states reflect the kept answers, which are none
        // on restart.
        questionsData = questionsData(rtD.getJSONArray("groups"), answers());
        buildPages();
        pagerAdapter = new ExamDoPagerAdapter(getSupportFragmentManager(), uiData);
        // the adapter hands out each page's one fragment, which binds its data once: none is
        // let go, so a page shown again (the answer sheet jumps) is not left empty
        vpContent.setOffscreenPageLimit(uiData.size());
        vpContent.setAdapter(pagerAdapter);
        // The clock starts only now, so time spent loading is not counted.
        startTime = System.currentTimeMillis();
        if (restart) {
            // A restart saves the emptied attempt at once, replacing what was kept before.
            changed = true;
            writeProgress();
        } else if (!answers().isEmpty()) {
            // an attempt begun goes on at its first question not answered
            jumpToUnanswered();
        }
        refreshBottomButton();
    }

    /**
     * Goes to the first question, in section order, with state 0. When every question is answered,
     * the pager stays at the first page.
     */
    private void jumpToUnanswered() {
        for (int g = 0; g < questionsData.size(); g++) {
            for (ExerGroupBean.QuestionBean q : questionsData.get(g).questionListInfo) {
                if (q.answerStatusCode == 0) {
                    jump(g, q.groupQuestionIndex);
                    return;
                }
            }
        }
    }

    /** qid -> {a, r, ...} of the answers given. */
    private JSONObject answers() {
        // Records holding only a favourite are left out, so an empty result means nothing was
        // answered.
        JSONObject out = new JSONObject();
        for (String qid : submitData.keySet()) {
            if (submitData.getJSONObject(qid).getJSONObject("answer") != null) {
                out.put(qid, submitData.getJSONObject(qid).getJSONObject("answer"));
            }
        }
        return out;
    }

    /**
     * The groups of an exam ([{title, questions}]) with each question's number across the exam
     * and its state from answers (qid -> {a, r}: r 1 right, else wrong; none: unanswered).
     */
    static List<ExerGroupBean> questionsData(JSONArray groups, JSONObject answers) {
        // start counts the questions of the earlier sections. With sections of 5 and 3 questions,
        // the second section's questions get startIndex 5 and groupQuestionIndex 0 to 2. An
        // answered question gets state 1 when r is 1 and state 2 for any other r; an unanswered
        // one keeps its initial state.
        List<ExerGroupBean> out = new ArrayList<>();
        int start = 0;
        for (int g = 0; g < groups.size(); g++) {
            JSONArray questions = groups.getJSONObject(g).getJSONArray("questions");
            ExerGroupBean bean = new ExerGroupBean();
            bean.groupTitle = groups.getJSONObject(g).getString("title");
            bean.questionList = questions.toJavaList(ExerQuestionsBean.class);
            bean.questionListInfo = new ArrayList<>();
            for (int q = 0; q < questions.size(); q++) {
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.startIndex = start;
                info.groupQuestionIndex = q;
                JSONObject a = JsonUtil.getJSONObject(answers, questions.getJSONObject(q).getString("id"));
                if (a != null) {
                    info.answerStatusCode = a.getIntValue("r") == 1 ? 1 : 2;
                    info.answerSelect = a.getString("a");
                    info.answerScore = a.getFloatValue("s");
                }
                bean.questionListInfo.add(info);
            }
            start += questions.size();
            out.add(bean);
        }
        return out;
    }

    /**
     * Appends to uiData, so it must run only once per activity. Each section gets a cover page
     * first, followed by its questions grouped into pages.
     */
    private void buildPages() {
        JSONArray groups = rtD.getJSONArray("groups");
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            JSONObject cover = new JSONObject(true);
            cover.put("title", group.getString("title"));
            cover.put("intro", group.getString("intro"));
            uiData.add(ExerDoexerciseActivity.page(ExerDoexerciseActivity.item(2, cover, new JSONArray()), null, null));
            JSONArray questions = group.getJSONArray("questions");
            JSONArray run = new JSONArray();
            String runQd = null;
            for (int q = 0; q < questions.size(); q++) {
                // Copied so that adding userAnswer leaves rtD's groups unchanged.
                JSONObject question = (JSONObject) questions.getJSONObject(q).clone();
                String qd = question.getString("qd");
                // The open run is closed before a question with no material, or with a material
                // other than the run's. For example, materials "", m1, m1, "" give the pages [q0],
                // [q1, q2], [q3].
                if (run.size() > 0 && (TextUtils.isEmpty(qd) || !qd.equals(runQd))) {
                    uiData.add(ExerDoexerciseActivity.page(run, rtD.getJSONObject("qd"), runQd));
                    run = new JSONArray();
                }
                runQd = qd;
                question.put("userAnswer", "");
                JSONObject child = new JSONObject(true);
                child.put("cur_group_index", g);
                child.put("cur_question_index", q);
                child.put("question", question);
                child.put("group_title", group.getString("title"));
                // question_type holds the page data's label for the question's t. max_size is the
                // section's question count, which nextType2Or3 uses to spot the section's last
                // question.
                child.put("question_type", JsonUtil.getJsonData(pageData, "question_type." + question.getString("t")));
                child.put("max_size", String.valueOf(questions.size()));
                ExerDoexerciseActivity.item(3, child, run);
            }
            // Closes the section's last run, which no later question would close.
            if (run.size() > 0) {
                uiData.add(ExerDoexerciseActivity.page(run, rtD.getJSONObject("qd"), runQd));
            }
        }
    }

    /** Called by a page once its data is bound: the question asked for is shown on it. */
    @Override
    public void onPageBound(Fragment fragment) {
        // Pages bound off screen are ignored; only the page shown may take restoreChild or redraw
        // the button.
        if (fragment != PagerPageFragment.at(pagerAdapter, curPagePos)) {
            return;
        }
        if (restoreChild >= 0 && fragment instanceof ExamDoParentFragmentExer) {
            ((ExamDoParentFragmentExer) fragment).setCurrent(restoreChild);
            // Reset so the child is set only once, not again on later binds.
            restoreChild = -1;
        }
        refreshBottomButton();
    }

    /** Shows question index of group (from the answer sheet). */
    private void jump(int group, int index) {
        // Scans every page for the question item (type 3) with this section and question index;
        // with no match nothing changes.
        for (int p = 0; p < uiData.size(); p++) {
            JSONArray list = JsonUtil.toJSONObject(uiData.get(p)).getJSONArray("uiList");
            for (int c = 0; c < list.size(); c++) {
                JSONObject data = list.getJSONObject(c).getJSONObject("data");
                if (list.getJSONObject(c).getIntValue("type") == 3 && data.getIntValue("cur_group_index") == group
                        && data.getIntValue("cur_question_index") == index) {
                    // restoreChild and curPagePos are set before the page is shown, so
                    // onPageBound, which compares against curPagePos, accepts the page when it
                    // binds.
                    restoreChild = c;
                    curPagePos = p;
                    // false shows the page without a scroll animation.
                    vpContent.setCurrentItem(p, false);
                    Fragment f = PagerPageFragment.at(pagerAdapter, p);
                    // A page that is already bound will not call onPageBound again, so it is
                    // called here.
                    if (f instanceof ExamDoParentFragmentExer && ((ExamBaseFragment) f).isDataInitiated) {
                        onPageBound((ExamBaseFragment) f);
                    }
                    return;
                }
            }
        }
    }

    private String label(String key) {
        return JsonUtil.getJsonData(pageData, "btn_next." + key);
    }

    /**
     * Returns the type of a page's first item: 2 for a section cover, 3 for questions. It returns
     * 0 for a position outside uiData, which marks the end.
     */
    private int pageType(int position) {
        if (position < 0 || position >= uiData.size()) {
            return 0;
        }
        return JsonUtil.toJSONObject(uiData.get(position)).getJSONArray("uiList").getJSONObject(0).getIntValue("type");
    }

    /** The text and action of the next button for the page and question shown. */
    private void refreshBottomButton() {
        // On a cover page the button reads start and simply moves on.
        if (pageType(curPagePos) != 3) {
            nextType = 3;
            btnNext.setText(label("start"));
            return;
        }
        Fragment f = PagerPageFragment.at(pagerAdapter, curPagePos);
        // Child 0 is used while the page's fragment does not exist yet.
        int child = f instanceof ExamDoParentFragmentExer ? ((ExamDoParentFragmentExer) f).curChildPagerPos : 0;
        JSONArray uiList = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        JSONObject data = uiList.getJSONObject(child).getJSONObject("data");
        int nextDataType = pageType(curPagePos + 1);
        // No page follows, so the button may hand in.
        if (nextDataType == 0) {
            nextType = 3;
            btnNext.setText(lastQ2CalBtnText(JsonUtil.getJsonData(data, "question.id"), nextDataType));
        } else {
            btnNext.setText(nextType2Or3(nextDataType, child, uiList, data.getString("cur_question_index"), data.getString("max_size")));
        }
    }

    /** Next button on a question before the last page: the next question, or the next section. */
    public String nextType2Or3(int nextDataType, int childPos, JSONArray uiList, String childIndex, String childMaxSize) {
        String qid = JsonUtil.getJsonData(uiList.getJSONObject(childPos), "data.question.id");
        // nextType is 2 when the question has no answer in submitData and 3 when it has one.
        // getSubmitData's {} fallback makes an untouched question count as unanswered.
        nextType = JsonUtil.toJSONObject(getSubmitData(qid)).getJSONObject("answer") == null ? 2 : 3;
        // Both values are strings in the page item. For example, index 4 with max_size 5 is the
        // section's last question, so the label is nextgroup.
        return Integer.parseInt(childIndex) + 1 >= Integer.parseInt(childMaxSize) ? label("nextgroup") : label("next");
    }

    /** Next button on the last page: hand in at its last question. */
    public String lastQ2CalBtnText(String qid, int nextDataType) {
        JSONArray list = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        // Only the last item of the last page gets finish; any other question there gets next.
        boolean last = qid.equals(JsonUtil.getJsonData(list.getJSONObject(list.size() - 1), "data.question.id"));
        return last && nextDataType == 0 ? label("finish") : label("next");
    }

    /** The next button: confirm the picks, or go on (after the last question, hand in). */
    private void btnNextEvent() {
        // Order matters: confirming picks comes first, then the next question on this page, then
        // the next page, and handIn only after the last page.
        Fragment f = PagerPageFragment.at(pagerAdapter, curPagePos);
        if (f instanceof ExamDoParentFragmentExer) {
            ExamDoParentFragmentExer parent = (ExamDoParentFragmentExer) f;
            if (nextType == 1) {
                parent.choose2complete();
                return;
            }
            if (parent.curChildPagerPos < parent.curChildPagerTotal - 1) {
                parent.vpChildContent.setCurrentItem(parent.curChildPagerPos + 1);
                return;
            }
        }
        if (curPagePos < pagerAdapter.getCount() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            handIn();
        }
    }

    /** Hands the exam in; with questions left unanswered, after the user confirms. */
    private void handIn() {
        // Counts the questions still in state 0 across all sections.
        int left = 0;
        for (ExerGroupBean g : questionsData) {
            for (ExerGroupBean.QuestionBean q : g.questionListInfo) {
                left += q.answerStatusCode == 0 ? 1 : 0;
            }
        }
        if (left == 0) {
            submit_exam(this);
            return;
        }
        // The template's [num] becomes the count; e.g. "[num] left" with 3 unanswered reads "3
        // left". The buttons' actions are handled outside this method.
        String title = JsonUtil.getJsonData(pageData, "confirm.title").replace("[num]", String.valueOf(left));
        Confirm.open(this, title, "", JsonUtil.getJsonData(pageData, "confirm.btns"));
    }

    /** The hand-in: the server grades the answers; then the score page. */
    public void submit_exam(Activity activity) {
        // Sends node, with the answers and total time, to the submit action. On success the result
        // opens in parse mode and this activity finishes, so back from the result does not return
        // to the questions.
        loading.start();
        new Api(unit.unitKey, "submit", node().toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                loading.finish();
                JSONObject res = JsonUtil.toJSONObject(result);
                if (res == null) {
                    Alert.open("服务器忙");
                } else if (!res.getJSONObject("rt").getBooleanValue("s")) {
                    Alert.open(JsonUtil.getJsonData(res, "rt.d.msg"));
                } else {
                    Intent intent = new Intent(ExamDoexamActivity.this, ExamAnswerActivity.class);
                    intent.putExtra("unit", unit);
                    intent.putExtra("mode", "parse");
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String message) {
                loading.finish();
                Alert.open(message);
            }
        }, this).request();
    }

    /** The answer sheet; it gives back the question to show, or the hand-in. */
    private void openSheet() {
        // Each section goes as its title and question states, the fields ExamAnswerActivity reads
        // in submit mode.
        JSONArray sheet = new JSONArray();
        for (ExerGroupBean g : questionsData) {
            JSONObject o = new JSONObject(true);
            o.put("groupTitle", g.groupTitle);
            o.put("questionListInfo", g.questionListInfo);
            sheet.add(o);
        }
        Intent intent = new Intent(this, ExamAnswerActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("mode", "submit");
        intent.putExtra("questionsData", sheet.toJSONString());
        // Request code 1 is the only one onActivityResult accepts.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sheet or any other request changes nothing.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        if (data.getBooleanExtra("submit", false)) {
            handIn();
        } else {
            // Both extras default to 0, the first question of the first section.
            jump(data.getIntExtra("group", 0), data.getIntExtra("index", 0));
        }
    }

    /** Leaving keeps the attempt (answers and time) for later. */
    @Override
    public void onBackPressed() {
        // Saves only when something changed, so merely opening and leaving does not rewrite the
        // queue.
        if (changed) {
            writeProgress();
        }
        super.onBackPressed();
    }

    // ---- what the user did per question ----

    /** {answer:{a,r,g,s}, favorite} of a question as JSON text, never null. */
    public String getSubmitData(String qid) {
        // Returns "{}" for a question not yet touched, so callers can parse the text without a
        // null check.
        JSONObject o = submitData.getJSONObject(qid);
        return o == null ? "{}" : o.toJSONString();
    }

    /** Merges into a question's record: a null answer keeps the one there. */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        // A record is created on first use. favorite is always overwritten, while answer is
        // replaced only by a non-null value.
        JSONObject o = submitData.getJSONObject(qid);
        if (o == null) {
            o = new JSONObject(true);
            submitData.put(qid, o);
        }
        if (answer != null) {
            o.put("answer", answer);
        }
        o.put("favorite", favorite);
        changed = true;
        // Each change is saved at once, not only when leaving.
        writeProgress();
    }

    /** The answer was taken back (the favourite stays). */
    public void deleteSubmitDataById(String qid) {
        // Only the answer key is removed; a question never touched stays absent.
        if (submitData.getJSONObject(qid) != null) {
            submitData.getJSONObject(qid).remove("answer");
        }
        changed = true;
        writeProgress();
    }

    /** {se_id | qv_no, use_time (seconds), data:{qid:{answer, favorite}}} */
    private JSONObject node() {
        // constructParam is parsed on each call, so the keys put here do not change it; unparsable
        // text gives a fresh object.
        JSONObject node = JsonUtil.toJSONObject(unit.constructParam);
        node = node == null ? new JSONObject(true) : node;
        // Total seconds are usedBefore plus whole seconds since startTime. For example, 300 before
        // and 45900 ms since the start gives 345.
        node.put("use_time", usedBefore + (int) ((System.currentTimeMillis() - startTime) / 1000));
        // The record map itself is put, so the node reflects submitData as it is when serialised.
        node.put("data", submitData);
        return node;
    }

    /** The attempt so far goes to the open slot of the unit's submit queue. */
    private void writeProgress() {
        JSONObject node = node();
        // The action marks the node as progress; submit_exam sends the same node to the submit
        // action instead.
        node.put("action", "submit_exam_progress");
        Pdu.dp.set(Pdu.dp.newSubmitQueue(unit.unitKey), node);
    }

    @Override
    public void reload(String options) {
    }
}
