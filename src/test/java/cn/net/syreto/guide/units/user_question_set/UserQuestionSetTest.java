/*
 * Robolectric tests for question sets: the guide of a priced set (coupon, plan, buy), claiming a
 * free set, and the detail page with its progress labels, practice and exam lists and volume
 * reset. Each test starts as a tourist and seeds its state (owned sets, submitted answers, exam
 * records) before the page is opened. After stubUnits names a unit, a tap that runs that unit's
 * command yields a TestPage, and the command's parameters are read from it. Results are checked
 * through view texts and the values kept in Pdu.dp.
 */
package cn.net.syreto.guide.units.user_question_set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.StudyTestBase;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.syreto.guide.units.test_a.TestPage;
import cn.net.syreto.guide.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.syreto.guide.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserQuestionSetTest extends StudyTestBase {

    /** The practice (page 0) or exam (page 1) list of the detail page. */
    private static ExpandableListView list(UserQuestionSetDetailActivity a, int page) throws Exception {
        ViewPager vp = a.findViewById(R.id.vp_content);
        // Switching without smooth scrolling makes the page current at once; the lookup then takes
        // the pager's child at the same index as the page.
        vp.setCurrentItem(page, false);
        final ExpandableListView list = find(vp.getChildAt(page), ExpandableListView.class);
        // The adapter is set after loading, so the helper waits for it; if it never comes,
        // idleUntil returns false and the assertion fails.
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null));
        return list;
    }

    /** A set for sale: its guide, its coupon claimed once, a case chosen, buy runs the purchase command with product and case. */
    @Test
    public void setForSaleCouponCaseAndBuy() throws Exception {
        // Both units are stubbed, so the buy tap below yields a TestPage whose product and case
        // parameters can be read.
        stubUnits("user_question_set", "user_transaction");
        touristStart();
        UserQuestionSetShoppingGuideActivity a = (UserQuestionSetShoppingGuideActivity) open("user_question_set", "{\"no\":\"qs2\"}");
        View page = a.getWindow().getDecorView();
        assertEquals("初级会计实务 冲刺卷", text(page, R.id.tv_title));
        assertEquals("限时优惠：购买即送冲刺讲义", text(page, R.id.tv_prompt));
        assertEquals("￥39.00  半年", text(page, R.id.tv_buy_info));

        // Claiming shows a toast, relabels the button, and stores the coupon as the first entry of
        // p.user.coupon with code CP20.
        tap(a.findViewById(R.id.tv_get_coupon));
        assertEquals("领取成功", toast());
        assertEquals("已领取", text(page, R.id.tv_get_coupon));
        assertEquals("CP20", Pdu.dp.getJsonArray("p.user.coupon").getJSONObject(0).getString("code"));

        tap(a.findViewById(R.id.ll_area_buy_left));
        assertTrue(popup().isShowing());
        // the case list: its title, then the cases
        tap(row(popup().getContentView(), 2));
        assertEquals("￥59.50  一年", text(page, R.id.tv_buy_info));

        TestPage buy = (TestPage) tap(a.findViewById(R.id.btn_buy));
        // The purchase carries the product number pq2, not the set number qs2, plus the chosen
        // case k2.
        assertEquals("pq2", param(buy, "product"));
        assertEquals("k2", param(buy, "case"));
    }

    /** A free set: claimed after a confirmation, it opens in its detail page. */
    @Test
    public void freeSetClaimedOpensDetail() {
        touristStart();
        UserQuestionSetShoppingGuideActivity a = (UserQuestionSetShoppingGuideActivity) open("user_question_set", "{\"no\":\"qs1\"}");
        assertEquals("免费题集", text(a.getWindow().getDecorView(), R.id.tv_buy_info2));
        tap(a.findViewById(R.id.btn_buy));
        // A free set gets no purchase; the buy tap opens a confirmation dialog, fetched as the
        // latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("领取这套题集？", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(tap(confirm.findViewById(R.id.submit)) instanceof UserQuestionSetDetailActivity);
        assertEquals("qs1", param(top(), "no"));
        // Ownership is saved as a JSON array of set numbers.
        assertEquals("[\"qs1\"]", Pdu.dp.get("p.user.virtual_goods.question_set"));
    }

    /** The detail's progress, a volume practised from its row, the exam tab's exam command, a volume reset after confirmation. */
    @Test
    public void detailProgressPracticeExamAndReset() throws Exception {
        stubUnits("user_question_set", "exam_doexam");
        touristStart();
        own("[\"qs1\"]");
        // Three answers are given: q6001 and q6005 right (r=1) and q6002 wrong (r=0); the exam
        // record gives volume qve4 a score of 88.
        submit("{\"q6001\":{\"answer\":{\"a\":\"D\",\"r\":1}},\"q6002\":{\"answer\":{\"a\":\"f\",\"r\":0}},\"q6005\":{\"answer\":{\"a\":\"B\",\"r\":1}}}");
        Pdu.dp.set("p.user.process.exam.question_volume", "{\"qve4\":{\"status\":\"1\",\"score\":\"88\"}}");
        UserQuestionSetDetailActivity a = (UserQuestionSetDetailActivity) open("user_question_set", "{\"no\":\"qs1\"}");
        final View page = a.getWindow().getDecorView();
        // The labels fill after loading, so the test waits for the "/7" label before reading the
        // others.
        assertTrue(idleUntil(() -> text(page, R.id.tv_label_middle1_sub).equals("/7")));
        assertEquals("43", text(page, R.id.tv_label_left1));
        // The three submitted answers show here as 3.
        assertEquals("3", text(page, R.id.tv_label_middle1));
        assertEquals("0", text(page, R.id.tv_label_right1));
        assertEquals("/1", text(page, R.id.tv_label_right1_sub));

        ExpandableListView exer = list(a, 0);
        // The first volume holds q6001 to q6004; two of them were answered, so it reads 2/4.
        assertEquals("已做：2/4", text(flatRow(exer, 0), R.id.tv_done));
        assertEquals("巩固：0/1", text(flatRow(exer, 0), R.id.tv_consolidate));
        assertEquals("已做：1/3", text(flatRow(exer, 1), R.id.tv_done));
        ExerDoexerciseActivity practice = (ExerDoexerciseActivity) tap(flatRow(exer, 0).findViewById(R.id.fl_exercise));
        // Practice gets the volume's questions in the volume's own order, not in the order they
        // were answered.
        assertEquals(Arrays.asList("q6001", "q6003", "q6002", "q6004"), questions(practice));
        practice.finish();
        // Closing practice and settling brings the detail page back to the top before the tab
        // changes.
        settle();

        ExpandableListView exams = list(a, 1);
        assertEquals("得分：88分", text(flatRow(exams, 0), R.id.desc));
        TestPage exam = (TestPage) tap(flatRow(exams, 0).findViewById(R.id.fl_exercise));
        // The exam command gets the volume number through qv_no.
        assertEquals("qve4", param(exam, "qv_no"));
        exam.finish();
        settle();

        // the options of volume qv1, then reset it
        exer = list(a, 0);
        // A click on the volume's row (not on its practice button) opens the options popup, whose
        // title is the volume name.
        exer.performItemClick(flatRow(exer, 0), 0, 0);
        assertTrue(popup().isShowing());
        assertEquals("综合练习一", text(popup().getContentView(), R.id.tv_pop_title));
        tap(row(popup().getContentView(), 1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定重置本卷的做题记录吗？", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        tap(confirm.findViewById(R.id.submit));
        assertEquals("重置成功", toast());
        // Resetting qv1 removes the answers to q6001 and q6002, leaving only q6005, so the done
        // label drops from 3 to 1 once reloaded.
        assertTrue(idleUntil(() -> text(page, R.id.tv_label_middle1).equals("1")));
        assertEquals("14", text(page, R.id.tv_label_left1));
        assertEquals("已做：0/4", text(flatRow(exer, 0), R.id.tv_done));
    }
}
