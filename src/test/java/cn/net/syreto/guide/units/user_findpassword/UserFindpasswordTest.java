/*
 * Tests for password recovery, entered from the login page's forgot-password link. One test runs a
 * full reset and then logs in with the old and new passwords. The other checks the refusals for an
 * unregistered mobile and for a wrong code. The fake server's state supplies the sent code through
 * smsCode. seed() exposes the stored account so the password can be checked directly.
 */
package cn.net.syreto.guide.units.user_findpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_findpassword.page.UserFindpasswordActivity;
import cn.net.syreto.guide.units.user_login.page.UserLoginActivity;

import java.time.Duration;

import org.junit.Test;

public class UserFindpasswordTest extends AppTestBase {

    /** The login page's "forgot password" with the typed mobile prefilled. */
    private UserFindpasswordActivity findPage() {
        UserLoginActivity login = (UserLoginActivity) tap(firstPage().findViewById(R.id.btn_login));
        // The mobile is typed with spaces around it; the first assertion of the reset test shows
        // it arrives trimmed in the recovery page's field.
        type(login, R.id.et_phone, " 13800138000 ");
        return (UserFindpasswordActivity) tap(login.findViewById(R.id.forget_password));
    }

    /** Code, new password, back to the login page, log in with the new password. */
    @Test
    public void newPasswordThenLogIn() {
        UserFindpasswordActivity a = findPage();
        assertEquals("13800138000", ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
        // With a mobile already filled in, the resend button is enabled on arrival.
        assertTrue(a.findViewById(R.id.btn_resend).isEnabled());
        tap(a.findViewById(R.id.btn_resend));
        assertEquals("验证码已发送", toast());
        // The code is read from the server state, so the test never depends on a fixed value.
        type(a, R.id.et_authcode, server.state.smsCode("13800138000"));
        type(a, R.id.et_password, "newpass");
        tap(a.findViewById(R.id.loging));
        assertEquals("密码已重置，请登录", toast());
        // the next command (back to the login page) follows after two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the delayed command has run, settle() is expected to return the login page; the
        // cast fails otherwise.
        UserLoginActivity login = (UserLoginActivity) settle();

        type(login, R.id.et_phone, "13800138000");
        // The original seed password must now be refused, which shows the reset replaced it.
        type(login, R.id.et_password, "123456");
        tap(login.findViewById(R.id.loging));
        assertEquals("手机号或密码错误", toast());
        type(login, R.id.et_password, "newpass");
        tap(login.findViewById(R.id.loging));
        assertEquals("home", ((MainPage) top()).baseUnit.unitKey);
        // A successful login also loads the profile into Pdu.dp.
        assertEquals("小王", Pdu.dp.get("p.user.profile.nickname"));
    }

    /** An unknown mobile gets no code; a wrong code leaves the password as it was. */
    @Test
    public void unknownMobileAndWrongCodeAreRefused() {
        UserFindpasswordActivity a = findPage();
        type(a, R.id.et_phone, "13911112222");
        tap(a.findViewById(R.id.btn_resend));
        assertEquals("该手机号未注册", toast());
        // A refused request still leaves the resend button enabled.
        assertTrue(a.findViewById(R.id.btn_resend).isEnabled());

        type(a, R.id.et_phone, "13800138000");
        tap(a.findViewById(R.id.btn_resend));
        String code = server.state.smsCode("13800138000");
        // Picks a six-digit code that is certain to differ from the real one. If the sent code
        // happens to be 000000, 111111 is used instead.
        type(a, R.id.et_authcode, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.et_password, "newpass");
        tap(a.findViewById(R.id.loging));
        assertEquals("验证码错误", toast());
        // After the refused reset, the seed account still holds its original password.
        assertEquals("123456", seed().getString("password"));
    }
}
