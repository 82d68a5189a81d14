/*
 * Tests for choosing the current subject, opened from the user centre's current-subject row. The
 * first switches the exam group in the top-bar popup, narrows the list with a subject-type filter,
 * and picks a subject. The choice must then be saved locally and on the server and shown on home
 * and in the centre. The second seeds a done count on the server and checks the progress ring of
 * each subject row.
 */
package cn.net.syreto.guide.units.user_subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_center.UserCenterTestBase;
import cn.net.syreto.guide.units.user_subject.page.UserSubjectActivity;
import cn.net.syreto.guide.widgets.DonutProgress;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import server.State;

public class UserSubjectTest extends UserCenterTestBase {

    private UserSubjectActivity subjects(MainPage main) {
        return (UserSubjectActivity) tap(row(main.getWindow().getDecorView(), "当前科目"));
    }

    /** Choose a group, narrow with a filter, pick a subject: saved, home and the centre show it. */
    @Test
    public void chooseGroupFilterAndPick() {
        MainPage main = centre();
        UserSubjectActivity page = subjects(main);
        View root = page.getWindow().getDecorView();
        assertEquals("初级会计", text(root, R.id.tv_topbar_title));
        assertNotNull(row(root, "初级会计实务"));

        // The middle of the top bar opens the group popup; picking a group retitles the page and
        // swaps the subject rows.
        tap(page.findViewById(R.id.fl_topbar_middle));
        assertTrue(popup().isShowing());
        tap(row(popup().getContentView(), "中级会计"));
        assertEquals("中级会计", text(root, R.id.tv_topbar_title));
        assertNotNull(row(root, "中级会计实务"));
        assertNull(row(root, "初级会计实务"));

        tap(page.findViewById(R.id.fl_topbar_middle));
        assertTrue(popup().isShowing());
        tap(row(popup().getContentView(), "初级会计"));
        tap(row(root, "科目类型"));
        // Choosing the type filter shows its value as the row's subtitle and hides the subjects of
        // other types.
        tap(row(root, "法规"));
        assertEquals("法规", text(row(root, "科目类型"), R.id.subtitle));
        assertNull(row(root, "初级会计实务"));

        // Picking a subject closes the page and returns to MainPage.
        assertTrue(tap(row(root, "经济法基础")) instanceof MainPage);
        assertEquals("s2", Pdu.dp.get("p.user.setting.subject"));
        // The extra setting is a five-slot array, with the chosen type t2 first and the rest
        // empty.
        assertEquals("[\"t2\",\"\",\"\",\"\",\"\"]", Pdu.dp.get("p.user.setting.subject_extend"));
        assertEquals("s2", State.get(seed(), "p.setting.subject"));
        // The home course name changes to the new subject.
        assertEquals("经济法基础", text(main.findViewById(R.id.fl), R.id.tv_course_name));

        open(main, "user_center", "{}");
        assertEquals("经济法基础", subtitle(main.getWindow().getDecorView(), "当前科目"));
    }

    /** The ring shows the share of a subject's questions done (p.user.process...done / questiontotal). */
    @Test
    public void progressRing() {
        // A done count of 75 for subject s1 shows as 25 on the ring.
        State.set(seed(), "p.process.exercise.chapter.subject.s1", JSON.parse("{\"done\":75}"));
        View root = subjects(centre()).getWindow().getDecorView();
        assertEquals(25, ((DonutProgress) row(root, "初级会计实务").findViewById(R.id.donut_process)).getProgress());
        // A subject with no progress record shows 0.
        assertEquals(0, ((DonutProgress) row(root, "经济法基础").findViewById(R.id.donut_process)).getProgress());
    }
}
