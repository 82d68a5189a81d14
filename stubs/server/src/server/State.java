package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in server state, all in memory: the seed data (c, p, u) read from the data folder, server
 * settings, users, sessions, SMS codes, and a free store ({@link #db}) for what the units keep.
 */
public class State {
    public final File dir;
    /** Seed data by root: {"c":{...}, "p":{...}, "u":{...}}, from data/c, data/p, data/u. */
    public final JSONObject data = new JSONObject(true);
    /** data/server.json: settings of the stand-in itself (see {@link #setting}). */
    public final JSONObject settings;
    /** Users by id: {id, mobile, password, tourist, p:{...the user's p.user node...}}. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** Whatever the units keep that belongs to no user (orders counters, notes of all, ...). */
    public final JSONObject db = new JSONObject(true);
    private final Map<String, String> sms = new HashMap<>();
    private final Random random = new SecureRandom();
    private int nextId = 1;

    /** A device: its token, the user logged in on it (null when logged out) and its own things. */
    public static class Session {
        public final String token;
        public String userId;
        public final JSONObject data = new JSONObject(true);

        Session(String token) {
            this.token = token;
        }
    }

    public State(File dir) {
        this.dir = dir;
        for (String root : new String[]{"c", "p", "u"}) {
            data.put(root, load(new File(dir, root)));
        }
        // data/db: seeds of what the units keep, for the server alone (never sent to a client)
        db.putAll(load(new File(dir, "db")));
        File s = new File(dir, "server.json");
        settings = s.isFile() ? (JSONObject) read(s) : new JSONObject();
        File u = new File(dir, "users.json");
        if (u.isFile()) {
            for (Object o : (JSONArray) read(u)) {
                JSONObject seed = (JSONObject) o;
                JSONObject user = newUser(seed.getString("mobile"), seed.getString("password"), null);
                State.merge(user, seed);
            }
        }
    }

    /** A folder becomes an object: a.json is member a, folder a/ is member a (merged). */
    private static JSONObject load(File folder) {
        JSONObject o = new JSONObject(true);
        File[] files = folder.listFiles();
        if (files == null) return o;
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                JSONObject sub = load(f);
                Object old = o.get(name);
                if (old instanceof JSONObject) State.merge((JSONObject) old, sub); else o.put(name, sub);
            } else if (name.endsWith(".json")) {
                name = name.substring(0, name.length() - 5);
                Object v = read(f);
                Object old = o.get(name);
                if (old instanceof JSONObject && v instanceof JSONObject) {
                    State.merge((JSONObject) v, (JSONObject) old);
                }
                o.put(name, v);
            }
        }
        return o;
    }

    static Object read(File f) {
        try {
            return JSON.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("bad data file " + f + ": " + e.getMessage(), e);
        }
    }

    /** A server setting: system property "server.&lt;name&gt;" when given (not empty), else data/server.json. */
    public String setting(String name) {
        String v = System.getProperty("server." + name, "");
        return !v.isEmpty() ? v : settings.getString(name);
    }

    public boolean flag(String name) {
        return Boolean.parseBoolean(setting(name));
    }

    /** A fresh copy of the seed node at a dotted path ("p.subject", "u.portal"), or null. */
    public Object seed(String path) {
        return copy(get(data, path));
    }

    public JSONObject unitSeed(String key) {
        Object o = seed("u." + key);
        return o instanceof JSONObject ? (JSONObject) o : null;
    }

    // ---- users and sessions ----

    public JSONObject newUser(String mobile, String password, String nickname) {
        String id = String.valueOf(nextId++);
        JSONObject user = new JSONObject(true);
        user.put("id", id);
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("tourist", mobile == null);
        JSONObject profile = new JSONObject(true);
        profile.put("nickname", nickname != null ? nickname : mobile == null ? "游客" + id : mobile);
        profile.put("mobile", mobile != null ? mobile : "");
        profile.put("icon", "");
        profile.put("register", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // every user starts from the default user node of the catalogue, data/p/user.json
        Object p = seed("p.user");
        user.put("p", p instanceof JSONObject ? p : new JSONObject(true));
        user.getJSONObject("p").put("profile", profile);
        users.put(id, user);
        return user;
    }

    public JSONObject userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (JSONObject u : users.values()) {
            if (mobile.equals(u.getString("mobile"))) return u;
        }
        return null;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public Session newSession() {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""));
        sessions.put(s.token, s);
        return s;
    }

    // ---- SMS gateway stand-in ----

    /** "Sends" a new 6-digit code: prints "sms &lt;mobile&gt; &lt;code&gt;" and keeps it to check. */
    public String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile, code);
        System.out.println("sms " + mobile + " " + code);
        System.out.flush();
        return code;
    }

    /** True when code is the last one sent to mobile; a matched code is used up. */
    public boolean checkSms(String mobile, String code) {
        boolean ok = code != null && !code.isEmpty() && code.equals(sms.get(mobile));
        if (ok) sms.remove(mobile);
        return ok;
    }

    /** The code waiting for mobile, or null (what the user reads on the console). */
    public String smsCode(String mobile) {
        return sms.get(mobile);
    }

    // ---- JSON helpers ----

    /** Deep copy of any JSON value (objects keep their member order). */
    public static Object copy(Object o) {
        if (o == null || o instanceof String || o instanceof Number || o instanceof Boolean) return o;
        return JSON.parse(toJson(o), Feature.OrderedField);
    }

    public static String toJson(Object o) {
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect,
                SerializerFeature.WriteMapNullValue);
    }

    /** The value at a dotted path, or null. */
    public static Object get(JSONObject root, String path) {
        Object cur = root;
        for (String k : path.split("\\.")) {
            if (!(cur instanceof JSONObject)) return null;
            cur = ((JSONObject) cur).get(k);
        }
        return cur;
    }

    /** Sets the value at a dotted path, creating objects on the way; null removes it. */
    public static void set(JSONObject root, String path, Object value) {
        String[] keys = path.split("\\.");
        JSONObject cur = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = cur.get(keys[i]);
            if (!(next instanceof JSONObject)) {
                next = new JSONObject(true);
                cur.put(keys[i], next);
            }
            cur = (JSONObject) next;
        }
        if (value == null) cur.remove(keys[keys.length - 1]);
        else cur.put(keys[keys.length - 1], value);
    }

    /** Copies every member of from into to, merging nested objects. */
    public static void merge(JSONObject to, JSONObject from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object old = to.get(e.getKey());
            if (old instanceof JSONObject && e.getValue() instanceof JSONObject) {
                merge((JSONObject) old, (JSONObject) e.getValue());
            } else {
                to.put(e.getKey(), e.getValue());
            }
        }
    }
}
