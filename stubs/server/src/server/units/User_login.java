package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * user_login: submit {mobile, password} checks the account's password, logs the device in and
 * goes home with the whole data pool (the user's p.user included).
 */
public class User_login extends Unit {
    public void submit(Call c) {
        JSONObject user = c.state.userByMobile(c.param("mobile"));
        if (user == null || !c.param("password").equals(user.getString("password"))) {
            c.fail("手机号或密码错误");
            return;
        }
        enter(c, user);
    }

    /** Logs the device in as user: the data pool for that user, then home (reloaded if built before). */
    static void enter(Call c, JSONObject user) {
        c.login(user);
        c.dpFull();
        c.reload("home");
        c.cmdNext(Call.openUnit("home", "", null));
    }
}
