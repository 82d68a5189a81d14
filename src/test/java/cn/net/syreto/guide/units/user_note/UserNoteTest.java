/*
 * A test of the notes pages, built on the study fixtures. It writes two notes and a like through
 * exercise answers, then walks the two note kinds on UserNoteActivity. It drills from a set or a
 * chapter into UserNoteListActivity, and from a note into its question. kind() switches the pager
 * and finds that kind's catalogue fragment by its k argument.
 */
package cn.net.syreto.guide.units.user_note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.StudyTestBase;
import cn.net.syreto.guide.units.user_note.page.UserNoteActivity;
import cn.net.syreto.guide.units.user_note.page.UserNoteCatalogFragment;
import cn.net.syreto.guide.units.user_note.page.UserNoteListActivity;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.Arrays;

import org.junit.Test;

public class UserNoteTest extends StudyTestBase {

    /** The list of the page of a kind of notes (0 mine, 1 liked), shown. */
    private static ExpandableListView kind(UserNoteActivity a, int page) {
        ((ViewPager) a.findViewById(R.id.vp_content)).setCurrentItem(page, false);
        // The page switch queues fragment work on the main looper, so the looper is idled before
        // the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Page 0 maps to mynote and any other index to updnote.
        String k = page == 0 ? "mynote" : "updnote";
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserNoteCatalogFragment && k.equals(f.getArguments().getString("k"))) {
                return f.getView().findViewById(R.id.expand_list_view);
            }
        }
        // Null when no attached catalogue fragment carries the matching k.
        return null;
    }

    /** My notes and the notes I liked, by chapter and by set; a set's note list (to its end) opens its noted question. */
    @Test
    public void notesByKindChapterAndSet() {
        touristStart();
        own("[\"qs1\"]");
        // Two notes on different questions, q1001 and q6003; the like goes to note n2 on q1001,
        // which is what fills the liked page.
        answer("exer_doexercise", "submit_note", "{\"q_id\":\"q1001\",\"content\":\"核算与监督\"}");
        answer("exer_doexercise", "submit_note", "{\"q_id\":\"q6003\",\"content\":\"应收账款是流动资产\"}");
        answer("exer_doexercise", "submit_praise", "{\"q_id\":\"q1001\",\"n_id\":\"n2\"}");
        UserNoteActivity a = (UserNoteActivity) open("user_note", "{}");
        // Exactly two pages: mine and liked.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_content)).getAdapter().getCount());

        ExpandableListView mine = kind(a, 0);
        // The first flat row is a head whose count reads 1; the second row is the set holding the
        // q6003 note.
        assertEquals("1", text(flatRow(mine, 0), R.id.tv_count));
        View set = flatRow(mine, 1);
        assertEquals("初级会计实务 模拟题一", text(set, R.id.title));
        UserNoteListActivity notes = (UserNoteListActivity) tap(set.findViewById(R.id.ll_note_count_area));
        View page = notes.getWindow().getDecorView();
        assertEquals("初级会计实务 模拟题一", text(page, R.id.tv_topbar_title));
        View note = row(notes.findViewById(R.id.erv_note_list), 0);
        assertEquals("下列各项中，属于流动资产的是？", text(note, R.id.tv_question_content));
        assertEquals("应收账款是流动资产", text(note, R.id.tv_note_content));
        RecyclerView rv = find(notes.findViewById(R.id.erv_note_list), RecyclerView.class);
        // Scrolling to the end must show the no-more footer while the adapter still holds one
        // note, so the set has no second page.
        toEnd(rv);
        assertNotNull(rv.findViewById(R.id.tv_view_nomore));
        assertEquals(1, ((RecyclerArrayAdapter<?>) rv.getAdapter()).getCount());

        // Tapping the note opens an exercise holding only its own question, flagged as noted and
        // tied to set qs1.
        assertEquals(Arrays.asList("q6003"), questions(tap(row(notes.findViewById(R.id.erv_note_list), 0))));
        assertEquals("1", param(top(), "noted"));
        assertEquals("qs1", param(top(), "qsid"));
        top().finish();
        settle();
        // The list's left top-bar button returns to the notes page.
        tap(notes.findViewById(R.id.ll_topbar_Left));
        assertTrue(top() == a);

        // liked: the chapter exercise's, opened into its chapters
        ExpandableListView liked = kind(a, 1);
        View head = flatRow(liked, 0);
        assertEquals("1", text(head, R.id.tv_count));
        // The chapter head must be expanded before its first-level rows exist to tap.
        tap(head.findViewById(R.id.ll_chapter_lv0));
        View p1 = row(head.findViewById(R.id.erv_chapter_lv1), 0);
        notes = (UserNoteListActivity) tap(p1.findViewById(R.id.ll_note_count_area));
        // The list is titled with the chapter's name and shows the liked note, not one of mine.
        assertEquals("第一章 会计概述", text(notes.getWindow().getDecorView(), R.id.tv_topbar_title));
        assertEquals("基本职能只有两个，预测、决策、评价是拓展职能。", text(row(notes.findViewById(R.id.erv_note_list), 0), R.id.tv_note_content));
    }
}
