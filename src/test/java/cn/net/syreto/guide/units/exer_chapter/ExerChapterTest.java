/*
 * Checks the chapter tree of practice points: the progress figures it rolls up from local records,
 * and resetting a point. Each test first sets the per-point records in Pdu.dp (and, for the reset,
 * answers on the server). It then opens the tree and waits, because the tree is built off the main
 * thread. The reset goes through an options popup and a confirm dialog, and must clear both the
 * point's server answers and its local record.
 */
package cn.net.syreto.guide.units.exer_chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.exer_chapter.page.ExerChapterActivity;
import cn.net.syreto.guide.units.exer_doexercise.ExerTestBase;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.units.ExerBank;

public class ExerChapterTest extends ExerTestBase {

    /**
     * Set by openChapter; the tests read rows from it afterwards.
     */
    private ExpandableListView list;

    private ExerChapterActivity openChapter() throws Exception {
        final ExerChapterActivity a = (ExerChapterActivity) open("exer_chapter", "{}");
        list = a.findViewById(R.id.expand_list_view);
        // the tree is built on an io thread
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0));
        return a;
    }

    /** The points of the current subject, each with its done/total, consolidated/wrong and percentage, rolled up from the points below. */
    @Test
    public void treeShowsProgressRolledUp() throws Exception {
        touristStart();
        // p101 has 2 done with 1 wrong and 1 consolidated; p102 has 1 done with 1 wrong.
        Pdu.dp.set("p.user.process.exercise.chapter.point",
                "{\"p101\":{\"done\":2,\"wrong\":1,\"consolidate\":1},\"p102\":{\"done\":1,\"wrong\":1,\"consolidate\":0}}");
        ExerChapterActivity a = openChapter();
        assertEquals("初级会计实务", text(a.getWindow().getDecorView(), R.id.chapter_sublabel));
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        View p1 = flatRow(list, 0);
        assertEquals("第一章 会计概述", text(p1, R.id.title));
        // The chapter sums its points: 2 + 1 = 3 done of its 5 questions, 1 of 2 wrong ones
        // consolidated. The donut shows 3/5 = 60.
        assertEquals("已练：3/5", text(p1, R.id.tv_done));
        assertEquals("巩固：1/2", text(p1, R.id.tv_consolidate));
        assertEquals(60, ((cn.net.syreto.guide.widgets.DonutProgress) p1.findViewById(R.id.donut_process)).getProgress());
        list.expandGroup(0);
        // Once expanded, flat row 1 is p101 (2 of its 3 questions). Row 3 lies past the chapter's
        // children and shows nothing done.
        assertEquals("已练：2/3", text(flatRow(list, 1), R.id.tv_done));
        assertEquals("已练：0/3", text(flatRow(list, 3), R.id.tv_done));
    }

    /** Resetting a point (popup, confirm) forgets its answers on the server; the tree shows the new figures and the other points keep theirs. */
    @Test
    public void resetPointAfterConfirm() throws Exception {
        touristStart();
        // The server holds q3001 right, q3002 wrong and q1001 right.
        ExerBank.submit(serverUser(), JSON.parseObject("{\"q3001\":{\"answer\":{\"a\":\"B\",\"r\":1}},"
                + "\"q3002\":{\"answer\":{\"a\":\"t\",\"r\":0}},\"q1001\":{\"answer\":{\"a\":\"B\",\"r\":1}}}"));
        Pdu.dp.set("p.user.process.exercise.chapter.point",
                "{\"p3\":{\"done\":2,\"wrong\":1,\"consolidate\":0},\"p101\":{\"done\":1,\"wrong\":0,\"consolidate\":0}}");
        ExerChapterActivity a = openChapter();
        // Chapter 3 is collapsed, so it is flat row 2. Its 2 done match its 2 questions.
        assertEquals("已练：2/2", text(flatRow(list, 2), R.id.tv_done));

        // a point without children: the options popup, titled with the point
        list.performItemClick(flatRow(list, 2), 2, 2);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        assertEquals("第三章 会计凭证", text(pop.getContentView(), R.id.tv_pop_title));
        // Options are chosen by position; 1 is the reset.
        a.onItemClick(1); // "重置做题记录"
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定重置该章节的做题记录吗？", text(confirm.getWindow().getDecorView(), R.id.tv_title));
        tap(confirm.findViewById(R.id.submit));

        assertEquals("重置成功", toast());
        assertFalse(pop.isShowing());
        // p3's record is removed. p101 stays, filled out with zero counts for the other fields.
        assertEquals(JSON.parseObject("{\"p101\":{\"done\":1,\"wrong\":0,\"consolidate\":0,\"favorited\":0,\"noted\":0,\"updnoted\":0}}"), Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point"));
        // The tree refreshes asynchronously, so the row is polled until it shows 0 done.
        assertTrue(idleUntil(() -> text(flatRow(list, 2), R.id.tv_done).equals("已练：0/2")));
        // Chapter 1 keeps p101's 1 done.
        assertEquals("已练：1/5", text(flatRow(list, 0), R.id.tv_done));
    }
}
