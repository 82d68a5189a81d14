/*
 * Checks practising questions in an exercise: answering single, multiple and judge questions, and
 * the group summaries between groups. It reads the answers the activity would submit, and checks a
 * page that has scrolled far off. It also checks leaving an exercise started from the chapter
 * tree: leaving opens a report, submits the answers to the server, and records the last point
 * practised. Closing the report then returns to the tree with updated progress. The field a must
 * hold the exercise before question() is used.
 */
package cn.net.syreto.guide.units.exer_doexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.ui.base.PagerPageFragment;
import cn.net.syreto.guide.units.exer_chapter.page.ExerChapterActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerSummaryActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import server.units.ExerBank;

public class ExerDoexerciseTest extends ExerTestBase {

    /**
     * question() reads this, so each test assigns it before use.
     */
    private ExerDoexerciseActivity a;

    /** The question shown: the page of the current child of the current question page. */
    private View question() {
        // Only the visible parent fragment with a view counts; others may be kept off screen.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExerDoexerciseParentFragmentExer && f.getUserVisibleHint() && f.getView() != null) {
                return shown(((ExerDoexerciseParentFragmentExer) f).vpChildContent);
            }
        }
        return null;
    }

    /** Single, multiple (picks then done) and judge questions, "查看解析", graded as the code grades them. */
    @Test
    public void answerQuestionsOfEachKind() throws Exception {
        touristStart();
        a = (ExerDoexerciseActivity) open("exer_doexercise", "{\"point\":\"p101\"}");
        assertEquals("第一节 会计的职能与信息使用者", text(a.getWindow().getDecorView(), R.id.tv_topbar_title));
        View q = question();
        assertEquals("会计的基本职能是？", text(q, R.id.tv_question_content));
        // Before any answer the button offers the analysis.
        assertEquals("查看解析", a.btnNext.getText().toString());
        tap(q.findViewById(R.id.linear_answer_a));
        // A single choice is graded on the tap, with its analysis shown at once: A is wrong
        // against B.
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertEquals("A", text(q, R.id.tv_your_answer));
        assertEquals("B", text(q, R.id.tv_correct_answer));
        assertEquals("下一题", a.btnNext.getText().toString());

        // the group's summary, then the multiple-choice group: picks, then "选择完成"
        tap(a.btnNext);
        // The group's summary shows 0 correct.
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.tv_answer_correct));
        assertEquals("下一组", a.btnNext.getText().toString());
        tap(a.btnNext);
        q = question();
        // a favourite set before the picks are confirmed stays
        Pdu.dp.set("p.user.profile.mobile", "13900000001");
        tap(q.findViewById(R.id.fl_favorite));
        tap(q.findViewById(R.id.linear_answer_c));
        tap(q.findViewById(R.id.linear_answer_a));
        assertEquals("选择完成", a.btnNext.getText().toString());
        tap(a.btnNext);
        // right: on to the group's summary at once
        assertEquals(3, a.vpContent.getCurrentItem());
        View summary = PagerPageFragment.at((FragmentStatePagerAdapter) a.vpContent.getAdapter(), 3).getView();
        // The three fields join as "1" + "/1道" + "100": 1 correct of 1, 100 percent.
        assertEquals("1/1道100", text(summary, R.id.tv_answer_correct) + text(summary, R.id.tv_answer_sum) + text(summary, R.id.tv_correct));
        // q still refers to the multiple-choice question, which keeps its confirmed picks.
        assertEquals("A、C", text(q, R.id.tv_your_answer));
        tap(a.btnNext);
        q = question();
        assertEquals("会计主体不一定是法律主体。", text(q, R.id.tv_question_content));
        // "查看解析" shows the analysis and counts the question as wrong
        assertEquals("查看解析", a.btnNext.getText().toString());
        tap(a.btnNext);
        assertEquals(View.VISIBLE, q.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertEquals("对", text(q, R.id.tv_correct_answer));

        assertEquals("{\"a\":\"A\",\"r\":0}", JSON.parseObject(a.getSubmitData("q1001")).getString("answer"));
        assertEquals("{\"a\":\"A,C\",\"r\":1}", JSON.parseObject(a.getSubmitData("q1002")).getString("answer"));
        assertTrue(a.setIsfavorite("q1002"));
        // The judge question, left unanswered and opened through its analysis, is submitted as "?"
        // with r 0.
        assertEquals("{\"a\":\"?\",\"r\":0}", JSON.parseObject(a.getSubmitData("q1003")).getString("answer"));
        assertEquals(2, a.questionsData.get(2).questionListInfo.get(0).answerStatusCode);
        // Group 1, the multiple-choice group, counts its one right answer.
        assertEquals(1, a.questionsData.get(1).answerCorrectNum);

        // the first page again, four pages away: still shown, with its answer
        a.vpContent.setCurrentItem(0, false);
        settle();
        q = question();
        assertEquals("会计的基本职能是？", text(q, R.id.tv_question_content));
        assertEquals("A", text(q, R.id.tv_your_answer));
    }

    /** Practise a point from the tree; leaving submits the report, whose back closes the exercise and the tree shows the new progress. */
    @Test
    public void leaveSubmitsAndTreeShowsProgress() throws Exception {
        touristStart();
        ExerChapterActivity chapter = (ExerChapterActivity) open("exer_chapter", "{}");
        final ExpandableListView list = chapter.findViewById(R.id.expand_list_view);
        // The tree is filled asynchronously, so its rows are awaited.
        assertTrue(idleUntil(() -> list.getChildCount() > 0));
        // the practise icon of the third chapter (no sub-points)
        tap(list.getChildAt(2).findViewById(R.id.fl_exercise));
        a = (ExerDoexerciseActivity) top();
        assertEquals("第三章 会计凭证", text(a.getWindow().getDecorView(), R.id.tv_topbar_title));
        // B is the right answer for q3001, as the server store checked below confirms.
        tap(question().findViewById(R.id.linear_answer_b));

        tap(a.findViewById(R.id.ll_topbar_Left));
        assertTrue(top() instanceof ExerSummaryActivity);
        // The report counts 1 correct of the point's 2 questions.
        assertEquals("1", text(top().getWindow().getDecorView(), R.id.tv_correct_num));
        assertEquals("道/2道", text(top().getWindow().getDecorView(), R.id.tv_question_sum));
        assertEquals("{\"a\":\"B\",\"r\":1}", ExerBank.store(serverUser()).getJSONObject("answers").getString("q3001"));
        // The point last practised is recorded per subject, here s1.
        assertEquals("p3", Pdu.dp.get("p.user.record.exercise.chapter.s1.point"));

        // Backing out of the report also closes the exercise and lands on the tree. The tree row
        // is then polled until it shows 1 of 2 done.
        top().onBackPressed();
        settle();
        assertTrue(top() == chapter);
        assertTrue(idleUntil(() -> ((TextView) list.getChildAt(2).findViewById(R.id.tv_done)).getText().toString().equals("已练：1/2")));
    }
}
