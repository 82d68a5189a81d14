package cn.net.syreto.guide.units;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_course.page.UserCourseDetailActivity;

import com.alibaba.fastjson.JSON;

import server.State;

/**
 * The course tests: a tourist (or the seed user) who may own courses, the course centre opened as
 * home's menu opens it, a course's pages and tabs.
 */
public abstract class CourseTestBase extends StudyTestBase {

    /** Gives the user courses (p.user.virtual_goods.course), on the server and in the pool. */
    protected void ownCourses(String nos) {
        State.set(serverUser().getJSONObject("p"), "virtual_goods.course", JSON.parse(nos));
        Pdu.dp.set("p.user.virtual_goods.course", nos);
    }

    /** The course centre, opened from the page on top. */
    protected MainPage centre() {
        return (MainPage) open(top(), "user_course_center", "{}");
    }

    /** The detail page of an owned course. */
    protected UserCourseDetailActivity detail(String no) {
        return (UserCourseDetailActivity) open("user_course", "{\"no\":\"" + no + "\"}");
    }

    /** The page of the course tab of this title, shown. */
    protected static View tab(UserCourseDetailActivity a, String title) throws Exception {
        return page(a, title).getView();
    }

    /** The fragment of the course tab of this title, shown. */
    protected static Fragment page(UserCourseDetailActivity a, String title) throws Exception {
        ViewPager vp = a.findViewById(R.id.vp_content);
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            if (title.equals(vp.getAdapter().getPageTitle(i).toString())) {
                vp.setCurrentItem(i, false);
                final Fragment f = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i);
                assertTrue(idleUntil(() -> f.getView() != null));
                return f;
            }
        }
        throw new AssertionError("no tab " + title);
    }
}
