/*
 * Tests for SMS registration, started from the first page's register button. The first walks the
 * full path: the code button is enabled only by a full mobile number, a countdown runs after
 * sending, a wrong code is refused with no profile saved, and the right code registers, logs in
 * and opens home. The code and the stored account are read from the test server's state. The
 * second checks that a mobile that already has an account gets no code.
 */
package cn.net.syreto.guide.units.user_reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_reg.page.UserRegActivity;

import java.time.Duration;

import org.junit.Test;

public class UserRegTest extends AppTestBase {

    private UserRegActivity regPage() {
        return (UserRegActivity) tap(firstPage().findViewById(R.id.btn_register));
    }

    /** A code (countdown), a wrong code refused, the right one registers and logs in. */
    @Test
    public void registerWithSmsCode() {
        UserRegActivity a = regPage();
        TextView getCode = a.findViewById(R.id.btn_resend);
        assertEquals("获取验证码", getCode.getText().toString());
        type(a, R.id.et_nick, "小李");
        type(a, R.id.et_phone, "1390000000");
        // The ten-digit number keeps the button disabled; the eleven-digit number below enables
        // it.
        assertFalse(getCode.isEnabled());
        type(a, R.id.et_phone, "13900000001");
        assertTrue(getCode.isEnabled());
        tap(getCode);
        assertEquals("验证码已发送", toast());
        assertFalse(getCode.isEnabled());
        // One second of main-looper time makes the countdown show 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", getCode.getText().toString());

        String code = server.state.smsCode("13900000001");
        // The wrong code is picked so it can never equal the real one.
        type(a, R.id.et_authcode, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.et_password, "abc123");
        tap(a.findViewById(R.id.loging));
        assertEquals("验证码错误", toast());
        // After the refused code, the stored profile is still an empty string.
        assertEquals("", Pdu.dp.get("p.user.profile"));

        type(a, R.id.et_authcode, code);
        tap(a.findViewById(R.id.loging));
        // After registering, the top page is MainPage showing the home unit.
        assertEquals("home", ((MainPage) top()).baseUnit.unitKey);
        assertEquals("小李", Pdu.dp.get("p.user.profile.nickname"));
        assertEquals("13900000001", Pdu.dp.get("p.user.profile.mobile"));
        assertEquals("abc123", server.state.userByMobile("13900000001").getString("password"));
    }

    /** A mobile that has an account gets no code. */
    @Test
    public void registeredMobileGetsNoCode() {
        UserRegActivity a = regPage();
        type(a, R.id.et_phone, "13800138000");
        tap(a.findViewById(R.id.btn_resend));
        assertEquals("该手机号已注册", toast());
        // The refused request does not start a countdown, so the button stays enabled.
        assertTrue(a.findViewById(R.id.btn_resend).isEnabled());
    }
}
