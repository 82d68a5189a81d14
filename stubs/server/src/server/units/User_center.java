package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * user_center: logout logs the device out (p.user emptied) and goes to the portal;
 * submit_userinfo changes the nickname, the avatar (portrait URL), the mobile (with a code sent to
 * the new number by submit_1) or the password (with a code sent to the user's mobile by
 * submit_2), in p.user.profile; the page that asked closes and the centre below reloads.
 */
public class User_center extends Unit {
    public void logout(Call c) {
        c.logout();
        c.dpUser();
        c.cmdNext(Call.openUnit("portal", "", null));
    }

    /** A code to a new mobile, for the mobile change. */
    public void submit_1(Call c) {
        String mobile = c.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            c.fail("请输入正确的手机号");
        } else if (c.state.userByMobile(mobile) != null) {
            c.fail("该手机号已注册");
        } else {
            c.state.sendSms(mobile);
            c.msg("验证码已发送");
        }
    }

    /** A code to the user's own mobile, for the password change. */
    public void submit_2(Call c) {
        JSONObject user = c.user();
        String mobile = c.param("mobile");
        if (user == null || mobile.isEmpty() || !mobile.equals(user.getString("mobile"))) {
            c.fail("请先绑定手机号");
        } else {
            c.state.sendSms(mobile);
            c.msg("验证码已发送");
        }
    }

    public void submit_userinfo(Call c) {
        JSONObject user = c.loggedIn();
        if (user == null) return;
        JSONObject data = c.params().getJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        JSONObject closeReload = Call.closeUnit("", "reload", null);
        if (data.containsKey("nickname")) {
            String v = value(data, "nickname", "v").trim();
            if (v.isEmpty()) {
                c.fail("请输入修改昵称");
                return;
            }
            c.setUserP("profile.nickname", v);
            c.msg("昵称已修改").cmdNext(closeReload);
        } else if (data.containsKey("portrait")) {
            String v = value(data, "portrait", "v");
            if (!v.startsWith("http")) {
                c.fail("头像地址无效");
                return;
            }
            c.setUserP("profile.portrait", v);
            c.msg("头像已更新");
        } else if (data.containsKey("mobile")) {
            String v = value(data, "mobile", "v");
            if (c.state.userByMobile(v) != null) {
                c.fail("该手机号已注册");
            } else if (!c.state.checkSms(v, value(data, "mobile", "vc"))) {
                c.fail("验证码错误");
            } else {
                user.put("mobile", v);
                user.put("tourist", false);
                c.setUserP("profile.mobile", v);
                c.msg("手机号已更换").cmdNext(closeReload);
            }
        } else if (data.containsKey("password")) {
            String v = value(data, "password", "v");
            if (v.length() < 6 || v.contains(" ")) {
                c.fail("密码至少6位，不能含有空格");
            } else if (!c.state.checkSms(user.getString("mobile"), value(data, "password", "vc"))) {
                c.fail("验证码错误");
            } else {
                user.put("password", v);
                c.msg("密码已修改").cmdNext(closeReload);
            }
        } else {
            c.fail("没有要修改的内容");
        }
    }

    private static String value(JSONObject data, String field, String key) {
        JSONObject f = data.getJSONObject(field);
        String v = f == null ? null : f.getString(key);
        return v == null ? "" : v;
    }
}
