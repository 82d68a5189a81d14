package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.Call;
import server.State;

/**
 * exam_doexam: mock exams, a special exam p.special_exam.&lt;se_id&gt; (its paper is
 * p.question_volume.&lt;qv_no&gt;) or a volume's own exam (qv_no). init answers the cover and the
 * paper in sections by question kind, with the attempt begun; submit grades the answers against
 * the bank (a right answer scores its a.s), keeps the result (the user record's "exam") and
 * publishes p.user.process.exam.special_exam.&lt;id&gt; {ranking, score, status} or
 * p.user.process.exam.question_volume.&lt;qv_no&gt; {score, status}; parse answers the paper with
 * the user's answers, the scores and the notes. The attempt begun comes as submit_exam_progress
 * items. Notes, likes and error reports are exer_doexercise's.
 */
public class Exam_doexam extends Exer_doexercise {
    @Override
    public void construct(Call c) {
        c.dpUnit(key);
    }

    /** {key, se_id, qv_no, id, title, content, time, start, end, questions} of the exam, or null. */
    static JSONObject exam(Call c, JSONObject param) {
        JSONObject e = new JSONObject(true);
        String se = param.getString("se_id");
        String qv = param.getString("qv_no");
        if (se != null && !se.isEmpty()) {
            JSONObject s = (JSONObject) State.get(c.state.data, "p.special_exam." + se);
            if (s == null) return null;
            e.putAll(s);
            e.put("title", s.getString("name"));
            qv = s.getString("qv_no");
        }
        JSONObject v = qv == null ? null : (JSONObject) State.get(c.state.data, "p.question_volume." + qv);
        if (v == null) return null;
        e.put("key", se != null && !se.isEmpty() ? se : qv);
        e.put("se_id", se == null ? "" : se);
        e.put("qv_no", qv);
        if (!e.containsKey("title")) e.put("title", v.getString("name"));
        if (!e.containsKey("content")) e.put("content", v.getString("content"));
        e.put("time", v.get("time"));
        e.put("questions", v.getJSONArray("questions"));
        return e;
    }

    /** The user's exams {results:{key:{answers, score, groups, use_time, time}}, progress:{key:{answers, use_time}}}. */
    static JSONObject store(JSONObject user) {
        JSONObject e = user.getJSONObject("exam");
        if (e == null) {
            e = new JSONObject(true);
            e.put("results", new JSONObject(true));
            e.put("progress", new JSONObject(true));
            user.put("exam", e);
        }
        return e;
    }

    private static String num(float f) {
        return new BigDecimal(String.valueOf(f)).stripTrailingZeros().toPlainString();
    }

    /** The paper's sections [{title, intro, questions}], by question kind in the paper's order. */
    private JSONArray groups(Call c, JSONObject e) {
        JSONArray groups = new JSONArray();
        for (int k = 0; k < KINDS.length; k++) {
            JSONArray questions = new JSONArray();
            for (Object qid : e.getJSONArray("questions")) {
                JSONObject q = ExerBank.question(c.state, (String) qid);
                if (KINDS[k].equals(q.getString("t"))) questions.add(absolute(c, q));
            }
            if (questions.isEmpty()) continue;
            JSONObject g = new JSONObject(true);
            g.put("title", KIND_TITLES[k]);
            g.put("intro", "共" + questions.size() + "题，每题" + num(questions.getJSONObject(0).getJSONObject("a").getFloatValue("s")) + "分");
            g.put("questions", questions);
            groups.add(g);
        }
        return groups;
    }

    /** Materials of the questions, and the user's favourites (with the answers given, if any). */
    private void questionData(Call c, JSONObject d, JSONArray groups, JSONObject answers) {
        JSONObject qd = new JSONObject(true);
        JSONObject user = new JSONObject(true);
        JSONObject bank = ExerBank.bank(c.state);
        JSONArray favorite = ExerBank.store(c.user()).getJSONArray("favorite");
        for (Object g : groups) {
            for (Object o : ((JSONObject) g).getJSONArray("questions")) {
                JSONObject q = (JSONObject) o;
                String m = q.getString("qd");
                if (!m.isEmpty()) qd.put(m, absolute(c, bank.getJSONObject("qd").get(m)));
                JSONObject u = new JSONObject(true);
                u.put("favorite", favorite.contains(q.getString("id")));
                if (answers != null && answers.get(q.getString("id")) != null) u.put("answer", answers.get(q.getString("id")));
                user.put(q.getString("id"), u);
            }
        }
        d.put("qd", qd);
        d.put("user", user);
    }

    /** 1 + the number of users with a higher score; and how many took the exam. */
    private int[] ranking(Call c, String key, float score) {
        int higher = 0;
        int taken = 0;
        for (JSONObject u : c.state.users.values()) {
            JSONObject r = (JSONObject) State.get(u, "exam.results." + key);
            if (r == null) continue;
            taken++;
            if (r.getFloatValue("score") > score) higher++;
        }
        return new int[]{higher + 1, taken};
    }

    /** {se_id | qv_no}: the cover and the paper. */
    public void init(Call c) {
        JSONObject e = c.user() == null ? null : exam(c, c.params());
        if (e == null) {
            c.fail(c.user() == null ? "请先登录" : "考试不存在");
            return;
        }
        String key = e.getString("key");
        JSONObject st = store(c.user());
        JSONObject result = st.getJSONObject("results").getJSONObject(key);
        JSONObject progress = st.getJSONObject("progress").getJSONObject(key);
        JSONArray groups = groups(c, e);
        JSONObject exam = new JSONObject(true);
        for (String k : new String[]{"se_id", "qv_no", "title", "content", "time", "start", "end"}) exam.put(k, e.get(k));
        exam.put("share_url", c.url("static/pages/exam.html?id=" + key));
        int[] rank = ranking(c, key, result == null ? 0 : result.getFloatValue("score"));
        exam.put("participants", rank[1]);
        exam.put("last_time", result == null ? "" : result.getString("time"));
        exam.put("status", result != null ? "1" : progress != null ? "0" : "");
        if (result != null) {
            exam.put("score", result.getString("score"));
            exam.put("ranking", rank[0]);
        }
        if (progress != null) {
            JSONObject p = new JSONObject(true);
            p.put("done", progress.getJSONObject("answers").size());
            p.put("total", e.getJSONArray("questions").size());
            p.put("use_time", progress.getIntValue("use_time"));
            exam.put("progress", p);
        }
        // the next exam of the exam item that has this one
        JSONObject items = (JSONObject) State.get(c.state.data, "p.exam_items");
        for (String ei : items.keySet()) {
            JSONArray ids = items.getJSONObject(ei).getJSONArray("se_ids");
            int i = ids.indexOf(e.getString("se_id"));
            if (i >= 0 && i < ids.size() - 1) {
                JSONObject next = new JSONObject(true);
                next.put("se_id", ids.getString(i + 1));
                next.put("title", State.get(c.state.data, "p.special_exam." + ids.getString(i + 1) + ".name"));
                exam.put("next", next);
            }
        }
        JSONArray sections = new JSONArray();
        for (int g = 0; g < groups.size(); g++) {
            JSONArray qs = groups.getJSONObject(g).getJSONArray("questions");
            float total = 0;
            for (int i = 0; i < qs.size(); i++) total += qs.getJSONObject(i).getJSONObject("a").getFloatValue("s");
            JSONObject s = new JSONObject(true);
            s.put("label", groups.getJSONObject(g).getString("title"));
            s.put("score", String.valueOf(qs.size()));
            s.put("defen", num(qs.getJSONObject(0).getJSONObject("a").getFloatValue("s")));
            s.put("zongfen", num(total));
            s.put("myScore", result == null ? "" : result.getJSONArray("groups").getString(g));
            sections.add(s);
        }
        exam.put("sections", sections);
        JSONObject d = new JSONObject(true);
        d.put("exam", exam);
        d.put("groups", groups);
        questionData(c, d, groups, progress == null ? null : progress.getJSONObject("answers"));
        c.ok(d);
    }

    /** Favourites of submitted questions {qid:{favorite}} go to the question bank's store. */
    private static void favorites(JSONObject user, JSONObject data) {
        JSONObject fav = new JSONObject(true);
        for (String qid : data.keySet()) {
            JSONObject item = data.getJSONObject(qid);
            if (item != null && item.containsKey("favorite")) {
                JSONObject f = new JSONObject();
                f.put("favorite", item.getBooleanValue("favorite"));
                fav.put(qid, f);
            }
        }
        ExerBank.submit(user, fav);
    }

    /** The answers {qid:{a}} among data {qid:{answer:{a,...}}} of the exam's questions. */
    private static JSONObject answers(JSONObject e, JSONObject data) {
        JSONObject answers = new JSONObject(true);
        for (Object qid : e.getJSONArray("questions")) {
            JSONObject a = (JSONObject) State.get(data, qid + ".answer");
            if (a != null && a.getString("a") != null && !a.getString("a").isEmpty()) {
                JSONObject given = new JSONObject(true);
                given.put("a", a.getString("a"));
                answers.put((String) qid, given);
            }
        }
        return answers;
    }

    /** {se_id | qv_no, use_time, data:{qid:{answer:{a}, favorite}}}: grades and keeps the exam. */
    public void submit(Call c) {
        JSONObject e = c.user() == null ? null : exam(c, c.params());
        if (e == null) {
            c.fail(c.user() == null ? "请先登录" : "考试不存在");
            return;
        }
        JSONObject data = c.params().getJSONObject("data");
        data = data == null ? new JSONObject() : data;
        JSONObject answers = answers(e, data);
        JSONArray groups = groups(c, e);
        JSONArray groupScores = new JSONArray();
        float score = 0;
        for (Object g : groups) {
            float gs = 0;
            for (Object o : ((JSONObject) g).getJSONArray("questions")) {
                JSONObject q = (JSONObject) o;
                JSONObject given = answers.getJSONObject(q.getString("id"));
                if (given == null) continue;
                boolean right = given.getString("a").equals(q.getJSONObject("a").getString("a"));
                given.put("r", right ? 1 : 2);
                gs += right ? q.getJSONObject("a").getFloatValue("s") : 0;
            }
            groupScores.add(num(gs));
            score += gs;
        }
        JSONObject result = new JSONObject(true);
        result.put("answers", answers);
        result.put("score", num(score));
        result.put("groups", groupScores);
        result.put("use_time", c.params().getIntValue("use_time"));
        result.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        String key = e.getString("key");
        JSONObject st = store(c.user());
        st.getJSONObject("results").put(key, result);
        st.getJSONObject("progress").remove(key);
        favorites(c.user(), data);
        int ranking = ranking(c, key, score)[0];
        publish(c, e, num(score), String.valueOf(ranking), "1");
        c.d().put("score", num(score));
        c.d().put("ranking", ranking);
    }

    /** p.user.process.exam.special_exam.&lt;id&gt; or .question_volume.&lt;qv_no&gt; */
    private static void publish(Call c, JSONObject e, String score, String ranking, String status) {
        JSONObject p = new JSONObject(true);
        p.put("score", score);
        p.put("status", status);
        if (e.getString("se_id").isEmpty()) {
            c.setUserP("process.exam.question_volume." + e.getString("qv_no"), p);
        } else {
            p.put("ranking", ranking);
            c.setUserP("process.exam.special_exam." + e.getString("id"), p);
        }
    }

    /** The attempt begun (a submit_exam_progress item): kept, or dropped when it has no answer. */
    public static void progress(Call c, JSONObject node) {
        JSONObject e = exam(c, node);
        if (e == null) return;
        JSONObject data = node.getJSONObject("data");
        data = data == null ? new JSONObject() : data;
        favorites(c.user(), data);
        JSONObject answers = answers(e, data);
        for (String qid : answers.keySet()) {
            answers.getJSONObject(qid).putAll((JSONObject) State.get(data, qid + ".answer"));
        }
        String key = e.getString("key");
        JSONObject st = store(c.user());
        if (answers.isEmpty()) {
            st.getJSONObject("progress").remove(key);
            return;
        }
        JSONObject p = new JSONObject(true);
        p.put("answers", answers);
        p.put("use_time", node.getIntValue("use_time"));
        st.getJSONObject("progress").put(key, p);
        if (st.getJSONObject("results").get(key) == null) publish(c, e, "", "", "0");
    }

    /** {se_id | qv_no}: the paper handed in with the answers {a, r (1 right, 2 wrong)} and scores. */
    public void parse(Call c) {
        JSONObject e = c.user() == null ? null : exam(c, c.params());
        JSONObject result = e == null ? null : store(c.user()).getJSONObject("results").getJSONObject(e.getString("key"));
        if (result == null) {
            c.fail("还没有交卷");
            return;
        }
        JSONArray groups = groups(c, e);
        JSONObject parseman = new JSONObject(true);
        JSONObject notes = new JSONObject(true);
        for (int g = 0; g < groups.size(); g++) {
            groups.getJSONObject(g).put("score", result.getJSONArray("groups").getString(g));
            for (Object o : groups.getJSONObject(g).getJSONArray("questions")) {
                JSONObject q = (JSONObject) o;
                String pm = q.getJSONObject("p").getString("pm");
                parseman.put(pm, parseMan(c, pm));
                notes.put(q.getString("id"), notesOf(c, q.getString("id")));
            }
        }
        JSONObject exam = new JSONObject(true);
        exam.put("title", e.getString("title"));
        exam.put("score", result.getString("score"));
        exam.put("ranking", ranking(c, e.getString("key"), result.getFloatValue("score"))[0]);
        JSONObject d = new JSONObject(true);
        d.put("exam", exam);
        d.put("groups", groups);
        d.put("answers", result.getJSONObject("answers"));
        questionData(c, d, groups, null);
        d.put("parseman", parseman);
        d.put("notes", notes);
        c.ok(d);
    }
}
