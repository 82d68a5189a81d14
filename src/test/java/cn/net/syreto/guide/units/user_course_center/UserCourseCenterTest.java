/*
 * Tests the course centre of the current subject and the my-courses list. Both tests start as a
 * tourist who owns one course and open the centre with centre() from CourseTestBase. They read
 * rows of the course recycler views by position, and count() gives the size of the centre's list.
 * Changing the subject setting and calling centre() again reloads the same main page with the
 * other subject's courses.
 */
package cn.net.syreto.guide.units.user_course_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.CourseTestBase;
import cn.net.syreto.guide.units.user_course.page.UserCourseDetailActivity;
import cn.net.syreto.guide.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.syreto.guide.units.user_course_center.page.MyCourseActivity;

import org.junit.Test;

public class UserCourseCenterTest extends CourseTestBase {

    /**
     * Reads the item count from the erv_course adapter, so it counts every item whether it is on
     * screen or not.
     */
    private static int count(MainPage main) {
        return ((RecyclerView) main.findViewById(R.id.erv_course)).getAdapter().getItemCount();
    }

    /** The courses of the subject with their status, live badge and learners; a course opens its guide. */
    @Test
    public void coursesOfTheSubjectWithStatus() {
        touristStart();
        ownCourses("[\"c4\"]");
        MainPage main = centre();
        View page = main.getWindow().getDecorView();
        assertEquals("初级会计实务", text(page, R.id.tv_topbar_title));
        // Owning c4 makes the subtitle count one course gained.
        assertEquals("已获得1个课程", text(page, R.id.tv_subtitle));
        // Subject one lists five courses, ordered as the rows below expect.
        assertEquals(5, count(main));
        View free = row(main.findViewById(R.id.erv_course), 0);
        assertEquals("会计基础精讲", text(free, R.id.title));
        assertEquals("免费领取", text(free, R.id.tv_price));
        assertEquals("直播中", text(free, R.id.tv_live_status));
        assertEquals(View.VISIBLE, free.findViewById(R.id.tv_live_status).getVisibility());
        assertEquals("1260人学习", text(free, R.id.tv_buys));
        View sale = row(main.findViewById(R.id.erv_course), 1);
        assertEquals("￥199", text(sale, R.id.tv_price));
        assertEquals(View.INVISIBLE, sale.findViewById(R.id.tv_live_status).getVisibility());
        assertEquals(View.VISIBLE, sale.findViewById(R.id.ll_tags).getVisibility());
        // Row 3 shows the go-to-study label in place of a price.
        assertEquals("去学习", text(row(main.findViewById(R.id.erv_course), 3), R.id.tv_price));

        UserCourseShoppingGuideActivity guide = (UserCourseShoppingGuideActivity) tap(sale);
        assertEquals("c2", param(guide, "no"));
        // The guide's top-left button returns to the main page.
        tap(guide.findViewById(R.id.ll_topbar_Left));
        assertTrue(top() == main);
        // another subject: only its course; the top-left button goes home
        Pdu.dp.set("p.user.setting.subject", "s2");
        centre();
        assertEquals(1, count(main));
        assertEquals("经济法入门", text(row(main.findViewById(R.id.erv_course), 0), R.id.title));
        tap(main.findViewById(R.id.ll_topbar_Left));
        // On the centre, the top-left button switches the main page's base unit to home.
        assertEquals("home", main.baseUnit.unitKey);
    }

    /** My courses from the centre's row, or straight away as the user centre opens it; a course opens its detail. */
    @Test
    public void myCourses() {
        touristStart();
        ownCourses("[\"c1\"]");
        MainPage main = centre();
        // The course area on the centre opens my courses.
        MyCourseActivity mine = (MyCourseActivity) tap(main.findViewById(R.id.ll_course_area));
        assertEquals("我的课程", text(mine.getWindow().getDecorView(), R.id.tv_topbar_title));
        View course = row(mine.findViewById(R.id.erv_my_course), 0);
        assertEquals("会计基础精讲", text(course, R.id.title));
        assertEquals("去学习", text(course, R.id.tv_price));
        assertEquals("直播中", text(course, R.id.tv_live_status));
        assertTrue(tap(course) instanceof UserCourseDetailActivity);
        assertEquals("c1", param(top(), "no"));
        top().finish();
        settle();
        tap(mine.findViewById(R.id.ll_topbar_Left));
        assertTrue(top() == main);

        tap(main.findViewById(R.id.ll_topbar_Left));
        // After going home, opening user_course_center with constructParam type "my" leads
        // straight to my courses.
        assertTrue(open(main, "user_course_center", "{\"constructParam\":{\"type\":\"my\"}}") instanceof MyCourseActivity);
    }
}
