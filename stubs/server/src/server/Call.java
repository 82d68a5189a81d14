package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * One Api request as a unit handler sees it: who asks (session, user), what (unitKey, action,
 * params), and the answer being built: rt {s, d:{msg,...}}, dp patches, passive commands.
 * An answer starts as success with msg "".
 */
public class Call {
    public final Server server;
    public final State state;
    public final JSONObject req;
    public final String unitKey;
    public final String action;
    /** The server's base URL as the client reached it, e.g. http://127.0.0.1:8080/v1/ */
    public final String base;
    public final State.Session session;
    public final JSONObject rt = new JSONObject(true);
    private final JSONArray dp = new JSONArray();
    private final JSONArray passive = new JSONArray();

    Call(Server server, JSONObject req, String base) {
        this.server = server;
        this.state = server.state;
        this.req = req;
        this.base = base;
        String key = req.getString("unitKey");
        String act = req.getString("action");
        unitKey = key == null ? "" : key;
        action = act == null ? "" : act;
        JSONObject dpstatus = req.getJSONObject("dpstatus");
        State.Session s = state.session(dpstatus == null ? null : dpstatus.getString("token"));
        if (s == null) {
            // a device the server does not know yet (or after a server restart): new session, logged out
            s = state.newSession();
            dp("c.dpstatus.token", s.token);
        }
        session = s;
        ok();
    }

    // ---- request ----

    /** The request's params as an object ({} when "" or not an object). */
    public JSONObject params() {
        Object p = req.get("params");
        return p instanceof JSONObject ? (JSONObject) p : new JSONObject();
    }

    /** One param as text, "" when absent. */
    public String param(String key) {
        String v = params().getString(key);
        return v == null ? "" : v;
    }

    /** The logged-in user of this device, or null. */
    public JSONObject user() {
        return session.userId == null ? null : state.users.get(session.userId);
    }

    /** The logged-in user, or null with the answer failed "请先登录" when the device is logged out. */
    public JSONObject loggedIn() {
        JSONObject u = user();
        if (u == null) fail("请先登录");
        return u;
    }

    public void login(JSONObject user) {
        session.userId = user.getString("id");
    }

    public void logout() {
        session.userId = null;
    }

    /** The user's p.user node (kept in the user record), or null when logged out. */
    public JSONObject userP() {
        JSONObject u = user();
        if (u == null) return null;
        if (u.getJSONObject("p") == null) u.put("p", new JSONObject(true));
        return u.getJSONObject("p");
    }

    /** Sets p.user.&lt;path&gt; in the user's record and patches the client's pool the same way. */
    public void setUserP(String path, Object value) {
        State.set(userP(), path, value);
        dp("p.user." + path, value);
    }

    /** An absolute URL under the server base, e.g. url("static/icons/back.png"). */
    public String url(String rel) {
        return base + rel;
    }

    // ---- answer ----

    public Call ok() {
        rt.put("s", true);
        if (!(rt.get("d") instanceof JSONObject)) rt.put("d", new JSONObject(true));
        if (!d().containsKey("msg")) d().put("msg", "");
        return this;
    }

    /** Success; the members of d go into rt.d. */
    public Call ok(JSONObject d) {
        ok();
        d().putAll(d);
        return this;
    }

    public Call fail(String msg) {
        ok();
        rt.put("s", false);
        d().put("msg", msg);
        return this;
    }

    public Call msg(String msg) {
        d().put("msg", msg);
        return this;
    }

    /** rt.d (an object unless a handler replaced it with rt("d", array)). */
    public JSONObject d() {
        return rt.getJSONObject("d");
    }

    /** Sets a member of rt itself (startup's cmd_next / upgrade, or d as an array). */
    public Call rt(String key, Object value) {
        rt.put(key, value);
        return this;
    }

    /** rt.d.cmd_next */
    public Call cmdNext(JSONObject cmd) {
        d().put("cmd_next", cmd);
        return this;
    }

    /**
     * A data-pool patch {k, v}; v null deletes the node on the client. Text values starting with
     * "static/" (files of data/static) go out as absolute URLs of this server.
     */
    public Call dp(String k, Object v) {
        JSONObject p = new JSONObject(true);
        p.put("k", k);
        p.put("v", absolute(State.copy(v)));
        dp.add(p);
        return this;
    }

    /** Patch u.&lt;key&gt; with that unit's data for this caller (nothing when the unit has none). */
    public Call dpUnit(String key) {
        JSONObject d = server.unit(key).data(this);
        if (d != null) dp("u." + key, d);
        return this;
    }

    /** Patch p.user with the user's node ({} when logged out). */
    public Call dpUser() {
        JSONObject p = userP();
        return dp("p.user", p == null ? new JSONObject() : p);
    }

    /**
     * Everything the client may need (what startup sends): c.* and c.dpstatus.updated, p.*,
     * p.user, and u.&lt;key&gt; of every unit with a data file.
     */
    public Call dpFull() {
        for (Map.Entry<String, Object> e : state.data.getJSONObject("c").entrySet()) {
            dp("c." + e.getKey(), e.getValue());
        }
        dp("c.dpstatus.updated", System.currentTimeMillis() / 1000);
        for (Map.Entry<String, Object> e : state.data.getJSONObject("p").entrySet()) {
            if (!"user".equals(e.getKey())) dp("p." + e.getKey(), e.getValue());
        }
        dpUser();
        for (String key : state.data.getJSONObject("u").keySet()) {
            dpUnit(key);
        }
        return this;
    }

    /** v with every "static/..." text in it made an absolute URL (url()). */
    public Object absolute(Object v) {
        if (v instanceof String && ((String) v).startsWith("static/")) return url((String) v);
        if (v instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) e.setValue(absolute(e.getValue()));
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        }
        return v;
    }

    /** Queue a passive command for the client ({unitKey, cmdType, param}; unitKey "" = any page). */
    public Call passive(String unitKey, String cmdType, JSONObject param) {
        JSONObject c = cmd(cmdType, param);
        c.put("unitKey", unitKey);
        passive.add(c);
        return this;
    }

    /** A passive reload for the unit's page (its figures built again from the pool) when it shows. */
    public Call reload(String unitKey) {
        return passive(unitKey, "openUnit", unitParam("", "reload", null));
    }

    JSONObject response() {
        JSONObject r = new JSONObject(true);
        r.put("rt", rt);
        if (!dp.isEmpty()) r.put("dp", dp);
        if (!passive.isEmpty()) r.put("passivecmd", passive);
        return r;
    }

    // ---- commands ----

    /** {cmdType, param}; param {} when null. */
    public static JSONObject cmd(String cmdType, JSONObject param) {
        JSONObject c = new JSONObject(true);
        c.put("cmdType", cmdType);
        c.put("param", param == null ? new JSONObject() : param);
        return c;
    }

    /** openUnit {unitKey, action, options}; unitKey "" with an action calls that page method. */
    public static JSONObject openUnit(String unitKey, String action, JSONObject options) {
        return cmd("openUnit", unitParam(unitKey, action, options));
    }

    /** closeUnit {unitKey, action, options}; action "reload" reloads the page revealed below. */
    public static JSONObject closeUnit(String unitKey, String action, JSONObject options) {
        return cmd("closeUnit", unitParam(unitKey, action, options));
    }

    private static JSONObject unitParam(String unitKey, String action, JSONObject options) {
        JSONObject p = new JSONObject(true);
        p.put("unitKey", unitKey == null ? "" : unitKey);
        p.put("action", action == null ? "" : action);
        p.put("options", options == null ? new JSONObject() : options);
        return p;
    }
}
