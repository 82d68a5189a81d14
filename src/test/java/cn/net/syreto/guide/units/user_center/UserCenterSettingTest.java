package cn.net.syreto.guide.units.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.portal.page.PortalActivity;
import cn.net.syreto.guide.units.user_center.page.UserCenterSettingActivity;
import cn.net.syreto.guide.units.user_login.page.UserLoginActivity;

import org.junit.Test;

public class UserCenterSettingTest extends AppTestBase {

    /** Job 5: logged in, the settings page's "log out" logs the device out and goes to the portal. */
    @Test
    public void logOutFromSettings() {
        Pdu.dp.set("c.dpstatus.updated", 1700000000L);
        launch();
        UserLoginActivity login = (UserLoginActivity) tap(top().findViewById(R.id.btn_login));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        MainPage main = (MainPage) tap(login.findViewById(R.id.loging));

        // the user centre's "settings" row opens the page so (UserCenterFragment)
        Intent intent = new Intent(main, UserCenterSettingActivity.class);
        intent.putExtra("unit", new User_center());
        intent.putExtra("pages_setting", Pdu.dp.get("u.user_center.data.pages.setting"));
        main.startActivityForResult(intent, 1);
        UserCenterSettingActivity settings = (UserCenterSettingActivity) settle();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.tv_topbar_title)).getText().toString());

        View row = settings.findViewById(R.id.tv_title);
        assertEquals("退出登录", ((TextView) row).getText().toString());
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(tap(row) instanceof PortalActivity);
        assertEquals("", Pdu.dp.get("p.user.profile"));
        assertTrue(settings.isFinishing() && main.isFinishing());
    }
}
