package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.Call;
import server.State;

/**
 * Chapter exercises on the server side (not a unit): the question bank data/db/exer_bank.json
 * (questions, shared materials qd, parsemen, question volumes, seeded notes), each user's answers,
 * favourites and wrong-question states (kept in the user record as "exer", never sent), and the
 * figures computed from them and from the notes ({done, wrong, consolidate, favorited, noted,
 * updnoted} by chapter point, subject, question volume and question set, see recompute), and
 * p.user.record.exercise.chapter.&lt;subject&gt; {point,time}. A question counts for the deepest point of
 * its "po" list (none: a question set's own question), and for each volume that holds it.
 */
public class ExerBank {

    /** The bank, data/db/exer_bank.json (state.db.exer_bank). */
    public static JSONObject bank(State s) {
        return s.db.getJSONObject("exer_bank");
    }

    /** A question with its id, or null. */
    public static JSONObject question(State s, String qid) {
        JSONObject q = bank(s).getJSONObject("questions").getJSONObject(qid);
        if (q == null) return null;
        q = (JSONObject) State.copy(q);
        q.put("id", qid);
        return q;
    }

    /** The user's exercise store {answers:{qid:{a,r}}, favorite:[qid], wstatus:{qid:1|3}}. */
    public static JSONObject store(JSONObject user) {
        JSONObject e = user.getJSONObject("exer");
        if (e == null) {
            e = new JSONObject(true);
            e.put("answers", new JSONObject(true));
            e.put("favorite", new JSONArray());
            e.put("wstatus", new JSONObject(true));
            user.put("exer", e);
        }
        return e;
    }

    // ---- the point trees p.point.<subject> ----

    /** The point node of key and its subject as {node, subject}, or null. */
    static Object[] findPoint(State s, String key) {
        JSONObject trees = (JSONObject) State.get(s.data, "p.point");
        for (String subject : trees.keySet()) {
            JSONObject n = find(trees.getJSONArray(subject), key);
            if (n != null) return new Object[]{n, subject};
        }
        return null;
    }

    private static JSONObject find(JSONArray list, String key) {
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject n = list.getJSONObject(i);
            JSONObject f = key.equals(n.getString("key")) ? n : find(n.getJSONArray("child"), key);
            if (f != null) return f;
        }
        return null;
    }

    /** Key of a point and of all points below it. */
    static List<String> subtree(JSONObject node) {
        List<String> out = new ArrayList<>();
        out.add(node.getString("key"));
        JSONArray child = node.getJSONArray("child");
        for (int i = 0; child != null && i < child.size(); i++) out.addAll(subtree(child.getJSONObject(i)));
        return out;
    }

    /** The point a question counts for: the last of its points that has no children. */
    static String countPoint(State s, JSONObject q) {
        String found = null;
        for (Object k : q.getJSONArray("po")) {
            Object[] p = findPoint(s, (String) k);
            if (p != null) {
                JSONArray child = ((JSONObject) p[0]).getJSONArray("child");
                if (found == null || child == null || child.isEmpty()) found = (String) k;
            }
        }
        return found;
    }

    /** Ids of the questions under a point, in bank order. */
    public static List<String> pointQuestions(State s, String pointKey) {
        List<String> out = new ArrayList<>();
        Object[] p = findPoint(s, pointKey);
        if (p == null) return out;
        List<String> keys = subtree((JSONObject) p[0]);
        JSONObject qs = bank(s).getJSONObject("questions");
        for (String qid : qs.keySet()) {
            if (keys.contains(countPoint(s, qs.getJSONObject(qid)))) out.add(qid);
        }
        return out;
    }

    /** Ids of the questions of a subject's chapters, in bank order. */
    public static List<String> subjectQuestions(State s, Object subject) {
        List<String> out = new ArrayList<>();
        JSONObject qs = bank(s).getJSONObject("questions");
        for (String qid : qs.keySet()) {
            String pk = countPoint(s, qs.getJSONObject(qid));
            if (pk != null && findPoint(s, pk)[1].equals(subject)) out.add(qid);
        }
        return out;
    }

    // ---- answers ----

    /**
     * Stores submitted questions {qid:{answer:{a,r}, favorite, wstatus}}: a new answer replaces the
     * last one (a wrong one puts the question in the wrong book, wstatus 1), favorite sets or
     * clears, a wstatus other than 0 is taken as it is.
     */
    public static void submit(JSONObject user, JSONObject data) {
        JSONObject st = store(user);
        for (String qid : data.keySet()) {
            JSONObject item = data.getJSONObject(qid);
            if (item == null) continue;
            JSONObject answer = item.getJSONObject("answer");
            // the same answer sent again (a page shows the stored ones) changes nothing
            if (answer != null && !answer.equals(st.getJSONObject("answers").get(qid))) {
                st.getJSONObject("answers").put(qid, answer);
                if (answer.getIntValue("r") != 1) {
                    st.getJSONObject("wstatus").put(qid, 1);
                }
            }
            if (item.containsKey("favorite")) {
                JSONArray fav = st.getJSONArray("favorite");
                fav.remove(qid);
                if (item.getBooleanValue("favorite")) fav.add(qid);
            }
            int ws = item.getIntValue("wstatus");
            if (ws != 0) st.getJSONObject("wstatus").put(qid, ws);
        }
    }

    /** Forgets the answers and wrong states of every question under the point. */
    public static void reset(State s, JSONObject user, String pointKey) {
        forget(user, pointQuestions(s, pointKey));
    }

    /** Ids of the questions of a volume (bank volumes), or none. */
    public static List<String> volumeQuestions(State s, String qvid) {
        JSONObject v = bank(s).getJSONObject("volumes").getJSONObject(qvid);
        return v == null ? new ArrayList<String>() : v.getJSONArray("questions").toJavaList(String.class);
    }

    /** Forgets the answers and wrong states of the questions of a volume. */
    public static void resetVolume(State s, JSONObject user, String qvid) {
        forget(user, volumeQuestions(s, qvid));
    }

    /** Forgets the answers and wrong states of the questions ids. */
    private static void forget(JSONObject user, List<String> ids) {
        JSONObject st = store(user);
        for (String qid : ids) {
            st.getJSONObject("answers").remove(qid);
            st.getJSONObject("wstatus").remove(qid);
        }
    }

    private static final String[] FIGURES = {"done", "wrong", "consolidate", "favorited", "noted", "updnoted"};

    /**
     * Recomputes the user's figures {done, wrong, consolidate, favorited, noted, updnoted} (noted:
     * questions with the user's note, updnoted: with a note the user liked) by chapter point
     * (p.user.process.exercise.chapter.point), subject (.subject), question volume
     * (p.user.process.question_volume) and question set (p.user.process.question_set), and
     * patches the client. Only what holds some figure is listed.
     */
    public static void recompute(Call c) {
        JSONObject st = store(c.user());
        JSONObject points = new JSONObject(true);
        JSONObject subjects = new JSONObject(true);
        JSONObject volumes = new JSONObject(true);
        JSONObject sets = new JSONObject(true);
        JSONObject bankVolumes = bank(c.state).getJSONObject("volumes");
        JSONObject qs = bank(c.state).getJSONObject("questions");
        for (String qid : qs.keySet()) {
            int w = st.getJSONObject("wstatus").getIntValue(qid);
            int[] f = {st.getJSONObject("answers").containsKey(qid) ? 1 : 0, w == 1 || w == 3 ? 1 : 0, w == 3 ? 1 : 0,
                    st.getJSONArray("favorite").contains(qid) ? 1 : 0,
                    Exer_doexercise.ownNote(c, qid) != null ? 1 : 0, Exer_doexercise.praised(c, qid) ? 1 : 0};
            if (f[0] + f[1] + f[3] + f[4] + f[5] == 0) continue;
            String pk = countPoint(c.state, qs.getJSONObject(qid));
            if (pk != null) {
                add(points, pk, f);
                add(subjects, (String) findPoint(c.state, pk)[1], f);
            }
            for (String qv : bankVolumes.keySet()) {
                if (bankVolumes.getJSONObject(qv).getJSONArray("questions").contains(qid)) {
                    add(volumes, qv, f);
                    add(sets, bankVolumes.getJSONObject(qv).getString("qs"), f);
                }
            }
        }
        c.setUserP("process.exercise.chapter.point", points);
        c.setUserP("process.exercise.chapter.subject", subjects);
        c.setUserP("process.question_volume", volumes);
        c.setUserP("process.question_set", sets);
    }

    private static void add(JSONObject figures, String key, int[] f) {
        JSONObject e = figures.getJSONObject(key);
        if (e == null) {
            e = new JSONObject(true);
            for (String k : FIGURES) e.put(k, 0);
            figures.put(key, e);
        }
        for (int i = 0; i < FIGURES.length; i++) e.put(FIGURES[i], e.getIntValue(FIGURES[i]) + f[i]);
    }

    /** p.user.record.exercise.chapter.&lt;subject&gt; = {point, time}: the point practised last. */
    public static void record(Call c, String pointKey) {
        Object[] p = findPoint(c.state, pointKey);
        if (p == null) return;
        JSONObject r = new JSONObject(true);
        r.put("point", pointKey);
        r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        c.setUserP("record.exercise.chapter." + p[1], r);
    }
}
