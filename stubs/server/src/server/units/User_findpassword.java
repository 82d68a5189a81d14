package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * user_findpassword: submit_1 {mobile} sends a code to a registered mobile; submit_2 {mobile,
 * password, authcode, nextaction} checks it and sets the new password, then back to the login
 * page (nextaction "login") or opens it.
 */
public class User_findpassword extends Unit {
    public void submit_1(Call c) {
        String mobile = c.param("mobile");
        if (c.state.userByMobile(mobile) == null) {
            c.fail("该手机号未注册");
            return;
        }
        c.state.sendSms(mobile);
        c.msg("验证码已发送");
    }

    public void submit_2(Call c) {
        String mobile = c.param("mobile");
        JSONObject user = c.state.userByMobile(mobile);
        if (user == null) {
            c.fail("该手机号未注册");
        } else if (c.param("password").isEmpty()) {
            c.fail("密码不能为空");
        } else if (!c.state.checkSms(mobile, c.param("authcode"))) {
            c.fail("验证码错误");
        } else {
            user.put("password", c.param("password"));
            c.msg("密码已重置，请登录");
            c.cmdNext("login".equals(c.param("nextaction"))
                    ? Call.closeUnit(key, "", null) : Call.openUnit("user_login", "", null));
        }
    }
}
