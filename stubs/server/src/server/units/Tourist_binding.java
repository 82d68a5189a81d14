package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * tourist_binding: submit_1 {mobile} sends a code to a mobile not registered yet; submit_2
 * {mobile, authcode} checks it and binds the mobile to the logged-in tourist (p.user.profile.mobile;
 * the binding suggestion goes, and home reloads when it shows again).
 */
public class Tourist_binding extends Unit {
    public void submit_1(Call c) {
        String mobile = c.param("mobile");
        if (c.state.userByMobile(mobile) != null) {
            c.fail("该手机号已注册，请直接登录");
            return;
        }
        c.state.sendSms(mobile);
        c.msg("验证码已发送");
    }

    public void submit_2(Call c) {
        String mobile = c.param("mobile");
        JSONObject user = c.loggedIn();
        if (user == null) return;
        if (c.state.userByMobile(mobile) != null) {
            c.fail("该手机号已注册，请直接登录");
        } else if (!c.state.checkSms(mobile, c.param("authcode"))) {
            c.fail("验证码错误");
        } else {
            user.put("mobile", mobile);
            user.put("tourist", false);
            c.setUserP("profile.mobile", mobile);
            c.setUserP("suggest", null);
            c.reload("home");
            c.msg("绑定成功");
        }
    }
}
