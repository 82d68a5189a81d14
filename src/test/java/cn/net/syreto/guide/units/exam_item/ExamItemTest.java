/*
 * Checks the exam list that home's menu opens for the subject: its rows, their statuses, and
 * starting an exam from a row. A result preset in Pdu.dp for exam id 102 must appear on the second
 * row, while the first row shows an exam not yet taken. Tapping the first row's button must open a
 * cover built with that exam's se_id, and two backs return to the main page.
 */
package cn.net.syreto.guide.units.exam_item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.exam_doexam.ExamTestBase;
import cn.net.syreto.guide.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.syreto.guide.units.exam_item.page.ExamItemActivity;

import org.junit.Test;

public class ExamItemTest extends ExamTestBase {

    /** The exam item from home's menu, its exams with status, score and ranking; start one; back. */
    @Test
    public void listOfExamsAndStart() throws Exception {
        touristStart();
        // a result of the second exam, kept under the exam's id
        Pdu.dp.set("p.user.process.exam.special_exam", "{\"102\":{\"ranking\":\"3\",\"score\":\"4\",\"status\":\"1\"}}");
        ExamItemActivity list = (ExamItemActivity) openList();
        assertEquals("初级会计实务 模拟考试", text(list.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rv = list.findViewById(R.id.rv_exam_item);
        // the rows are read on an io thread
        assertTrue(idleUntil(() -> rv.getAdapter() != null));
        // The subject has two exams.
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("初级会计实务 第一次模考", text(row, R.id.tv_name));
        assertEquals("开放时间：2025-03-01 至 2026-12-31", text(row, R.id.tv_time));
        assertEquals("共8题 · 限时60分钟 · 讲评：张老师", text(row, R.id.tv_intro));
        assertEquals("未参加", text(row, R.id.tv_status));
        assertEquals("配套课程：会计基础精讲", text(row, R.id.tv_course_name));
        View second = rv.getChildAt(1);
        // The preset score 4 and ranking 3 show on the second row, which now offers its score
        // instead of a start.
        assertEquals("已交卷  4分 · 第3名", text(second, R.id.tv_status));
        assertEquals("查看成绩", text(second, R.id.tv_btn));

        Activity cover = tap(row.findViewById(R.id.tv_btn));
        assertTrue(cover instanceof ExamCoverActivity);
        // The cover gets the first exam's se_id as its construct parameter.
        assertEquals("{\"se_id\":\"se1\"}", ((ExamCoverActivity) cover).unit.constructParam);
        cover.onBackPressed();
        settle();
        list.onBackPressed();
        // Backing out of the list ends on the main page.
        assertTrue(settle() instanceof MainPage);
    }
}
