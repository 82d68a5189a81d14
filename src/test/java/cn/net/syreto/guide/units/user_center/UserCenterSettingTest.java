/*
 * Drives the logout path end to end: it opens the user centre as the seed user and taps the
 * settings row to reach the settings page, then taps the log-out row. It checks that the portal
 * opens, that the profile data point is emptied, and that both the settings page and the main page
 * are finishing.
 */
package cn.net.syreto.guide.units.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.portal.page.PortalActivity;
import cn.net.syreto.guide.units.user_center.page.UserCenterSettingActivity;

import org.junit.Test;

public class UserCenterSettingTest extends UserCenterTestBase {

    /** Logged in, the settings page's "log out" logs the device out and goes to the portal. */
    @Test
    public void logOutFromSettings() {
        MainPage main = centre();
        UserCenterSettingActivity settings = (UserCenterSettingActivity) tap(row(main.getWindow().getDecorView(), "设置"));
        assertEquals("设置", ((TextView) settings.findViewById(R.id.tv_topbar_title)).getText().toString());

        assertTrue(tap(row(settings.getWindow().getDecorView(), "退出登录")) instanceof PortalActivity);
        assertEquals("", Pdu.dp.get("p.user.profile"));
        assertTrue(settings.isFinishing() && main.isFinishing());
    }
}
