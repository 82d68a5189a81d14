package cn.net.syreto.guide.units.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.portal.page.PortalActivity;
import cn.net.syreto.guide.units.user_login.page.UserLoginActivity;
import cn.net.syreto.guide.units.user_reg.page.UserRegActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PortalTest extends AppTestBase {

    /** Logo and texts from unit data; the buttons and the tourist link run their commands. */
    @Test
    public void portalShowsDataAndRunsCommands() throws Exception {
        PortalActivity a = (PortalActivity) firstPage();
        TextView login = a.findViewById(R.id.btn_login);
        TextView register = a.findViewById(R.id.btn_register);
        TextView tourist = a.findViewById(R.id.tv_user_try);
        assertEquals("登录", login.getText().toString());
        assertEquals("注册", register.getText().toString());
        assertEquals("先随便看看", tourist.getText().toString());
        final ImageView logo = a.findViewById(R.id.image);
        assertTrue(idleUntil(() -> logo.getDrawable() != null));

        // the buttons open the login and register pages; back closes them again
        assertTrue(tap(login) instanceof UserLoginActivity);
        top().onBackPressed();
        assertTrue(settle() == a);
        assertTrue(tap(register) instanceof UserRegActivity);
        top().onBackPressed();
        assertTrue(settle() == a);
        // the tourist link logs in as a tourist on the server, whose next command opens home
        assertEquals("", Pdu.dp.get("p.user.profile"));
        tap(tourist);
        assertNotEquals("", Pdu.dp.get("p.user.profile"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(a.isFinishing());
        MainPage main = (MainPage) top();
        assertEquals("home", main.baseUnit.unitKey);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isVisible());
    }

    /** A portal whose data failed to load shows the retry panel; retry, with the server up, shows the portal again. */
    @Test
    public void retryShowsThePortalAgain() throws Exception {
        Activity first = firstPage();
        String up = System.getProperty("pdu.server");
        serverDown();
        PortalActivity a = (PortalActivity) open(first, "portal", "{}");
        assertEquals(View.VISIBLE, a.findViewById(R.id.shuaxin_linear).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linearlayout).getVisibility());

        System.setProperty("pdu.server", up);
        tap(a.findViewById(R.id.shuaxin_button));
        assertEquals(View.GONE, a.findViewById(R.id.shuaxin_linear).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearlayout).getVisibility());
    }
}
