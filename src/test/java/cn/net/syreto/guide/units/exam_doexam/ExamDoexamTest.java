/*
 * Drives the exam screens through the UI and checks what they show and store: the cover,
 * answering, the answer sheet, hand-in, the score page and the analysis. Each test starts as a
 * tourist, opens a cover by se_id or qv_no, and taps its way on from there. Pages open from taps,
 * so each step works on the activity that the step before it reached. Results are checked in three
 * places: on screen, in the server user's store, and in Pdu.dp under p.user.process.exam, where
 * special exams are keyed by a numeric id and volume exams by their qv_no.
 */
package cn.net.syreto.guide.units.exam_doexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.exam_doexam.page.activity.ExamAnswerActivity;
import cn.net.syreto.guide.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.syreto.guide.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.net.syreto.guide.units.exam_doexam.page.activity.ExamParseActivity;
import cn.net.syreto.guide.units.exam_doexam.util.ExamBlockUtil;
import cn.net.syreto.guide.units.exam_item.page.ExamItemActivity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.units.ExerBank;

public class ExamDoexamTest extends ExamTestBase {

    /**
     * Reads a cell of the cover's score table as text. The row must be a ViewGroup whose child at
     * the column is a TextView; any other view makes the cast throw.
     */
    private static String cell(ViewGroup table, int row, int column) {
        return ((TextView) ((ViewGroup) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    /**
     * Gives the resource id that an ImageView's drawable was created from, read through its
     * Robolectric shadow, so the answer markers can be compared with R.drawable ids.
     */
    private int drawable(View q, int id) {
        return shadowOf(((ImageView) q.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Hands in from the answer sheet, confirming the questions left unanswered; the score page. */
    private ExamAnswerActivity handIn(ExamDoexamActivity a, String confirmTitle) {
        // The top bar's right button opens the answer sheet. That sheet's btn_next asks for
        // confirmation, and the dialog's submit leads to the score page, which is also an
        // ExamAnswerActivity.
        ExamAnswerActivity sheet = (ExamAnswerActivity) tap(a.findViewById(R.id.ll_topbar_right));
        tap(sheet.findViewById(R.id.btn_next));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's title holds the number of unanswered questions, so a wrong count fails
        // here, before hand-in.
        assertEquals(confirmTitle, text(confirm.getWindow().getDecorView(), R.id.tv_title));
        return (ExamAnswerActivity) tap(confirm.findViewById(R.id.submit));
    }

    /** The cover's facts; the block setting, kept per exam (one taken off leaves the others). */
    @Test
    public void coverFactsAndBlockSetting() throws Exception {
        touristStart();
        ExamCoverActivity c = (ExamCoverActivity) open("exam_doexam", "{\"se_id\":\"se1\"}");
        View root = c.getWindow().getDecorView();
        assertEquals("初级会计实务 第一次模考", text(root, R.id.tv_topbar_title));
        assertEquals("考试时长：60分钟", text(root, R.id.tv_exam_time));
        ViewGroup table = root.findViewById(R.id.table);
        // Row 0 is the header. A later test reads the single-choice score from row 1, column 4.
        assertEquals(4, table.getChildCount());
        assertEquals("题型", cell(table, 0, 0));
        // multiple choice: 2 questions of 2 points, 4 in all, no score yet
        assertEquals("多选题 2 2 4 ", cell(table, 2, 0) + " " + cell(table, 2, 1) + " " + cell(table, 2, 2) + " " + cell(table, 2, 3) + " " + cell(table, 2, 4));
        assertEquals("已有0人参加", text(root, R.id.tv_canyu_num));
        assertEquals("屏蔽提醒", text(root, R.id.tv_block_label));
        // With no attempt, the progress line and the left button stay hidden and only "开始考试" is
        // offered.
        assertEquals(View.GONE, root.findViewById(R.id.rl_progress).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_left_bottom).getVisibility());
        assertEquals("开始考试", text(root, R.id.tv_right_bottom));

        CompoundButton block = root.findViewById(R.id.switch_btn);
        assertFalse(block.isChecked());
        // Turns blocking on for se1. The next exam's cover (se2) is then switched on as well, and
        // back on se1 the switch is tapped again to turn it off.
        tap(block);
        ExamCoverActivity next = (ExamCoverActivity) tap(root.findViewById(R.id.tv_next_exam));
        assertEquals("初级会计实务 第二次模考", text(next.getWindow().getDecorView(), R.id.tv_topbar_title));
        tap(next.findViewById(R.id.switch_btn));
        next.onBackPressed();
        settle();
        tap(block);
        // Only se1 was turned off, so se2 keeps its setting. A freshly opened se2 cover reads that
        // kept setting.
        assertFalse(ExamBlockUtil.getInstance().isCheck("se1"));
        assertTrue(ExamBlockUtil.getInstance().isCheck("se2"));
        next = (ExamCoverActivity) open("exam_doexam", "{\"se_id\":\"se2\"}");
        assertTrue(((CompoundButton) next.findViewById(R.id.switch_btn)).isChecked());
    }

    /**
     * Answer (a single choice taken back by tapping it again, a favourite, picks confirmed),
     * jump from the answer sheet, leave and go on later, hand in with unanswered questions → score.
     */
    @Test
    public void answerLeaveContinueAndHandIn() throws Exception {
        touristStart();
        // Gives the profile a mobile number before the exam. The favourite set later is expected
        // to reach the server's store.
        Pdu.dp.set("p.user.profile.mobile", "13900000001");
        ExamCoverActivity c = (ExamCoverActivity) open("exam_doexam", "{\"se_id\":\"se1\"}");
        ExamDoexamActivity a = (ExamDoexamActivity) tap(c.findViewById(R.id.tv_right_bottom));
        // The first page is a cover; its button leads to the first question.
        assertEquals("开始答题", a.btnNext.getText().toString());
        tap(a.btnNext);
        View q = question();
        assertEquals("会计的基本职能是？", text(q, R.id.tv_question_content));
        // The position label ends with the section's total of 4 questions.
        assertEquals("/4", text(q, R.id.tv_sum_pos));
        // graded silently, on to the next question
        tap(q.findViewById(R.id.linear_answer_a));
        q = question();
        assertEquals(View.GONE, q.findViewById(R.id.linear_answer_no).getVisibility());
        // The second, third and fourth single-choice questions are answered in turn: A, then B,
        // then C.
        tap(q.findViewById(R.id.linear_answer_a));
        tap(question().findViewById(R.id.linear_answer_b));
        tap(question().findViewById(R.id.linear_answer_c));
        // after the section's last question, the next section's cover
        assertEquals(4, a.vpContent.getCurrentItem());

        // the sheet: back to the third question; its answer tapped again is taken back
        ExamAnswerActivity sheet = (ExamAnswerActivity) tap(a.findViewById(R.id.ll_topbar_right));
        assertEquals("单选题4题", text(sheet.getWindow().getDecorView(), R.id.tv_group_title));
        // Position 2 of the first grid is the third single-choice question, which was answered B a
        // few lines above.
        tapCell(grids(sheet.getWindow().getDecorView()).get(0), 2);
        q = question();
        assertEquals("对当年已发出、货款未收的商品，甲公司当年应如何处理？", text(q, R.id.tv_question_content));
        tap(q.findViewById(R.id.linear_answer_b));
        // Tapping the chosen answer again does not move on. The question stays shown, and its
        // status code drops to 0.
        assertTrue(question() == q);
        assertEquals(0, a.questionsData.get(0).questionListInfo.get(2).answerStatusCode);

        // leave: the cover shows the attempt, which goes on at its first question not answered
        tap(a.findViewById(R.id.ll_topbar_Left));
        View root = c.getWindow().getDecorView();
        // Questions 1, 2 and 4 are still answered, but 3 was taken back, giving 3 of 8.
        assertEquals("已答 3/8 题", text(root, R.id.tv_schedule));
        assertEquals("继续考试", text(root, R.id.tv_right_bottom));
        assertEquals("重新考试", text(root, R.id.tv_left_bottom));
        // The continued attempt opens at question 3, the first one not answered.
        a = (ExamDoexamActivity) tap(root.findViewById(R.id.tv_right_bottom));
        q = question();
        assertEquals("对当年已发出、货款未收的商品，甲公司当年应如何处理？", text(q, R.id.tv_question_content));
        tap(q.findViewById(R.id.linear_answer_b));
        assertEquals("下一部分", a.btnNext.getText().toString());
        // These two taps reach the first multiple-choice question, q1002.
        tap(a.btnNext);
        tap(a.btnNext);
        // multiple choice: a favourite, then picks confirmed with "选择完成"
        q = question();
        tap(q.findViewById(R.id.fl_favorite));
        tap(q.findViewById(R.id.linear_answer_c));
        tap(q.findViewById(R.id.linear_answer_a));
        assertEquals("选择完成", a.btnNext.getText().toString());
        tap(a.btnNext);
        // C then A were picked, but the answer is stored as "A,C". It is right (r 1) and scores
        // 2.0, the 2 points a multiple-choice question is worth on the cover.
        assertEquals(JSON.parseObject("{\"a\":\"A,C\",\"r\":1,\"g\":1,\"s\":2.0}"), JSON.parseObject(a.getSubmitData("q1002")).getJSONObject("answer"));

        // Four single-choice answers plus one multiple-choice answer leave 8 − 5 = 3 unanswered.
        ExamAnswerActivity result = handIn(a, "还有3题未作答，确定交卷吗？");
        View r = result.getWindow().getDecorView();
        // 3 points from the single-choice section plus 2 from q1002 give 5. The only participant
        // ranks first.
        assertEquals("5分", text(r, R.id.tv_result));
        assertEquals("排名第1", text(r, R.id.tv_desc));
        assertEquals("单选题4题共得分3分", text(r, R.id.tv_group_title));
        assertEquals("5", serverUser().getJSONObject("exam").getJSONObject("results").getJSONObject("se1").getString("score"));
        assertTrue(ExerBank.store(serverUser()).getJSONArray("favorite").contains("q1002"));
        // The local record sits under the exam's numeric id 101, not under se1.
        assertEquals(JSON.parseObject("{\"score\":\"5\",\"status\":\"1\",\"ranking\":\"1\"}"), Pdu.dp.getJsonObject("p.user.process.exam.special_exam.101"));

        result.onBackPressed();
        settle();
        // Back on the cover, the handed-in exam offers its score. Row 1, column 4 now shows the
        // single-choice section's 3 points, and the count of participants rises to 1.
        assertEquals("查看成绩", text(root, R.id.tv_right_bottom));
        assertEquals("3", cell((ViewGroup) root.findViewById(R.id.table), 1, 4));
        assertEquals("已有1人参加", text(root, R.id.tv_canyu_num));
    }

    /** From the list, an exam handed in; its analysis marks right and wrong; the list shows the score. */
    @Test
    public void analysisAndScoreOnTheList() throws Exception {
        touristStart();
        ExamItemActivity list = (ExamItemActivity) openList();
        RecyclerView rv = list.findViewById(R.id.rv_exam_item);
        // The first row's button opens the cover of that row's exam.
        ExamCoverActivity c = (ExamCoverActivity) tap(rv.getChildAt(0).findViewById(R.id.tv_btn));
        ExamDoexamActivity a = (ExamDoexamActivity) tap(c.findViewById(R.id.tv_right_bottom));
        tap(a.btnNext);
        // The first single choice is answered A, which the analysis below shows as wrong (B is
        // correct). The following taps of btnNext move on to the multiple-choice questions.
        tap(question().findViewById(R.id.linear_answer_a));
        tap(a.btnNext);
        tap(a.btnNext);
        tap(a.btnNext);
        tap(a.btnNext);
        // picks A and B of A,C; then A and B, right
        for (int k = 0; k < 2; k++) {
            View q = question();
            tap(q.findViewById(R.id.linear_answer_a));
            tap(q.findViewById(R.id.linear_answer_b));
            tap(a.btnNext);
        }
        // One single choice and two multiple choices are answered, so 8 − 3 = 5 are unanswered.
        // Only the second multiple choice is right, giving 2 points.
        ExamAnswerActivity result = handIn(a, "还有5题未作答，确定交卷吗？");
        assertEquals("2分", text(result.getWindow().getDecorView(), R.id.tv_result));

        // On the score page, btn_next opens the analysis.
        ExamParseActivity p = (ExamParseActivity) tap(result.findViewById(R.id.btn_next));
        View q = question();
        assertEquals("A", text(q, R.id.tv_your_answer));
        assertEquals("B", text(q, R.id.tv_correct_answer));
        // The wrong pick A and the correct answer B get different markers. The wrong question's
        // title bar turns Style.red2.
        assertEquals(R.drawable.w_1, drawable(q, R.id.answer_a));
        assertEquals(R.drawable.r_2, drawable(q, R.id.answer_b));
        assertEquals(Style.red2, ((ColorDrawable) q.findViewById(R.id.ll_title_container).getBackground()).getColor());
        p.onBackPressed();
        settle();
        // the wrong picks of a multiple choice, from the score page's sheet
        p = (ExamParseActivity) tapCell(grids(result.getWindow().getDecorView()).get(1), 0);
        q = question();
        assertEquals("A、B", text(q, R.id.tv_your_answer));
        assertEquals(R.drawable.ddc_1, drawable(q, R.id.answer_a));
        assertEquals(R.drawable.dc_2, drawable(q, R.id.answer_b));
        assertEquals(R.drawable.dr_3, drawable(q, R.id.answer_c));
        // a section's cover: its sheet opens a question not answered
        p.vpContent.setCurrentItem(7, false);
        settle();
        tapCell(grids(shown(p.vpContent)).get(0), 1);
        q = question();
        assertEquals("所有记账凭证都必须附有原始凭证。", text(q, R.id.tv_question_content));
        assertEquals("未作答", text(q, R.id.tv_your_answer));

        p.onBackPressed();
        settle();
        result.onBackPressed();
        settle();
        c.onBackPressed();
        assertTrue(settle() == list);
        // The list row updates only after the back navigation, so its status is polled until it
        // shows the score and rank.
        assertTrue(idleUntil(() -> text(rv.getChildAt(0), R.id.tv_status).equals("已交卷  2分 · 第1名")));
    }

    /** A volume's exam (the question sets' exam tab gives qv_no): handed in unanswered, its result by volume; an unknown exam. */
    @Test
    public void volumeExamAndUnknownExam() throws Exception {
        touristStart();
        open("exam_doexam", "{\"se_id\":\"se9\"}");
        // An unknown se_id gives a toast and opens no cover.
        assertEquals("考试不存在", toast());
        ExamCoverActivity c = (ExamCoverActivity) open("exam_doexam", "{\"qv_no\":\"qve3\"}");
        assertEquals("经济法基础 模拟试卷一", text(c.getWindow().getDecorView(), R.id.tv_topbar_title));
        // A volume's exam has no link to a next exam.
        assertEquals(View.GONE, c.findViewById(R.id.tv_next_exam).getVisibility());
        ExamDoexamActivity a = (ExamDoexamActivity) tap(c.findViewById(R.id.tv_right_bottom));
        // Handed in untouched, all 3 questions count as unanswered and the score is 0.
        assertEquals("0分", text(handIn(a, "还有3题未作答，确定交卷吗？").getWindow().getDecorView(), R.id.tv_result));
        // A volume result is kept under its qv_no and, unlike a special exam's result, holds no
        // ranking.
        assertEquals(JSON.parseObject("{\"score\":\"0\",\"status\":\"1\"}"), Pdu.dp.getJsonObject("p.user.process.exam.question_volume.qve3"));
    }
}
