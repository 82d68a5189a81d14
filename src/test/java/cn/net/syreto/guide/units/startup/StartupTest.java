package cn.net.syreto.guide.units.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.portal.page.PortalActivity;
import cn.net.syreto.guide.units.startup.page.StartupActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartupTest extends AppTestBase {

    /** A later launch: the data pool already holds the server's data. */
    @Before
    public void notFirstLaunch() {
        Pdu.dp.set("c.dpstatus.updated", 1700000000L);
    }

    /** The startup request's next command opens the portal. */
    @Test
    public void laterLaunchRunsNextCommand() {
        assertTrue(launch() instanceof PortalActivity);
    }

    /** An upgrade prompt; its update button runs the check, which finds nothing. */
    @Test
    public void upgradePromptRunsCheck() {
        System.setProperty("server.upgrade", "true");
        StartupActivity a = (StartupActivity) launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("立即更新", ((android.widget.TextView) prompt.findViewById(R.id.submit)).getText().toString());
        tap(prompt.findViewById(R.id.submit));
        assertEquals("没有更新", toast());
        assertTrue(top() == a);
    }

    /** With the server down the retry panel shows; once it is up, retry goes on. */
    @Test
    public void retryAfterServerDown() throws Exception {
        String up = System.getProperty("pdu.server");
        serverDown();
        StartupActivity a = (StartupActivity) launch();
        assertEquals(View.VISIBLE, a.findViewById(R.id.shuaxin_linear).getVisibility());
        assertEquals("网络错误", toast());

        System.setProperty("pdu.server", up);
        assertTrue(tap(a.findViewById(R.id.shuaxin_button)) instanceof PortalActivity);
    }
}
