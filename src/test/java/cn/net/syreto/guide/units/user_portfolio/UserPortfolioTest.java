/*
 * A test of the study portfolio page. It prepares data through StudyTestBase helpers and the fake
 * server user, then opens the page. It checks the summary counts, the progress tiles in a grid and
 * the course list, and that each tile or course opens its own unit. tile() builds a cell straight
 * from the grid's adapter and lays it out by hand so its texts can be read.
 */
package cn.net.syreto.guide.units.user_portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.StudyTestBase;
import cn.net.syreto.guide.units.exer_chapter.page.ExerChapterActivity;
import cn.net.syreto.guide.units.test_a.TestPage;
import cn.net.syreto.guide.units.user_portfolio.page.UserPortfolioActivity;
import cn.net.syreto.guide.units.user_question_set.page.UserQuestionSetDetailActivity;

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;

import org.junit.Test;

public class UserPortfolioTest extends StudyTestBase {

    private static View tile(GridView grid, int i) {
        View v = grid.getAdapter().getView(i, null, grid);
        // The cell gets an exact width of 180 pixels and a free height, then is laid out at its
        // measured height.
        v.measure(View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        v.layout(0, 0, 180, v.getMeasuredHeight());
        return v;
    }

    /** Days since registering, questions done, lessons watched, the progress tiles and my courses, each opening its unit. */
    @Test
    public void overviewTilesAndCourses() throws Exception {
        stubUnits("user_portfolio", "user_course");
        touristStart();
        own("[\"qs1\"]");
        // Two watched lessons give the 2次 count checked below.
        serverUser().put("vod_views", JSON.parseArray("[\"l1\",\"l2\"]"));
        // Three answers, two right and one wrong, are submitted; the three of them give the 3道
        // total.
        submit("{\"q1001\":{\"answer\":{\"a\":\"B\",\"r\":1}},\"q6001\":{\"answer\":{\"a\":\"D\",\"r\":1}},\"q6002\":{\"answer\":{\"a\":\"f\",\"r\":0}}}");
        // Registered nine days ago and shown as 10天, so the count includes the day of registering:
        // 9 + 1 = 10.
        Pdu.dp.set("p.user.profile.register", LocalDate.now().minusDays(9).toString());
        // Owning course c2 puts it in the course list with a study label instead of a price.
        Pdu.dp.set("p.user.virtual_goods.course", "[\"c2\"]");
        UserPortfolioActivity a = (UserPortfolioActivity) open("user_portfolio", "{}");
        final View page = a.getWindow().getDecorView();
        final GridView grid = a.findViewById(R.id.grid_progress);
        // The grid and the question count fill in later, so the test idles until there are three
        // tiles and the count reads 3道.
        assertTrue(idleUntil(() -> grid.getCount() == 3 && text(page, R.id.tv_questions1).equals("3道")));
        assertEquals("初级会计实务", text(page, R.id.tv_topbar_title));
        assertEquals("10天", text(page, R.id.tv_days1));
        assertEquals("2次", text(page, R.id.tv_times1));

        assertEquals("章节练习", text(tile(grid, 0), R.id.tv_label));
        // The second tile shows 0% progress.
        assertEquals("0%", text(tile(grid, 1), R.id.tv_progress));
        assertEquals("初级会计实务 模拟题一", text(tile(grid, 2), R.id.tv_label));
        assertEquals("29%", text(tile(grid, 2), R.id.tv_progress));
        // performItemClick takes the view, position and id; the position doubles as the id here.
        grid.performItemClick(tile(grid, 2), 2, 2);
        assertTrue(settle() instanceof UserQuestionSetDetailActivity);
        // The set tile opens the set's detail, carrying its no as qs1.
        assertEquals("qs1", param(top(), "no"));
        top().finish();
        settle();
        // The chapter tile opens chapter exercise.
        grid.performItemClick(tile(grid, 0), 0, 0);
        assertTrue(settle() instanceof ExerChapterActivity);
        top().finish();
        settle();

        View course = row(a.findViewById(R.id.erv_course), 0);
        assertEquals("会计实务强化班", text(course, R.id.title));
        assertEquals("去学习", text(course, R.id.tv_price));
        // The course row opens a stubbed unit whose param carries the course no c2.
        assertEquals("c2", param(tap(course), "no"));
        assertTrue(top() instanceof TestPage);
    }
}
