/*
 * Tests the course unit: the shopping guide of a course for sale or a free course, and the course
 * detail with its practice, exam, recorded and live tabs. Each test starts logged in or as a
 * tourist and gives the user courses with ownCourses. It then opens units by key with JSON
 * parameters and reads the pages, toasts, data points and the parameters handed to the next unit.
 * After stubUnits, the units that a tab opens come up as TestPage, whose parameters param() reads.
 * answer() calls a unit command directly, for replies that have no page.
 */
package cn.net.syreto.guide.units.user_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.CourseTestBase;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.syreto.guide.units.test_a.TestPage;
import cn.net.syreto.guide.units.user_course.page.UserCourseDetailActivity;
import cn.net.syreto.guide.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.syreto.guide.units.user_course.page.UserCourseVodListFragment;
import cn.net.syreto.guide.units.user_transaction.page.UserTransactionActivity;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserCourseTest extends CourseTestBase {

    /**
     * Finds the first expandable list in the tab and waits until its adapter is set, because the
     * tab fills the list only after loading.
     */
    private static ExpandableListView list(View tab) throws Exception {
        final ExpandableListView list = find(tab, ExpandableListView.class);
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null));
        return list;
    }

    /** A course for sale: its guide, a case chosen, buy opens the transaction of product and case (unpaid). */
    @Test
    public void courseForSaleCaseAndBuy() {
        login();
        UserCourseShoppingGuideActivity a = (UserCourseShoppingGuideActivity) open("user_course", "{\"no\":\"c2\"}");
        View page = a.getWindow().getDecorView();
        assertEquals("会计实务强化班", text(page, R.id.tv_title));
        assertEquals("￥199  全程", text(page, R.id.tv_buy_info));
        // The left buy area opens a popup of cases. Its row 2 is the case that turns the price
        // line into 299.50 with the answer service.
        tap(a.findViewById(R.id.ll_area_buy_left));
        tap(row(popup().getContentView(), 2));
        assertEquals("￥299.50  全程+答疑", text(page, R.id.tv_buy_info));
        UserTransactionActivity buy = (UserTransactionActivity) tap(a.findViewById(R.id.btn_buy));
        // Buy hands the transaction unit the product pc2 and the chosen case k2.
        assertEquals("pc2", param(buy, "product"));
        assertEquals("k2", param(buy, "case"));
        assertEquals("会计实务强化班 全程答疑班", text(buy, R.id.tv_label));
        assertEquals("¥299.50", text(buy, R.id.tv_price));
        // it is not the user's to take for free
        assertTrue(answer("user_course", "submit_user_virtual_goods", "{\"no\":\"c2\"}").contains("暂无使用资格"));
        assertEquals("[]", Pdu.dp.get("p.user.virtual_goods.course"));
    }

    /** A free course: taken after a confirmation, it opens in its detail page. */
    @Test
    public void freeCourseTakenOpensDetail() {
        touristStart();
        // Course c1 is free, so even a tourist gets a guide with the free label.
        UserCourseShoppingGuideActivity a = (UserCourseShoppingGuideActivity) open("user_course", "{\"no\":\"c1\"}");
        assertEquals("免费课程", text(a.getWindow().getDecorView(), R.id.tv_buy_info2));
        tap(a.findViewById(R.id.btn_buy));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("领取这门课程？", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        // Confirming takes the course and opens the detail page for c1.
        assertTrue(tap(confirm.findViewById(R.id.submit)) instanceof UserCourseDetailActivity);
        assertEquals("c1", param(top(), "no"));
        assertEquals("[\"c1\"]", Pdu.dp.get("p.user.virtual_goods.course"));
        // The taken course is stored both in the local data point and in the server user record
        // under p.virtual_goods.course.
        assertEquals(JSON.parse("[\"c1\"]"), serverUser().getJSONObject("p").getJSONObject("virtual_goods").get("course"));
    }

    /** The detail: header, notice, share; practice a volume, reset it after confirmation; the exam tab's exam command. */
    @Test
    public void detailPracticeExamShareAndReset() throws Exception {
        stubUnits("user_course", "exam_doexam");
        touristStart();
        ownCourses("[\"c1\"]");
        // Two answered questions of the volume give the practice row its done count of 2 out of 4.
        submit("{\"q6001\":{\"answer\":{\"a\":\"D\",\"r\":1}},\"q6002\":{\"answer\":{\"a\":\"f\",\"r\":0}}}");
        // Exam volume qve4 is marked done with score 90, which the exam tab shows as its score
        // line.
        Pdu.dp.set("p.user.process.exam.question_volume", "{\"qve4\":{\"status\":\"1\",\"score\":\"90\"}}");
        UserCourseDetailActivity a = detail("c1");
        View page = a.getWindow().getDecorView();
        assertEquals("会计基础精讲", text(page, R.id.tv_title));
        // the header tags are tinted white on the header: framed, their fill stays see-through
        View tag = ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tag_flow_layout)).getChildAt(0)).getChildAt(0);
        // The fill is read from the GradientDrawable's colour state list; transparent means only
        // the frame takes the white tint.
        assertEquals(Color.TRANSPARENT, ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_cache).getVisibility());
        tap(a.findViewById(R.id.ll_notice));
        // Tapping the notice bar fills and shows the notice text.
        assertEquals("直播每周六晚8点，录播随时可看。", text(page, R.id.tv_notice_content));
        assertTrue(a.findViewById(R.id.tv_notice_content).isShown());
        tap(a.findViewById(R.id.ll_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof BottomShareDialog && share.isShowing());
        share.dismiss();

        ExpandableListView exer = list(tab(a, "练习"));
        assertEquals("已做：2/4", text(flatRow(exer, 0), R.id.tv_done));
        ExerDoexerciseActivity practice = (ExerDoexerciseActivity) tap(flatRow(exer, 0).findViewById(R.id.fl_exercise));
        // The practice opens with all four questions of the volume in this order.
        assertEquals(Arrays.asList("q6001", "q6003", "q6002", "q6004"), questions(practice));
        practice.finish();
        settle();

        // A click on the group row itself, not on its exercise button, opens a popup titled with
        // the volume name. Row 1 of that popup asks to reset the volume.
        exer.performItemClick(flatRow(exer, 0), 0, 0);
        assertEquals("综合练习一", text(popup().getContentView(), R.id.tv_pop_title));
        tap(row(popup().getContentView(), 1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定重置本卷的做题记录吗？", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        tap(confirm.findViewById(R.id.submit));
        assertEquals("重置成功", toast());
        final ExpandableListView practised = exer;
        // The list reloads asynchronously after the reset, so the check waits until the row reads
        // 0 of 4.
        assertTrue(idleUntil(() -> text(flatRow(practised, 0), R.id.tv_done).equals("已做：0/4")));

        ExpandableListView exams = list(tab(a, "模考"));
        assertEquals("得分：90分", text(flatRow(exams, 0), R.id.desc));
        TestPage exam = (TestPage) tap(flatRow(exams, 0).findViewById(R.id.fl_exercise));
        // The exam row's button opens the exam unit with qv_no set to the volume id.
        assertEquals("qve4", param(exam, "qv_no"));
    }

    /** The lessons by chapter, refreshed from the server; a lesson's button runs its command with the lesson. */
    @Test
    public void lessonsByChapterRefreshAndCommand() throws Exception {
        stubUnits("user_course", "user_course_vod");
        touristStart();
        ownCourses("[\"c1\"]");
        UserCourseDetailActivity a = detail("c1");
        // page() gives the fragment behind the recorded tab, so that onRefresh can be called on it
        // below.
        UserCourseVodListFragment page = (UserCourseVodListFragment) page(a, "录播");
        View vod = page.getView();
        ExpandableListView lessons = list(vod);
        assertEquals(3, lessons.getExpandableListAdapter().getGroupCount());
        assertEquals("第一章 总论", text(flatRow(lessons, 0), R.id.tv_title));
        assertEquals("2节", text(flatRow(lessons, 0), R.id.tv_subtitle));
        // Chapter rows keep the space of the exercise button but hide it.
        assertEquals(View.INVISIBLE, flatRow(lessons, 0).findViewById(R.id.fl_exercise).getVisibility());
        // Expanding group 0 makes flat row 1 that chapter's first lesson.
        lessons.expandGroup(0);
        View lesson = flatRow(lessons, 1);
        assertEquals("1.1 会计的概念", text(lesson, R.id.tv_title));
        assertEquals("12:30  未学习", text(lesson, R.id.tv_subtitle));
        TestPage play = (TestPage) tap(lesson.findViewById(R.id.fl_exercise));
        // The lesson's button passes id 111, is_cache "1" and an empty open parameter.
        assertEquals("111", param(play, "id"));
        assertEquals("1", param(play, "is_cache"));
        assertEquals("", param(play, "open"));
        play.finish();
        settle();

        // a lesson added on the server shows after a pull to refresh
        JSONArray c1 = server.state.db.getJSONObject("course").getJSONObject("c1").getJSONArray("vod");
        // A lesson appended straight to the server's course record. After the refresh it adds a
        // fourth group to the list.
        c1.add(JSON.parseObject("{\"id\":14,\"name\":\"结课测验讲解\",\"type\":1,\"folder\":\"v14\",\"time\":\"10:00\"}"));
        SwipeRefreshLayout srl = vod.findViewById(R.id.srl_vod);
        // Calling onRefresh directly runs what a pull runs. settle() lets the reply arrive, after
        // which the spinner must be off.
        page.onRefresh();
        settle();
        assertEquals(4, lessons.getExpandableListAdapter().getGroupCount());
        assertFalse(srl.isRefreshing());
        // a course the user does not have is refused
        assertEquals("请先获取课程", JsonUtil.getJsonData(JsonUtil.toJSONObject(answer("user_course", "get_vod_list", "{\"no\":\"c2\"}")), "rt.d.msg"));
    }

    /** The live tab: a lesson on now opens the live room, a past one its replay; the others only tell their state. */
    @Test
    public void liveLessonsByState() throws Exception {
        stubUnits("user_course", "user_course_live|user_course_vod");
        touristStart();
        ownCourses("[\"c1\"]");
        UserCourseDetailActivity a = detail("c1");
        View live = tab(a, "直播");
        // Row 0 is a past lesson showing its length and its watched state; row 1 is on air now.
        assertEquals("45:00  未观看", text(row(live, 0), R.id.tv_status));
        assertEquals("直播中", text(row(live, 1), R.id.tv_status));
        // The past lesson opens its replay with id L1 and an empty open parameter.
        TestPage replay = (TestPage) tap(row(live, 0));
        assertEquals("L1", param(replay, "id"));
        assertEquals("", param(replay, "open"));
        replay.finish();
        settle();
        TestPage room = (TestPage) tap(row(live, 1));
        assertEquals("L2", param(room, "id"));
        room.finish();
        settle();
        // Row 2 has not started, so the tap only shows a toast.
        tap(row(live, 2));
        assertEquals("直播未开始", toast());
    }
}
