/*
 * Runs the first-launch guide from an empty data pool. Swiping the pager to its last page reveals
 * the bottom container and a privacy dialog. Accepting that dialog leaves the go button, which
 * opens the portal.
 */
package cn.net.syreto.guide.units.startup_first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.portal.page.PortalActivity;
import cn.net.syreto.guide.units.startup_first.page.StartupFirstActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartupFirstTest extends AppTestBase {

    /** An empty data pool opens the guide; swipe, accept the privacy dialog, go on to the portal. */
    @Test
    public void firstLaunchGuideLeadsToPortal() {
        StartupFirstActivity a = (StartupFirstActivity) launch();
        ViewPager pager = a.findViewById(R.id.vp_startup_first);
        View container = a.findViewById(R.id.fl_container);
        // The container stays invisible until the last page is reached.
        assertEquals(View.INVISIBLE, container.getVisibility());
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            // Pages change without smooth scrolling so each change applies at once; the loop
            // starts at 1 because page 0 is already showing.
            pager.setCurrentItem(i, false);
        }
        assertEquals(View.VISIBLE, container.getVisibility());

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        tap(privacy.findViewById(R.id.submit));
        assertFalse(privacy.isShowing());

        TextView go = a.findViewById(R.id.btn_go_now);
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals("立即体验", go.getText().toString());
        assertTrue(tap(go) instanceof PortalActivity);
    }
}
