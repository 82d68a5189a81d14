package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * user_reg: submit_1 {mobile} sends a code to a mobile not registered yet; submit_2 {nickname,
 * mobile, authcode, password} checks the code, creates the account and logs it in (home).
 */
public class User_reg extends Unit {
    public void submit_1(Call c) {
        String mobile = c.param("mobile");
        if (c.state.userByMobile(mobile) != null) {
            c.fail("该手机号已注册");
            return;
        }
        c.state.sendSms(mobile);
        c.msg("验证码已发送");
    }

    public void submit_2(Call c) {
        String mobile = c.param("mobile");
        if (c.state.userByMobile(mobile) != null) {
            c.fail("该手机号已注册");
        } else if (c.param("password").isEmpty()) {
            c.fail("密码不能为空");
        } else if (!c.state.checkSms(mobile, c.param("authcode"))) {
            c.fail("验证码错误");
        } else {
            String nickname = c.param("nickname");
            JSONObject user = c.state.newUser(mobile, c.param("password"), nickname.isEmpty() ? null : nickname);
            User_login.enter(c, user);
        }
    }
}
