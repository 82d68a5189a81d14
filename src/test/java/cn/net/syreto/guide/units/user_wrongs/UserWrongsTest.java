/*
 * Robolectric tests of the user_wrongs page and of home's counters, built on StudyTestBase helpers
 * that start a tourist session, own question sets and submit answers. In the submitted data an
 * answer with r 0 counts as wrong, and wstatus 3 marks a wrong one as consolidated. The tests
 * check the totals, the chapter rows with their all and pending buttons, the set and volume rows,
 * the question list each practice opens, and that home's process and wrong-question blocks show
 * the same figures.
 */
package cn.net.syreto.guide.units.user_wrongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.StudyTestBase;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.units.user_wrongs.page.UserWrongsActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

public class UserWrongsTest extends StudyTestBase {

    /**
     * Closes a practice opened from the wrongs page, so the next tap starts from that page again.
     */
    private Activity back(Activity page) {
        page.finish();
        return settle();
    }

    /** The wrong questions counted, by chapter (all of them, or those pending) and by set and volume; each opens its practice. */
    @Test
    public void wrongsByChapterAndSet() throws Exception {
        touristStart();
        own("[\"qs1\"]");
        // q1001 and q1004 (chapter p1, q1004 consolidated), q3001 (p3), q6001 (set qs1, volume qv1)
        submit("{\"q1001\":{\"answer\":{\"a\":\"A\",\"r\":0}},\"q1004\":{\"answer\":{\"a\":\"B\",\"r\":0},\"wstatus\":3},"
                + "\"q3001\":{\"answer\":{\"a\":\"A\",\"r\":0}},\"q6001\":{\"answer\":{\"a\":\"A\",\"r\":0}},\"q6003\":{\"answer\":{\"a\":\"C\",\"r\":1}}}");
        UserWrongsActivity a = (UserWrongsActivity) open("user_wrongs", "{}");
        View page = a.getWindow().getDecorView();
        final ExpandableListView list = a.findViewById(R.id.expand_list_view);
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null));
        // Four are wrong because q1001, q1004, q3001 and q6001 have r 0, while q6003 with r 1 is
        // not counted; q1004's wstatus 3 makes it the single consolidated one.
        assertEquals("错题 4", text(page, R.id.tv_count1));
        assertEquals("已巩固 1", text(page, R.id.tv_count2));

        // Flat row 0 is the chapter block, whose inner list holds one row for each chapter that
        // has wrong questions.
        View chapters = flatRow(list, 0);
        assertEquals("章节练习", text(chapters, R.id.tv_chapter_title));
        View p1 = row(chapters, 0);
        assertEquals("第一章 会计概述", text(p1, R.id.title));
        // Chapter p1 has q1001 and q1004 wrong, and since q1004 is consolidated, one is still
        // pending.
        assertEquals("错题 2", text(p1, R.id.tv_left));
        assertEquals("待巩固 1", text(p1, R.id.tv_right));
        // The second chapter row is p3, which holds only q3001.
        assertEquals("错题 1", text(row(chapters, 1), R.id.tv_left));

        // ll_left opens all of the chapter's wrong questions, and ll_right opens only the pending
        // ones, here q1001 without the consolidated q1004.
        assertEquals(Arrays.asList("q1001", "q1004"), questions(tap(p1.findViewById(R.id.ll_left))));
        back(top());
        assertEquals(Arrays.asList("q1001"), questions(tap(p1.findViewById(R.id.ll_right))));
        back(top());

        // Flat row 1 is set qs1, whose single wrong question is q6001.
        assertEquals("初级会计实务 模拟题一", text(flatRow(list, 1), R.id.title));
        assertEquals("1", text(flatRow(list, 1), R.id.tv_count));
        assertEquals(Arrays.asList("q6001"), questions(tap(flatRow(list, 1).findViewById(R.id.ll_note_count_area))));
        back(top());
        // Flat row 2, the volume qv1 under set qs1, exists only after this expansion, and it opens
        // the same q6001.
        list.expandGroup(0);
        assertEquals("综合练习一", text(flatRow(list, 2), R.id.title));
        assertEquals(Arrays.asList("q6001"), questions(tap(flatRow(list, 2).findViewById(R.id.ll_note_count_area))));
    }

    /** Without wrong questions the page says so. */
    @Test
    public void noWrongsShowsTheEmptyView() throws Exception {
        touristStart();
        final UserWrongsActivity a = (UserWrongsActivity) open("user_wrongs", "{}");
        // The wait ends once elv_container holds two children, which this test takes as the empty
        // state, and the count then reads 0.
        assertTrue(idleUntil(() -> ((android.view.ViewGroup) a.findViewById(R.id.elv_container)).getChildCount() == 2));
        assertEquals("错题 0", text(a.getWindow().getDecorView(), R.id.tv_count1));
    }

    /** Home's counters read the same figures: wrong, favourite and noted questions of the chapters and the sets. */
    @Test
    public void homeCountsTheSameWork() throws Exception {
        MainPage main = (MainPage) touristStart();
        own("[\"qs1\"]");
        submit("{\"q1001\":{\"answer\":{\"a\":\"A\",\"r\":0}},\"q1004\":{\"answer\":{\"a\":\"B\",\"r\":0},\"wstatus\":3},"
                + "\"q6001\":{\"answer\":{\"a\":\"A\",\"r\":0},\"favorite\":true},\"q2001\":{\"favorite\":true}}");
        // A note is left on q6003, and it is the single note that home counts.
        answer("exer_doexercise", "submit_note", "{\"q_id\":\"q6003\",\"content\":\"流动资产\"}");
        // Home is opened again after another unit, so its blocks are built after the answers and
        // the note exist.
        open(main, "user_news", "{}");
        open(main, "home", "{}");
        // Running 100 ms of main-looper time lets home's list lay out before its view holders are
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView blocks = main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.recyclerView);
        HomeHolder.ProcessViewHolder process = null;
        HomeHolder.WrongsViewHolder wrongs = null;
        // findViewHolderForAdapterPosition gives null for a block that is not laid out, so each
        // ternary keeps the last holder found of its kind.
        for (int i = 0; i < blocks.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = blocks.findViewHolderForAdapterPosition(i);
            process = h instanceof HomeHolder.ProcessViewHolder ? (HomeHolder.ProcessViewHolder) h : process;
            wrongs = h instanceof HomeHolder.WrongsViewHolder ? (HomeHolder.WrongsViewHolder) h : wrongs;
        }
        // The cells are 3 wrong (q1001, q1004, q6001), 2 favourites (q6001, q2001), 1 note (q6003)
        // and 1 owned set (qs1).
        String[] cells = {"3题", "2题", "1条", "1套"};
        for (int i = 0; i < 4; i++) {
            assertEquals(cells[i], text(process.gridView.getAdapter().getView(i, null, process.gridView), R.id.tv_num));
        }
        // the wrong-question block: the chapters' consolidated and pending ones
        assertEquals("1", wrongs.tvLeftConsolidateCount.getText().toString());
        // Only the chapters' wrong questions count here: q1004 is consolidated and q1001 is
        // pending, while q6001 of the set is left out.
        assertEquals("1", wrongs.tvRightConsolidateCount.getText().toString());
    }
}
