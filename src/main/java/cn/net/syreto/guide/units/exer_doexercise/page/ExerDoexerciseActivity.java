/*
 * Turns an exercise unit's server answer into pager pages, keeps the user's per-question actions
 * in submitData, copies them into a submit-queue slot, and drives the next button. The order is
 * initData (sizes and icons), initView (bindings and the page listener), doBusiness, then
 * onConstructUnitData. That last step parses rt.d, builds uiData with buildPages, creates the
 * adapter and jumps to static_info.locate. onPageBound is the hook pages call once bound. Results
 * of the note and analysis pages edit uiData and rebuild the fragments. nextType is set here by
 * refreshBottomButton and nextType2Or3, and btnNextEvent acts on it, so it must match the page
 * shown.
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
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.ui.base.PagerPageFragment;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExercisePagerAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerCommonBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerDataUtil;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerDynamicInfoBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerStaticInfoBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Doing an exercise. The construct answer (rt.d: common, static_info, dynamic_info, submit,
 * cover, groups[{title, intro, questions}], qd, parseman, notes, user) becomes one pager page per
 * cover, group cover, run of questions sharing a material (qd), and group summary. The answers,
 * favourites and wrong states given here are kept per question and mirrored into a submit-queue
 * slot; leaving opens the report, which submits them.
 */
public class ExerDoexerciseActivity extends BaseActivity implements PagerPageFragment.Host {

    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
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
    @BindView(R.id.activity_exer_doexercise)
    FrameLayout activityExerDoexercise;

    /** The binding only listens to these two, so they are looked up here. */
    public Button btnNext;
    public ViewPager vpContent;

    /** One JSON page {uiList:[{type, data}], qdInfo?} per pager page. */
    public List<String> uiData = new ArrayList<>();
    /**
     * Index in uiData of the page shown, set by onPageSelected and locate. Every lookup of the
     * current fragment goes through it.
     */
    public int curPagePos;
    /** What the next button does: 1 confirm the picks, 2 show the analysis, 3 go on. */
    public int nextType = 3;
    /**
     * One ExerGroupBean per group in group order, holding each question's answer state and the
     * group's count of right answers. openSummary passes it on as JSON.
     */
    public List<ExerGroupBean> questionsData = new ArrayList<>();
    public ExerStaticInfoBean exerStaticInfoBean = new ExerStaticInfoBean();
    public ExerDynamicInfoBean exerDynamicInfoBean;
    public ExerCommonBean exerCommonBean;
    /**
     * Result of parsePermission for the loaded exercise.
     */
    public boolean isParsePermissions;
    public String correctionData;
    /**
     * The raw server answer, passed on to the report through ExerDataUtil.
     */
    public String rtData;
    public String pb_unitData;
    /**
     * Path of the last submit-queue slot written. It stays null until something has changed.
     */
    public String curSubmitDataNotePath;
    public String favoriteActiveUrl, favoriteUrl, questionUrl, writenoteUrl, ShareIcon, selctionBtnIconUrl;
    public int screenHeight, screentWidth;
    /**
     * Text sizes come from SkbApp.style.fontsize with the dynamic flag false. The two dynamic
     * sizes use true and are the only ones recomputed when the font scale changes.
     */
    public int sp24, sp28, sp30, sp32, sp36, sp38, sp48, sp60, sp72;
    public int sp28dynamic, sp30dynamic;

    /**
     * Created in onConstructUnitData and null before that; onClick checks it before handling the
     * next button.
     */
    private ExercisePagerAdapter pagerAdapter;
    /** qid -> {answer:{a,r}, favorite, wstatus} */
    private JSONObject submitData = new JSONObject(true);
    /**
     * Set by setSubmitData and never reset here. It gates writeSubmitQueue and decides whether
     * leaving opens the report or closes the unit.
     */
    private boolean changed;
    /**
     * From rt.d.submit. An empty key makes openSummary fall back to this unit's own key.
     */
    private String submitUnitKey;
    private String submitAction;
    /** pages.doexercise of the unit data: labels of this page */
    private JSONObject pageData = new JSONObject();
    /** the child to show once the current page is bound again, or -1 */
    private int restoreChild = -1;

    @Override
    public void initData(Bundle bundle) {
        // Sizes and icon URLs are read once here. Only sp28dynamic and sp30dynamic are recomputed
        // later, in changeFontSize.
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);
        sp28dynamic = SkbApp.style.fontsize(28, true);
        sp30dynamic = SkbApp.style.fontsize(30, true);
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("correction");
        writenoteUrl = SkbApp.style.icon("writenote");
        ShareIcon = SkbApp.style.icon("share");
        selctionBtnIconUrl = SkbApp.style.icon("selection");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        btnNext = view.findViewById(R.id.btn_next);
        vpContent = view.findViewById(R.id.vp_content);
        activityExerDoexercise.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(sp36);
        tvTopbarTitle.setTextColor(Style.gray1);
        btnNext.setTextSize(sp32);
        btnNext.setTextColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The other methods find the shown page through curPagePos, so it is set before
                // anything else here.
                curPagePos = position;
                final Fragment page = PagerPageFragment.at(pagerAdapter, position);
                if (page instanceof ExerGroupsummaryFragmentExer) {
                    // a right answer moves the pager before it is counted: update after it
                    vpContent.post(new Runnable() {
                        @Override
                        public void run() {
                            if (((ExerGroupsummaryFragmentExer) page).isDataInitiated) {
                                ((ExerGroupsummaryFragmentExer) page).update();
                            }
                            // the summary opens the analysis with the slot path: fill it now
                            writeSubmitQueue();
                        }
                    });
                }
                // Runs for every page type, so the button's label and nextType match the new page.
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
        // Only the server answer is handled; a call with local unit data alone does nothing.
        if (!isServer) {
            return;
        }
        JSONObject res = JsonUtil.toJSONObject(serverResData);
        // An unparseable answer leaves the pager empty with a busy message.
        if (res == null) {
            Alert.open("服务器忙");
            return;
        }
        JSONObject rt = res.getJSONObject("rt");
        // A failed answer (rt.s false) shows rt.d.msg and closes the unit.
        if (!rt.getBooleanValue("s")) {
            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
            Pdu.cmd.run(this, "closeUnit", CommonUtil.genClickEventJson(unit.unitKey, null, ""));
            return;
        }
        pb_unitData = curUnitData;
        rtData = serverResData;
        JSONObject unitData = JsonUtil.toJSONObject(curUnitData);
        JSONObject pages = JsonUtil.toJSONObject(JsonUtil.getJsonData(unitData, "data.pages"));
        if (pages == null) {
            pages = new JSONObject();
        }
        JSONObject d = rt.getJSONObject("d");
        // Without pages.doexercise, pageData stays {} and every label and icon is looked up in
        // that empty object.
        if (pages.getJSONObject("doexercise") != null) {
            pageData = pages.getJSONObject("doexercise");
        }
        correctionData = JsonUtil.getJsonData(pages, "correction");
        exerCommonBean = JsonUtil.toJSONObject(d.getJSONObject("common"), ExerCommonBean.class);
        if (d.getJSONObject("static_info") != null) {
            exerStaticInfoBean = d.getJSONObject("static_info").toJavaObject(ExerStaticInfoBean.class);
        }
        exerDynamicInfoBean = JsonUtil.toJSONObject(d.getJSONObject("dynamic_info"), ExerDynamicInfoBean.class);
        submitUnitKey = JsonUtil.getJsonData(d, "submit.unitKey");
        submitAction = JsonUtil.getJsonData(d, "submit.action");
        isParsePermissions = parsePermission(exerCommonBean);

        tvTopbarTitle.setText(exerCommonBean.title);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageData, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(pageData, "topbar.btn_right.icon")), Style.gray2, ivTopbarRight);

        // what the user did before: favourites, wrong states and answers
        JSONObject user = d.getJSONObject("user");
        // Records from rt.d.user replace the empty submitData, so buildPages counts earlier
        // answers and the pages show earlier favourites and wrong states.
        if (user != null) {
            submitData = user;
        }
        buildPages(d, pages);
        pagerAdapter = new ExercisePagerAdapter(getSupportFragmentManager(), uiData);
        // the adapter hands out each page's one fragment, which binds its data once: none is let
        // go, so a page shown again is not left empty
        vpContent.setOffscreenPageLimit(Math.max(1, uiData.size()));
        vpContent.setAdapter(pagerAdapter);
        // locate runs after setAdapter so that setCurrentItem has pages to move to.
        // refreshBottomButton then labels whatever page is shown.
        locate(exerStaticInfoBean.locate);
        refreshBottomButton();
    }

    /**
     * True when the analysis may be read: nothing is required, or one of the qualifications is
     * held.
     */
    static boolean parsePermission(ExerCommonBean common) {
        // With qualification ["a","b"], the result is true if either one passes checkQualification
        // under question_set, and false if neither does. A missing or empty list returns true.
        if (common.parse == null || common.parse.qualification == null || common.parse.qualification.isEmpty()) {
            return true;
        }
        for (String no : common.parse.qualification) {
            if (CommonUtil.checkQualification("question_set", no)) {
                return true;
            }
        }
        return false;
    }

    private void buildPages(JSONObject d, JSONObject pages) {
        // Both lists are cleared so a repeated call does not append to old pages.
        uiData.clear();
        questionsData.clear();
        JSONArray groups = d.getJSONArray("groups");
        JSONObject labels = pageData.getJSONObject("question_type");
        // The page order is an optional cover, then for each group an optional group cover, the
        // group's question pages, and one summary page.
        if (exerStaticInfoBean.show_cover) {
            uiData.add(page(item(1, d.getJSONObject("cover"), new JSONArray()), null, null));
        }
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            JSONArray questions = group.getJSONArray("questions");
            ExerGroupBean bean = new ExerGroupBean();
            bean.groupTitle = group.getString("title");
            bean.questionList = questions.toJavaList(ExerQuestionsBean.class);
            bean.questionListInfo = new ArrayList<>();
            questionsData.add(bean);
            // Only the first group gets a cover page, even with show_groupcover set.
            if (exerStaticInfoBean.show_groupcover && g == 0) {
                uiData.add(page(item(2, cover(group), new JSONArray()), null, null));
            }
            JSONArray run = new JSONArray();
            String runQd = null;
            for (int q = 0; q < questions.size(); q++) {
                JSONObject question = questions.getJSONObject(q);
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.groupQuestionIndex = q;
                // getSubmitData never returns null, so at least "{}" is parsed. An existing answer
                // marks the question 1 when r is 1 and 2 otherwise, and only 1 adds to
                // answerCorrectNum.
                JSONObject answer = JsonUtil.toJSONObject(getSubmitData(question.getString("id"))).getJSONObject("answer");
                if (answer != null) {
                    info.answerStatusCode = answer.getIntValue("r") == 1 ? 1 : 2;
                    if (info.answerStatusCode == 1) {
                        bean.answerCorrectNum++;
                    }
                }
                bean.questionListInfo.add(info);
                // questions sharing a material stay on one page
                String qd = question.getString("qd");
                // A run is closed when a question has no qd or a different qd. For qds A, A, none,
                // B the pages are [A,A], [none], [B]. Two questions in a row without qd each get a
                // page of their own.
                if (run.size() > 0 && (TextUtils.isEmpty(qd) || !qd.equals(runQd))) {
                    uiData.add(page(run, d.getJSONObject("qd"), runQd));
                    run = new JSONArray();
                }
                runQd = qd;
                JSONObject child = new JSONObject(true);
                child.put("cur_group_index", g);
                child.put("cur_question_index", q);
                child.put("group_title", bean.groupTitle);
                // The label is the entry for the question's t in pages.doexercise.question_type,
                // or "" when that map is missing.
                child.put("question_type", labels == null ? "" : labels.getString(question.getString("t")));
                // A clone gets userAnswer "", so the question object inside rt.d keeps no such
                // key.
                JSONObject withPick = (JSONObject) question.clone();
                withPick.put("userAnswer", "");
                child.put("question", withPick);
                child.put("doexercise", pageData);
                // The analysis owner is picked from rt.d.parseman by the question's p.pm.
                child.put("parseman", JsonUtil.getJSONObject(d.getJSONObject("parseman"), JsonUtil.getJsonData(question, "p.pm")));
                child.put("note", note(d, question.getString("id")));
                // item appends the child to run in place, so the return value is not needed.
                item(3, child, run);
            }
            // The group's last run is added here. Runs never span groups, because run starts empty
            // for each group.
            if (run.size() > 0) {
                uiData.add(page(run, d.getJSONObject("qd"), runQd));
            }
            JSONObject summary = new JSONObject(true);
            summary.put("cur_group_index", g);
            summary.put("group", cover(group));
            summary.put("groupsummary", pages.getJSONObject("groupsummary"));
            // The last group's summary gets {} as next_group.
            summary.put("next_group", g + 1 < groups.size() ? cover(groups.getJSONObject(g + 1)) : new JSONObject());
            uiData.add(page(item(4, summary, new JSONArray()), null, null));
        }
    }

    /** {title, intro} of a group */
    private static JSONObject cover(JSONObject group) {
        JSONObject o = new JSONObject(true);
        o.put("title", group.getString("title"));
        o.put("intro", group.getString("intro"));
        return o;
    }

    /** Adds an item {type, data} ({} for no data) to a page's uiList. */
    public static JSONArray item(int type, JSONObject data, JSONArray to) {
        JSONObject item = new JSONObject(true);
        item.put("type", type);
        item.put("data", data == null ? new JSONObject() : data);
        to.add(item);
        return to;
    }

    /** A page of the items; with the material qd of its questions (qds: rt.d.qd) as qdInfo. */
    public static String page(JSONArray uiList, JSONObject qds, String qd) {
        JSONObject page = new JSONObject(true);
        page.put("uiList", uiList);
        // qdInfo is set only when qd names an array in qds, so pages of questions without material
        // have none.
        if (!TextUtils.isEmpty(qd) && qds != null && qds.getJSONArray(qd) != null) {
            page.put("qdInfo", qds.getJSONArray(qd));
        }
        return page.toJSONString();
    }

    /** {self:{...}, other:[...], more} of a question; self is {} when the user has no note. */
    private JSONObject note(JSONObject d, String qid) {
        JSONObject note = JsonUtil.getJSONObject(d.getJSONObject("notes"), qid);
        // The note object always exists with both self and other, which setNote relies on when it
        // writes self.
        if (note == null) {
            note = new JSONObject(true);
        }
        if (note.getJSONObject("self") == null) {
            note.put("self", new JSONObject());
        }
        if (note.getJSONArray("other") == null) {
            note.put("other", new JSONArray());
        }
        return note;
    }

    /** Shows the question locate (a question id) if given. */
    private void locate(String qid) {
        // The empty check sits in the loop condition, so an empty or null id skips the search. The
        // first matching page and child go to curPagePos and restoreChild, and onPageBound moves
        // the child pager once that page is bound.
        for (int p = 0; !TextUtils.isEmpty(qid) && p < uiData.size(); p++) {
            JSONArray list = JsonUtil.toJSONObject(uiData.get(p)).getJSONArray("uiList");
            for (int c = 0; c < list.size(); c++) {
                if (qid.equals(JsonUtil.getJsonData(list.getJSONObject(c), "data.question.id"))) {
                    curPagePos = p;
                    restoreChild = c;
                    vpContent.setCurrentItem(p, false);
                    return;
                }
            }
        }
    }

    /**
     * Called by a page once its data is bound: the current question page goes back to the
     * question it showed before a rebuild.
     */
    @Override
    public void onPageBound(Fragment fragment) {
        // restoreChild is used only by the page now shown and is reset after use, so pages that
        // bind later leave it alone.
        if (restoreChild >= 0 && fragment == PagerPageFragment.at(pagerAdapter, curPagePos) && fragment instanceof ExerDoexerciseParentFragmentExer) {
            ((ExerDoexerciseParentFragmentExer) fragment).vpChildContent.setCurrentItem(restoreChild, false);
            restoreChild = -1;
        }
        if (fragment == PagerPageFragment.at(pagerAdapter, curPagePos)) {
            refreshBottomButton();
        }
    }

    private String label(String key) {
        return JsonUtil.getJsonData(pageData, "btn_next." + key);
    }

    /**
     * A page's type is that of its first item: 1 cover, 2 group cover, 3 questions, 4 summary. A
     * position out of range gives 0, which lastQ2CalBtnText reads as no following page.
     */
    private int pageType(int position) {
        if (position < 0 || position >= uiData.size()) {
            return 0;
        }
        return JsonUtil.toJSONObject(uiData.get(position)).getJSONArray("uiList").getJSONObject(0).getIntValue("type");
    }

    /** The text and action of the next button for the page and question shown. */
    private void refreshBottomButton() {
        if (uiData.isEmpty()) {
            return;
        }
        int type = pageType(curPagePos);
        // On a question page the button follows the child shown. A pick not yet confirmed
        // (userAnswer set) makes it a confirm button; otherwise nextType2Or3 decides.
        if (type == 3) {
            Fragment f = PagerPageFragment.at(pagerAdapter, curPagePos);
            // While the fragment is not yet created, child 0 is used.
            int child = f instanceof ExerDoexerciseParentFragmentExer ? ((ExerDoexerciseParentFragmentExer) f).curChildPagerPos : 0;
            JSONObject childJson = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").getJSONObject(child);
            if (!TextUtils.isEmpty(JsonUtil.getJsonData(childJson, "data.question.userAnswer"))) {
                nextType = 1;
                btnNext.setText("选择完成");
            } else {
                btnNext.setText(nextType2Or3(childJson, pageType(curPagePos + 1)));
            }
            return;
        }
        // Any other page only goes on. The last page reads finish, a summary reads nextgroup, and
        // a cover reads start.
        nextType = 3;
        if (curPagePos == uiData.size() - 1) {
            btnNext.setText(label("finish"));
        } else {
            btnNext.setText(label(type == 4 ? "nextgroup" : "start"));
        }
    }

    /**
     * Next button of a question: "查看解析" (nextType 2) while unanswered, else as
     * lastQ2CalBtnText (nextType 3).
     */
    public String nextType2Or3(JSONObject childJson, int nextDataType) {
        String qid = JsonUtil.getJsonData(childJson, "data.question.id");
        // An answer record in submitData decides whether the question counts as answered, not the
        // page's userAnswer.
        if (JsonUtil.toJSONObject(getSubmitData(qid)).getJSONObject("answer") == null) {
            nextType = 2;
            return "查看解析";
        }
        nextType = 3;
        return lastQ2CalBtnText(qid, childJson, nextDataType);
    }

    /** Text of the next button once a question is answered: finish after the last question. */
    public String lastQ2CalBtnText(String qid, JSONObject childJson, int nextDataType) {
        JSONArray list = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList");
        // nextDataType 0 means no page follows. With a summary page next (type 4), even the last
        // answered child reads next.
        boolean lastChild = qid.equals(JsonUtil.getJsonData(list.getJSONObject(list.size() - 1), "data.question.id"));
        return lastChild && nextDataType == 0 ? label("finish") : label("next");
    }

    /** The next button: confirm the picks, show the analysis, or go on (at the end, the report). */
    public void btnNextEvent(int curChildPos) {
        Fragment f = PagerPageFragment.at(pagerAdapter, curPagePos);
        if (f instanceof ExerDoexerciseParentFragmentExer) {
            ExerDoexerciseParentFragmentExer parent = (ExerDoexerciseParentFragmentExer) f;
            // On a question page, nextType 1 and 2 are handed to the page fragment. nextType 3
            // moves to the next child, and after the last child it falls through to the outer
            // pager.
            if (nextType == 1) {
                parent.choose2complete();
                return;
            }
            if (nextType == 2) {
                parent.checkParse();
                return;
            }
            if (curChildPos < parent.curChildPagerTotal - 1) {
                parent.vpChildContent.setCurrentItem(curChildPos + 1);
                return;
            }
        }
        // Past the last page the report opens instead of moving.
        if (curPagePos < pagerAdapter.getCount() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            openSummary();
        }
    }

    /**
     * pagerAdapter is null until the server answer has arrived, so the next button does nothing
     * before then.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                leave();
                break;
            case R.id.ll_topbar_right:
                changeFontSize();
                break;
            case R.id.btn_next:
                if (pagerAdapter != null) {
                    Fragment f = PagerPageFragment.at(pagerAdapter, curPagePos);
                    btnNextEvent(f instanceof ExerDoexerciseParentFragmentExer ? ((ExerDoexerciseParentFragmentExer) f).curChildPagerPos : 0);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /** With something answered or changed, the report (which submits it); else the unit closes. */
    private void leave() {
        // Any setSubmitData call sets changed, so even a favourite toggle makes leaving open the
        // report.
        if (changed) {
            openSummary();
        } else {
            Pdu.cmd.run(this, "closeUnit", CommonUtil.genClickEventJson(unit.unitKey, null, ""));
        }
    }

    /** The question text grows a step (back to normal after the largest). */
    private void changeFontSize() {
        String scale = Pdu.dp.get("l.setting.fontscale");
        // The scale cycles 1.2 → 1.4 → 1.0 → 1.2. Any other stored value, including none, goes to
        // 1.2.
        float next = "1.2".equals(scale) ? 1.4f : "1.4".equals(scale) ? 1f : 1.2f;
        Pdu.dp.set("l.setting.fontscale", String.valueOf(next));
        // The dynamic sizes are re-read after the new scale is stored, then each created question
        // page is told to refresh.
        sp28dynamic = SkbApp.style.fontsize(28, true);
        sp30dynamic = SkbApp.style.fontsize(30, true);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof ExerDoexerciseParentFragmentExer) {
                ((ExerDoexerciseParentFragmentExer) f).refreshFontSize();
            }
        }
    }

    private void openSummary() {
        // The slot is written first so that curSubmitDataNotePath is current when it is passed on.
        // With nothing changed it stays as it was, possibly null.
        writeSubmitQueue();
        // The question states and raw answer go through the ExerDataUtil singleton rather than the
        // intent.
        ExerDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
        ExerDataUtil.getInstance().setRtData(rtData);
        Intent intent = new Intent(this, ExerSummaryActivity.class);
        intent.putExtra("unitKey", TextUtils.isEmpty(submitUnitKey) ? unit.unitKey : submitUnitKey);
        intent.putExtra("action", submitAction);
        intent.putExtra("requestParam", submitNode().toJSONString());
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        intent.putExtra("unit", unit);
        startActivity(intent);
    }

    // ---- what the user did per question ----

    /** {answer:{a,r}, favorite, wstatus} of a question as JSON text, never null. */
    public String getSubmitData(String qid) {
        JSONObject o = submitData.getJSONObject(qid);
        return o == null ? "{}" : o.toJSONString();
    }

    /** Merges into a question's record: a null answer and wstatus 0 keep what is there. */
    public void setSubmitData(String qid, JSONObject answer, boolean favorite, int wstatus) {
        JSONObject o = submitData.getJSONObject(qid);
        if (o == null) {
            o = new JSONObject(true);
            submitData.put(qid, o);
        }
        // For example, setSubmitData(q, null, true, 0) on {answer, wstatus:2} keeps answer and
        // wstatus and sets favorite to true. favorite itself is always overwritten.
        if (answer != null) {
            o.put("answer", answer);
        }
        o.put("favorite", favorite);
        if (wstatus != 0) {
            o.put("wstatus", wstatus);
        }
        // Every change rewrites the queue slot at once, so the stored copy follows each answer.
        changed = true;
        writeSubmitQueue();
    }

    public boolean setIsfavorite(String qid) {
        return JsonUtil.toJSONObject(getSubmitData(qid)).getBooleanValue("favorite");
    }

    public String spellShareUrl(String url, String qid) {
        return CommonUtil.spellShareUrl(this, url, qid);
    }

    /** {action, <constructParam>, data:{qid:{...}}} */
    private JSONObject submitNode() {
        // The unit's constructParam is the base, and action and data overwrite keys of the same
        // name. data refers to submitData itself, not a copy.
        JSONObject node = JsonUtil.toJSONObject(unit.constructParam);
        node = node == null ? new JSONObject(true) : node;
        node.put("action", submitAction);
        node.put("data", submitData);
        return node;
    }

    /** The records go to the open slot of the unit's submit queue (a sent slot is not reused). */
    private void writeSubmitQueue() {
        // Nothing is queued until the user has changed something.
        if (!changed) {
            return;
        }
        // A slot path is asked for on each write, and the path returned is kept for the report.
        curSubmitDataNotePath = Pdu.dp.newSubmitQueue(unit.unitKey);
        Pdu.dp.set(curSubmitDataNotePath, submitNode());
    }

    // ---- results of the note, more-notes and analysis pages ----

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // A note result without self changes nothing.
        if ((resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE || resultCode == Config.EXER_MORE_NOTE_RESULT_CODE) && data.getStringExtra("self") != null) {
            setNote(uiData, data.getStringExtra("qId"), JsonUtil.toJSONObject(data.getStringExtra("self")));
            rebuildPages();
        } else if (resultCode == Config.EXER_PARSE_RESULT_CODE) {
            JSONObject changes = JsonUtil.toJSONObject(data.getStringExtra("submitData"));
            for (String qid : changes.keySet()) {
                JSONObject c = changes.getJSONObject(qid);
                setSubmitData(qid, null, c.getBooleanValue("favorite"), c.getIntValue("wstatus"));
            }
            JSONObject notes = JsonUtil.toJSONObject(data.getStringExtra("notes"));
            for (String qid : notes.keySet()) {
                setNote(uiData, qid, notes.getJSONObject(qid));
            }
            // Pages are rebuilt once, after every note has been applied.
            rebuildPages();
        }
    }

    /** Puts the user's note (self) on question qid wherever it stands in the pages. */
    public static void setNote(List<String> pages, String qid, JSONObject self) {
        for (int p = 0; p < pages.size(); p++) {
            JSONObject page = JsonUtil.toJSONObject(pages.get(p));
            JSONArray list = page.getJSONArray("uiList");
            for (int c = 0; c < list.size(); c++) {
                // A null qid matches nothing. Every match is updated, so a question that stands on
                // two pages gets the note on both.
                if (qid != null && qid.equals(JsonUtil.getJsonData(list.getJSONObject(c), "data.question.id"))) {
                    list.getJSONObject(c).getJSONObject("data").getJSONObject("note").put("self", self);
                    // uiData holds strings, so the edited page is serialized back into the list.
                    pages.set(p, page.toJSONString());
                }
            }
        }
    }

    /** New page fragments from uiData, back on the page and question shown. */
    private void rebuildPages() {
        Fragment f = PagerPageFragment.at(pagerAdapter, curPagePos);
        // The child shown is saved before the fragments are replaced, and onPageBound moves the
        // new page back to it. A non-question page saves -1.
        restoreChild = f instanceof ExerDoexerciseParentFragmentExer ? ((ExerDoexerciseParentFragmentExer) f).curChildPagerPos : -1;
        int pos = curPagePos;
        pagerAdapter.setuiDataList(uiData, true);
        // smoothScroll false jumps straight back to the saved page without animating through the
        // others.
        vpContent.setCurrentItem(pos, false);
    }

    @Override
    public void reload(String options) {
    }
}
