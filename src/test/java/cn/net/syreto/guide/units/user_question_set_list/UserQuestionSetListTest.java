/*
 * Tests for the question-set list: all sets of the current subject with a status per set (free,
 * price with coupon hint, owned), where a row tap leads, and how a tag in constructParam narrows
 * the list and sets the title. openList waits until the adapter holds the expected number of rows,
 * since the rows are built off the main thread.
 */
package cn.net.syreto.guide.units.user_question_set_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.StudyTestBase;
import cn.net.syreto.guide.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.syreto.guide.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.syreto.guide.units.user_question_set_list.page.UserQuestionSetListActivity;

import org.junit.Test;

public class UserQuestionSetListTest extends StudyTestBase {

    /**
     * The row count is exact; if more or fewer rows arrive, idleUntil returns false and the
     * assertion fails.
     */
    private RecyclerView openList(String constructParam, final int rows) throws Exception {
        UserQuestionSetListActivity a = (UserQuestionSetListActivity) open("user_question_set_list", constructParam);
        final RecyclerView rv = find(a.findViewById(R.id.erv_qs), RecyclerView.class);
        // the list is built on an io thread
        assertTrue(idleUntil(() -> rv.getAdapter().getItemCount() == rows));
        return rv;
    }

    /** The sets of the current subject, each with its status: free to claim, the price, owned; a row opens the set. */
    @Test
    public void setsOfTheSubjectWithStatusAndPrice() throws Exception {
        touristStart();
        own("[\"qs3\"]");
        // Empty constructParam has no tag, so all three sets of the subject are listed; qs3 is
        // owned first, so its row reads as owned.
        RecyclerView rv = openList("{}", 3);
        assertEquals("题集", text(top().getWindow().getDecorView(), R.id.tv_topbar_title));
        assertEquals("初级会计实务 模拟题一", text(row(rv, 0), R.id.tv_name));
        assertEquals("免费领取", text(row(rv, 0), R.id.tv_status));
        // A free set shows no coupon area.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ll_coupon).getVisibility());
        assertEquals("￥39.00", text(row(rv, 1), R.id.tv_status));
        assertEquals("可领券", text(row(rv, 1), R.id.tv_coupon));
        assertEquals("去练习", text(row(rv, 2), R.id.tv_status));

        // A priced set that is not owned opens the shopping guide; the owned qs3 opens the detail
        // page instead.
        assertTrue(tap(row(rv, 1)) instanceof UserQuestionSetShoppingGuideActivity);
        assertEquals("qs2", param(top(), "no"));
        top().onBackPressed();
        // Going back and settling returns the list to the top before the next row is tapped.
        settle();
        assertTrue(tap(row(rv, 2)) instanceof UserQuestionSetDetailActivity);
        assertEquals("qs3", param(top(), "no"));
    }

    /** A tag in constructParam keeps only the sets with that tag and becomes the title. */
    @Test
    public void tagNarrowsTheList() throws Exception {
        touristStart();
        // The tag leaves two of the three sets, with the tag as the title and the sprint paper in
        // the second row.
        RecyclerView rv = openList("{\"tag\":\"精品\"}", 2);
        assertEquals("精品", text(top().getWindow().getDecorView(), R.id.tv_topbar_title));
        assertEquals("初级会计实务 冲刺卷", text(row(rv, 1), R.id.tv_name));
    }
}
