/*
 * Tests choosing an area from the subject page. The area page selects a region and then an area
 * tag. Confirming saves the area to the data pool and to the seed account's server state, and the
 * subject page then reloads for that area.
 */
package cn.net.syreto.guide.units.user_area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_area.page.UserAreaActivity;
import cn.net.syreto.guide.units.user_center.UserCenterTestBase;
import cn.net.syreto.guide.units.user_subject.page.UserSubjectActivity;

import org.junit.Test;

import server.State;

public class UserAreaTest extends UserCenterTestBase {

    /** From the subject page, pick a region and an area, confirm: saved, the subject page reloads with it. */
    @Test
    public void pickAreaAndConfirm() {
        MainPage main = centre();
        UserSubjectActivity subjects = (UserSubjectActivity) tap(row(main.getWindow().getDecorView(), "当前科目"));
        View subjectRoot = subjects.getWindow().getDecorView();
        // The first child of the bottom area bar shows the current area name.
        assertEquals("北京", ((android.widget.TextView) ((android.view.ViewGroup) subjects.findViewById(R.id.ll_bottom_area)).getChildAt(0)).getText().toString());

        UserAreaActivity area = (UserAreaActivity) tap(subjects.findViewById(R.id.ll_subject_bottom));
        View root = area.getWindow().getDecorView();
        assertTrue(area.findViewById(R.id.tv_topbar_right).isEnabled());
        tap(row(root, "华东"));
        // The tag is tapped through the parent of its text view.
        View shanghai = (View) find(root, "上海").getParent();
        tap(shanghai);
        // The chosen area key is held in a static field of the area page.
        assertEquals("200", UserAreaActivity.curAreaKey);
        // the same tag again: nothing chosen, confirming does nothing
        tap(shanghai);
        // Tapping the selected tag again clears the choice and disables confirm, so the next
        // confirm stays on this page.
        assertFalse(area.findViewById(R.id.tv_topbar_right).isEnabled());
        tap(area.findViewById(R.id.ll_topbar_right));
        assertEquals(area, top());

        tap(shanghai);
        assertEquals(subjects, tap(area.findViewById(R.id.ll_topbar_right)));
        assertEquals("200", Pdu.dp.get("p.user.setting.area"));
        assertEquals("200", State.get(seed(), "p.setting.area"));
        assertEquals("上海", ((android.widget.TextView) ((android.view.ViewGroup) subjects.findViewById(R.id.ll_bottom_area)).getChildAt(0)).getText().toString());
        // no subject of the catalogue is for that area
        assertTrue(subjects.findViewById(R.id.tv_data_null).isShown());
        assertEquals(null, row(subjectRoot, "初级会计实务"));
    }
}
