package cn.net.syreto.guide.units.user_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_login.page.UserLoginActivity;

import org.junit.Test;

public class UserLoginTest extends AppTestBase {

    /** Portal's login button, then the login page as the user fills it in. */
    private UserLoginActivity loginPage() {
        return (UserLoginActivity) tap(firstPage().findViewById(R.id.btn_login));
    }

    private void submit(UserLoginActivity a, String mobile, String password) {
        ((EditText) a.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        tap(a.findViewById(R.id.loging));
    }

    /** The seed account logs in; the server's next command goes home with its p.user. */
    @Test
    public void logInWithSeedAccount() {
        UserLoginActivity a = loginPage();
        assertEquals("手机号登录", ((android.widget.TextView) a.findViewById(R.id.tv_title)).getText().toString());
        submit(a, "13800138000", "123456");
        assertEquals("home", ((MainPage) top()).baseUnit.unitKey);
        assertEquals("小王", Pdu.dp.get("p.user.profile.nickname"));
        assertEquals("13800138000", Pdu.dp.get("p.user.profile.mobile"));
    }

    /** A wrong password: the server's message, and nobody is logged in. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        UserLoginActivity a = loginPage();
        submit(a, "13800138000", "654321");
        assertEquals("手机号或密码错误", toast());
        assertTrue(top() == a);
        assertEquals("", Pdu.dp.get("p.user.profile"));
    }

    /** Empty fields keep the button off; blank ones get the page's own message, with no request. */
    @Test
    public void blankFieldIsRefusedByThePage() {
        UserLoginActivity a = loginPage();
        assertTrue(!a.findViewById(R.id.loging).isEnabled());
        submit(a, "13800138000", "   ");
        assertEquals("用户名或密码不能为空", toast());
        assertTrue(top() == a);
    }
}
