/*
 * Checks the favourites list. A tourist who owns question set qs1 marks three questions as
 * favourites and one as not, then opens user_favorite and walks its expandable list. The head row
 * counts the chapter exercise favourites and opens into its chapters, and the set group shows a
 * volume row once expanded. Each count area opens a practice, whose question list is compared.
 */
package cn.net.syreto.guide.units.user_favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.StudyTestBase;
import cn.net.syreto.guide.units.user_favorite.page.UserFavoriteActivity;

import java.util.Arrays;

import org.junit.Test;

public class UserFavoriteTest extends StudyTestBase {

    /** Favourites counted in the chapter exercise (opened into its chapters) and by set and volume; each opens its practice. */
    @Test
    public void favouritesByChapterAndSet() throws Exception {
        touristStart();
        own("[\"qs1\"]");
        // q1001 is sent with favorite false, so it counts in no row. The chapter head therefore
        // counts 2 (q1002, q2001) and the volume counts 1 (q6005).
        submit("{\"q1002\":{\"favorite\":true},\"q2001\":{\"favorite\":true},\"q6005\":{\"favorite\":true},\"q1001\":{\"favorite\":false}}");
        UserFavoriteActivity a = (UserFavoriteActivity) open("user_favorite", "{}");
        final ExpandableListView list = a.findViewById(R.id.expand_list_view);
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null));

        View head = flatRow(list, 0);
        assertEquals("2", text(head, R.id.tv_count));
        assertEquals(Arrays.asList("q2001", "q1002"), questions(tap(head.findViewById(R.id.ll_note_count_area))));
        top().finish();
        settle();
        // Tapping the chapter head shows the nested chapter list; its row 1 is chapter two,
        // holding only q2001.
        tap(head.findViewById(R.id.ll_chapter_lv0));
        assertEquals(View.VISIBLE, head.findViewById(R.id.erv_chapter_lv1).getVisibility());
        View p2 = row(head.findViewById(R.id.erv_chapter_lv1), 1);
        assertEquals("第二章 会计要素与会计等式", text(p2, R.id.title));
        assertEquals("1", text(p2, R.id.tv_count));
        assertEquals(Arrays.asList("q2001"), questions(tap(p2.findViewById(R.id.ll_note_count_area))));
        top().finish();
        settle();

        list.expandGroup(0);
        // Once group 0 is expanded, flat row 2 is the volume row.
        View volume = flatRow(list, 2);
        assertEquals("会计要素专项", text(volume, R.id.title));
        assertEquals("1", text(volume, R.id.tv_count));
        assertEquals(Arrays.asList("q6005"), questions(tap(volume.findViewById(R.id.ll_note_count_area))));
    }
}
