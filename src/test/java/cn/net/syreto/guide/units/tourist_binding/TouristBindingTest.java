package cn.net.syreto.guide.units.tourist_binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.syreto.guide.units.tourist_binding.page.TouristSuccessActivity;
import cn.net.syreto.guide.units.user_login.page.UserLoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

// a phone-sized screen, where home shows its progress block (with the suggestion) at once
@Config(qualifiers = "w360dp-h640dp")
public class TouristBindingTest extends AppTestBase {

    /** The view showing text, or null. */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Portal's "try it first" lands on home, whose suggestion opens the binding page. */
    private TouristBinddingActivity bindingPage() {
        MainPage home = touristHome();
        assertEquals("", Pdu.dp.get("p.user.profile.mobile"));
        return (TouristBinddingActivity) tap(withText(home.getWindow().getDecorView(), "去绑定"));
    }

    /** A tourist binds a mobile with a code; the success page shows it; back closes both. */
    @Test
    public void touristBindsMobile() {
        TouristBinddingActivity a = bindingPage();
        assertEquals("绑定手机号", text(a, R.id.tv_title));
        type(a, R.id.et_phone, "13900000002");
        tap(a.findViewById(R.id.btn_send));
        assertEquals("验证码已发送", toast());
        assertFalse(a.findViewById(R.id.btn_send).isEnabled());
        String code = server.state.smsCode("13900000002");
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(a.findViewById(R.id.btn_binding));
        assertEquals("验证码错误", toast());
        assertTrue(top() == a);

        type(a, R.id.et_code, code);
        TouristSuccessActivity ok = (TouristSuccessActivity) tap(a.findViewById(R.id.btn_binding));
        assertEquals("绑定成功", text(ok, R.id.tv_title));
        assertEquals("已绑定手机号 13900000002", text(ok, R.id.tv_result));
        assertEquals("", Pdu.dp.get("p.user.suggest"));
        backHomeWithoutBinding(ok);
    }

    /** Back from the success page: home, which no longer suggests binding. */
    private void backHomeWithoutBinding(TouristSuccessActivity ok) {
        MainPage home = (MainPage) tap(ok.findViewById(R.id.btn_back));
        assertNull(withText(home.getWindow().getDecorView(), "去绑定"));
    }

    /** Log in from the binding page instead; back on it, the success page opens. */
    @Test
    public void logInInsteadFromBindingPage() {
        TouristBinddingActivity a = bindingPage();
        UserLoginActivity login = (UserLoginActivity) tap(a.findViewById(R.id.btn_login));
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_password, "123456");
        TouristSuccessActivity ok = (TouristSuccessActivity) tap(login.findViewById(R.id.loging));
        assertEquals("已绑定手机号 13800138000", text(ok, R.id.tv_result));
        backHomeWithoutBinding(ok);
    }

    /** A mobile that has an account cannot be bound: the tourist is told to log in. */
    @Test
    public void registeredMobileIsNotBound() {
        TouristBinddingActivity a = bindingPage();
        type(a, R.id.et_phone, "13800138000");
        tap(a.findViewById(R.id.btn_send));
        assertEquals("该手机号已注册，请直接登录", toast());
        assertTrue(a.findViewById(R.id.btn_send).isEnabled());
    }
}
