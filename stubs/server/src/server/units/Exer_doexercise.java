package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.Call;
import server.State;
import server.Unit;

/**
 * exer_doexercise: construct answers the questions asked for (constructParam point | qvid | qsid,
 * or the chapters of the user's subject; narrowed by type "favorite" | "wrong" (pending "1": not yet
 * consolidated) or by noted "1" (my notes) | "2" (notes I liked), opened at qid) in groups by kind,
 * with materials, parsemen, notes and the user's own records;
 * submit_exercise stores answers and recomputes the progress figures; submit_note, getMoreNote,
 * submit_praise and submit_correction keep the notes and error reports (state.db).
 */
public class Exer_doexercise extends Unit {
    protected static final String[] KINDS = {"single", "multiple", "judge"};
    protected static final String[] KIND_TITLES = {"单选题", "多选题", "判断题"};
    private static final int NOTES_SHOWN = 2;
    private static final int NOTES_PAGE = 10;

    @Override
    public void construct(Call c) {
        c.dpUnit(key);
        JSONObject user = c.loggedIn();
        if (user == null) return;
        String title = "练习";
        List<String> ids = new ArrayList<>();
        boolean covers = false;
        JSONObject volumes = ExerBank.bank(c.state).getJSONObject("volumes");
        if (!c.param("point").isEmpty()) {
            Object[] p = ExerBank.findPoint(c.state, c.param("point"));
            if (p != null) {
                title = ((JSONObject) p[0]).getString("name");
                ids = ExerBank.pointQuestions(c.state, c.param("point"));
            }
        } else if (!c.param("qvid").isEmpty() || !c.param("qsid").isEmpty()) {
            covers = true;
            for (String qv : volumes.keySet()) {
                JSONObject v = volumes.getJSONObject(qv);
                if (qv.equals(c.param("qvid")) || c.param("qvid").isEmpty() && c.param("qsid").equals(v.getString("qs"))) {
                    title = v.getString("name");
                    ids.addAll(v.getJSONArray("questions").toJavaList(String.class));
                }
            }
            // a whole set is titled with the set's name
            Object set = State.get(c.state.data, "p.question_set." + c.param("qsid") + ".name");
            if (c.param("qvid").isEmpty() && set != null) title = set.toString();
        } else {
            // the chapter exercise of the user's subject
            ids = ExerBank.subjectQuestions(c.state, State.get(c.userP(), "setting.subject"));
        }
        JSONObject st = ExerBank.store(user);
        List<String> kept = new ArrayList<>();
        for (String qid : ids) {
            if (("favorite".equals(c.param("type")) && !st.getJSONArray("favorite").contains(qid))
                    || ("wrong".equals(c.param("type")) && st.getJSONObject("wstatus").getIntValue(qid) == 0)
                    || ("1".equals(c.param("pending")) && st.getJSONObject("wstatus").getIntValue(qid) != 1)
                    || ("1".equals(c.param("noted")) && ownNote(c, qid) == null)
                    || ("2".equals(c.param("noted")) && !praised(c, qid))) {
                continue;
            }
            kept.add(qid);
        }
        if (kept.isEmpty()) {
            c.fail("暂无题目");
            return;
        }
        c.ok(exercise(c, title, kept, covers));
    }

    /** The bank's parse man pm (a copy) with its portrait as an absolute URL. */
    static JSONObject parseMan(Call c, String pm) {
        JSONObject man = (JSONObject) State.copy(ExerBank.bank(c.state).getJSONObject("parseman").getJSONObject(pm));
        man.put("portrait", c.url(man.getString("portrait")));
        return man;
    }

    private JSONObject exercise(Call c, String title, List<String> ids, boolean covers) {
        JSONObject bank = ExerBank.bank(c.state);
        JSONObject st = ExerBank.store(c.user());
        JSONObject d = new JSONObject(true);
        JSONObject common = new JSONObject(true);
        common.put("id", 1);
        common.put("title", title);
        common.put("alwaysnote", false);
        JSONObject parse = new JSONObject(true);
        parse.put("qualification", new JSONArray());
        common.put("parse", parse);
        d.put("common", common);

        JSONArray groups = new JSONArray();
        JSONObject qd = new JSONObject(true);
        JSONObject parseman = new JSONObject(true);
        JSONObject notes = new JSONObject(true);
        JSONObject userData = new JSONObject(true);
        // a practice begun before goes on at its first question not answered
        String locate = c.param("qid");
        boolean begun = false;
        for (String qid : ids) begun |= st.getJSONObject("answers").containsKey(qid);
        for (int k = 0; k < KINDS.length; k++) {
            JSONArray questions = new JSONArray();
            for (String qid : ids) {
                JSONObject q = ExerBank.question(c.state, qid);
                if (!KINDS[k].equals(q.getString("t"))) continue;
                questions.add(absolute(c, q));
                String m = q.getString("qd");
                if (!m.isEmpty()) qd.put(m, absolute(c, bank.getJSONObject("qd").get(m)));
                String pm = q.getJSONObject("p").getString("pm");
                parseman.put(pm, parseMan(c, pm));
                notes.put(qid, notesOf(c, qid));
                JSONObject u = new JSONObject(true);
                u.put("favorite", st.getJSONArray("favorite").contains(qid));
                u.put("wstatus", st.getJSONObject("wstatus").getIntValue(qid));
                if (st.getJSONObject("answers").containsKey(qid)) u.put("answer", st.getJSONObject("answers").get(qid));
                else if (locate.isEmpty() && begun) locate = qid;
                userData.put(qid, u);
            }
            if (questions.isEmpty()) continue;
            JSONObject g = new JSONObject(true);
            g.put("title", KIND_TITLES[k]);
            g.put("intro", "共" + questions.size() + "题");
            g.put("questions", questions);
            groups.add(g);
        }
        JSONObject info = new JSONObject(true);
        info.put("locate", locate);
        info.put("show_cover", covers);
        info.put("show_groupcover", covers);
        d.put("static_info", info);
        JSONObject cover = new JSONObject(true);
        cover.put("title", title);
        cover.put("intro", "共" + ids.size() + "题");
        d.put("cover", cover);
        JSONObject submit = new JSONObject(true);
        submit.put("unitKey", key);
        submit.put("action", "submit_exercise");
        d.put("submit", submit);
        d.put("groups", groups);
        d.put("qd", qd);
        d.put("parseman", parseman);
        d.put("notes", notes);
        d.put("user", userData);
        return d;
    }

    /** A copy with the images of its texts ("[img=static/...]") as absolute URLs. */
    static Object absolute(Call c, Object o) {
        String json = State.toJson(o).replace("[img=static/", "[img=" + c.url("static/"));
        return com.alibaba.fastjson.JSON.parse(json);
    }

    // ---- answers ----

    /** requestParam of the report: {action, point?, data:{qid:{answer,favorite,wstatus}}} */
    public void submit_exercise(Call c) {
        if (c.loggedIn() == null) return;
        store(c, c.params());
        JSONArray next = new JSONArray();
        JSONObject btn = Call.closeUnit(key, "reload", null);
        btn.put("label", "完成");
        next.add(btn);
        c.d().put("nextbtns", next);
    }

    /** Stores a submitted node and pushes the new figures (also the submit-queue items). */
    public static void store(Call c, JSONObject node) {
        JSONObject data = node.getJSONObject("data");
        if (data != null) ExerBank.submit(c.user(), data);
        ExerBank.recompute(c);
        if (node.getString("point") != null && !node.getString("point").isEmpty()) ExerBank.record(c, node.getString("point"));
    }

    // ---- notes ----

    /** Everyone's notes on the question (seeded from the bank), newest last. */
    static JSONArray notes(Call c, String qid) {
        JSONObject all = c.state.db.getJSONObject("exer_notes");
        if (all == null) {
            all = (JSONObject) State.copy(ExerBank.bank(c.state).getJSONObject("notes"));
            c.state.db.put("exer_notes", all);
        }
        JSONArray list = all.getJSONArray(qid);
        if (list == null) {
            list = new JSONArray();
            all.put(qid, list);
        }
        return list;
    }

    static JSONObject ownNote(Call c, String qid) {
        for (Object o : notes(c, qid)) {
            if (c.user().getString("id").equals(((JSONObject) o).getString("uid"))) return (JSONObject) o;
        }
        return null;
    }

    static boolean praised(Call c, String qid) {
        for (Object o : notes(c, qid)) {
            JSONArray by = ((JSONObject) o).getJSONArray("praisers");
            if (by != null && by.contains(c.user().getString("id"))) return true;
        }
        return false;
    }

    /** A note as the client shows it: {id, n, p, d, c, up, upd}. */
    private static JSONObject view(Call c, JSONObject note) {
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"id", "n", "p", "d", "c", "up"}) v.put(k, note.get(k));
        JSONArray by = note.getJSONArray("praisers");
        v.put("upd", by != null && by.contains(c.user().getString("id")));
        return v;
    }

    /** {self, other (the first few of the others), more} */
    static JSONObject notesOf(Call c, String qid) {
        JSONObject n = new JSONObject(true);
        JSONObject own = ownNote(c, qid);
        n.put("self", own == null ? new JSONObject() : view(c, own));
        JSONArray other = new JSONArray();
        int others = 0;
        for (Object o : notes(c, qid)) {
            if (o == own) continue;
            if (others++ < NOTES_SHOWN) other.add(view(c, (JSONObject) o));
        }
        n.put("other", other);
        n.put("more", others > NOTES_SHOWN);
        return n;
    }

    /** {q_id, content}: writes or rewrites the user's note; rt.d.self is the note. */
    public void submit_note(Call c) {
        String content = c.param("content").trim();
        if (c.user() == null || content.isEmpty() || ExerBank.question(c.state, c.param("q_id")) == null) {
            c.fail("提交失败");
            return;
        }
        JSONObject note = ownNote(c, c.param("q_id"));
        if (note == null) {
            note = new JSONObject(true);
            int next = c.state.db.getIntValue("exer_note_next") + 1;
            c.state.db.put("exer_note_next", next);
            note.put("id", "u" + next);
            note.put("uid", c.user().getString("id"));
            note.put("up", 0);
            notes(c, c.param("q_id")).add(note);
        }
        JSONObject profile = c.userP().getJSONObject("profile");
        note.put("n", profile.getString("nickname"));
        note.put("p", profile.getString("icon"));
        note.put("d", new SimpleDateFormat("MM-dd").format(new Date()));
        note.put("c", content);
        c.d().put("self", view(c, note));
        ExerBank.recompute(c);
    }

    /**
     * {q_id, last_n_id}: the first page (no cursor) has the user's note (self), the best ones
     * (top: 3 likes or more) and the others newest first; later pages the others after the
     * cursor. rt.d.&lt;q_id&gt; = {self?, top, other, last_n_id}.
     */
    public void getMoreNote(Call c) {
        if (c.loggedIn() == null) return;
        String qid = c.param("q_id");
        String cursor = c.param("last_n_id");
        JSONObject own = ownNote(c, qid);
        JSONArray top = new JSONArray();
        JSONArray other = new JSONArray();
        JSONArray list = notes(c, qid);
        boolean after = cursor.isEmpty();
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject n = list.getJSONObject(i);
            if (n == own) continue;
            if (cursor.isEmpty() && n.getIntValue("up") >= 3) top.add(view(c, n));
            if (after && other.size() < NOTES_PAGE) other.add(view(c, n));
            if (n.getString("id").equals(cursor)) after = true;
        }
        JSONObject page = new JSONObject(true);
        if (cursor.isEmpty() && own != null) page.put("self", view(c, own));
        page.put("top", cursor.isEmpty() ? top : new JSONArray());
        page.put("other", other);
        page.put("last_n_id", other.isEmpty() ? cursor : other.getJSONObject(other.size() - 1).getString("id"));
        c.d().put(qid, page);
    }

    /** {q_id, n_id}: likes the note, or takes the like back; rt.d = {up, upd}. */
    public void submit_praise(Call c) {
        JSONObject note = null;
        for (Object o : c.user() == null ? new JSONArray() : notes(c, c.param("q_id"))) {
            if (c.param("n_id").equals(((JSONObject) o).getString("id"))) note = (JSONObject) o;
        }
        if (note == null) {
            c.fail("笔记不存在");
            return;
        }
        JSONArray by = note.getJSONArray("praisers");
        if (by == null) {
            by = new JSONArray();
            note.put("praisers", by);
        }
        String uid = c.user().getString("id");
        boolean upd = !by.contains(uid);
        if (upd) by.add(uid);
        else by.remove(uid);
        note.put("up", note.getIntValue("up") + (upd ? 1 : -1));
        c.d().put("up", note.getIntValue("up"));
        c.d().put("upd", upd);
        ExerBank.recompute(c);
    }

    /** {qid, type:"1,3", content}: keeps the error report. */
    public void submit_correction(Call c) {
        if (c.param("type").isEmpty() && c.param("content").trim().isEmpty()) {
            c.fail("请选择或填写错误内容");
            return;
        }
        JSONArray reports = c.state.db.getJSONArray("exer_corrections");
        if (reports == null) {
            reports = new JSONArray();
            c.state.db.put("exer_corrections", reports);
        }
        JSONObject r = (JSONObject) State.copy(c.params());
        r.put("uid", c.user() == null ? null : c.user().getString("id"));
        reports.add(r);
        c.msg("提交成功，感谢您的反馈");
    }
}
