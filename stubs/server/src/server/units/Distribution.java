package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.Call;
import server.State;
import server.Unit;

/**
 * distribution: the promotion programme of the logged-in user. What a user has in it is kept in
 * the user record's member "distribution": factor (the mobile of the factor whose team the user is
 * in), fid (that membership's id), scale (%), clients[], money[] (revenue) and record[]
 * (settlements), newest first. p.user.distribution holds is_factor ("1" factor, "2" salesman) and
 * the overview figures; team is recounted when a member is added or deleted (and the page reloads
 * them). Lists go PAGE rows at a time: type "up" from the start, "down" after last_id; an empty
 * page means no more.
 */
public class Distribution extends Unit {
    static final int PAGE = 5;

    /** The unit data with the caller's promotion link (a page of the stand-in). */
    @Override
    public JSONObject data(Call c) {
        JSONObject d = super.data(c);
        JSONObject user = c.user();
        State.set(d, "data.pages.main.area_info.url",
                c.url("static/pages/promote.html" + (user == null ? "" : "?code=" + user.getString("id"))));
        return d;
    }

    public void get_team_list(Call c) {
        JSONObject me = c.loggedIn();
        if (me != null) {
            c.d().put("data", page(c, team(c, me)));
        }
    }

    /** The caller's clients, or (uid given) those of a member of the caller's team. */
    public void get_client_list(Call c) {
        JSONObject owner = c.loggedIn();
        if (owner == null) {
            return;
        }
        if (!c.param("uid").isEmpty()) {
            JSONObject member = c.state.users.get(c.param("uid"));
            if (member == null || !inTeam(member, owner)) {
                c.fail("该业务员不在你的团队中");
                return;
            }
            owner = member;
        }
        c.d().put("data", page(c, list(owner, "clients")));
    }

    public void get_money_list(Call c) {
        JSONObject me = c.loggedIn();
        if (me != null) {
            c.d().put("data", page(c, list(me, "money")));
        }
    }

    public void get_record(Call c) {
        JSONObject me = c.loggedIn();
        if (me != null) {
            c.d().put("data", page(c, list(me, "record")));
        }
    }

    /** A factor adds a salesman: an account of that mobile (made when there is none) joins the team. */
    public void create_salesman(Call c) {
        JSONObject me = c.loggedIn();
        if (me == null) {
            return;
        }
        String name = c.param("name").trim();
        String mobile = c.param("mobile").trim();
        String scale = c.param("scale").trim();
        if (!"1".equals(State.get(c.userP(), "distribution.is_factor"))) {
            c.fail("你还不是团队长，不能添加业务员");
        } else if (name.isEmpty()) {
            c.fail("请填写姓名");
        } else if (!mobile.matches("1\\d{10}")) {
            c.fail("请填写正确的手机号");
        } else if (!scale.matches("\\d{1,3}") || Integer.parseInt(scale) < 1 || Integer.parseInt(scale) > 100) {
            c.fail("分成比例应为1-100的整数");
        } else {
            JSONObject user = c.state.userByMobile(mobile);
            if (user != null && (user == me || dist(user).get("factor") != null
                    || "1".equals(State.get(user.getJSONObject("p"), "distribution.is_factor")))) {
                c.fail("该手机号已是推广成员");
                return;
            }
            if (user == null) {
                user = c.state.newUser(mobile, null, name);
            }
            int last = 0;
            for (JSONObject u : c.state.users.values()) {
                String fid = dist(u).getString("fid");
                if (fid != null) {
                    last = Math.max(last, Integer.parseInt(fid.substring(1)));
                }
            }
            JSONObject d = dist(user);
            d.put("factor", me.getString("mobile"));
            d.put("fid", "f" + (last + 1));
            d.put("scale", scale);
            State.set(user.getJSONObject("p"), "distribution.is_factor", "2");
            c.setUserP("distribution.team", String.valueOf(team(c, me).size()));
            c.reload(key);
            c.msg("添加成功");
        }
    }

    /** A factor removes a salesman (by membership id fid) from the team. */
    public void delete_salesman(Call c) {
        JSONObject me = c.loggedIn();
        if (me == null) {
            return;
        }
        for (JSONObject u : c.state.users.values()) {
            JSONObject d = dist(u);
            if (c.param("fid").equals(d.getString("fid")) && inTeam(u, me)) {
                d.remove("factor");
                d.remove("fid");
                d.remove("scale");
                State.set(u.getJSONObject("p"), "distribution.is_factor", "0");
                c.setUserP("distribution.team", String.valueOf(team(c, me).size()));
                c.reload(key);
                c.msg("删除成功");
                return;
            }
        }
        c.fail("该业务员不存在");
    }

    /** The user record's distribution member (made when absent). */
    private static JSONObject dist(JSONObject user) {
        JSONObject d = user.getJSONObject("distribution");
        if (d == null) {
            d = new JSONObject(true);
            user.put("distribution", d);
        }
        return d;
    }

    private static boolean inTeam(JSONObject user, JSONObject factor) {
        String f = dist(user).getString("factor");
        return f != null && f.equals(factor.getString("mobile"));
    }

    private static JSONArray list(JSONObject user, String key) {
        JSONArray a = dist(user).getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** The members of the factor's team, newest first: the member, its scale, clients and their consumption. */
    private static JSONArray team(Call c, JSONObject factor) {
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject u : c.state.users.values()) {
            if (inTeam(u, factor)) {
                members.add(u);
            }
        }
        members.sort((a, b) -> Integer.parseInt(dist(b).getString("fid").substring(1))
                - Integer.parseInt(dist(a).getString("fid").substring(1)));
        JSONArray rows = new JSONArray();
        for (JSONObject u : members) {
            JSONArray clients = list(u, "clients");
            double consumption = 0;
            for (int i = 0; i < clients.size(); i++) {
                consumption += clients.getJSONObject(i).getDoubleValue("consumption");
            }
            String icon = (String) State.get(u.getJSONObject("p"), "profile.icon");
            JSONObject row = new JSONObject(true);
            row.put("id", u.getString("id"));
            row.put("fid", dist(u).getString("fid"));
            row.put("nickname", State.get(u.getJSONObject("p"), "profile.nickname"));
            row.put("mobile", u.getString("mobile"));
            row.put("portrait", icon == null || icon.isEmpty() ? "static/icons/portrait.png" : icon);
            row.put("team", String.valueOf(clients.size()));
            row.put("scale", dist(u).getString("scale"));
            row.put("consumption", String.format(Locale.ROOT, "%.2f", consumption));
            rows.add(row);
        }
        return rows;
    }

    /** One page of rows: from the start ("up") or after the row last_id ("down"). */
    static JSONArray page(Call c, JSONArray all) {
        int from = 0;
        if ("down".equals(c.param("type"))) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (all.getJSONObject(i).getString("id").equals(c.param("last_id"))) {
                    from = i + 1;
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
            page.add(c.absolute(State.copy(all.get(i))));
        }
        return page;
    }
}
