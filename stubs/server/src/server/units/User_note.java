package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.Call;
import server.State;
import server.Unit;

/**
 * user_note: get_note_list {type "point" | "qs" | "qv", class "mynote" | "updnote", point_key,
 * qs_key, qv_key, last_id} pages through the questions of a chapter (no point_key: every chapter
 * of the user's subject), question set or volume that hold the user's note (mynote) or a note the
 * user liked (updnote): rt.d = {title, last_id (the last question given; the same again once
 * nothing is left), list_data [{qid, qc, notes [{id, n, p, d, nc, up}]}]}.
 */
public class User_note extends Unit {
    private static final int PAGE = 10;

    public void get_note_list(Call c) {
        if (c.loggedIn() == null) return;
        String title;
        List<String> ids = new ArrayList<>();
        JSONObject volumes = ExerBank.bank(c.state).getJSONObject("volumes");
        switch (c.param("type")) {
            case "qs":
                title = String.valueOf(State.get(c.state.data, "p.question_set." + c.param("qs_key") + ".name"));
                for (String qv : volumes.keySet()) {
                    if (c.param("qs_key").equals(volumes.getJSONObject(qv).getString("qs"))) ids.addAll(ExerBank.volumeQuestions(c.state, qv));
                }
                break;
            case "qv":
                title = volumes.containsKey(c.param("qv_key")) ? volumes.getJSONObject(c.param("qv_key")).getString("name") : "";
                ids = ExerBank.volumeQuestions(c.state, c.param("qv_key"));
                break;
            default:
                Object[] point = ExerBank.findPoint(c.state, c.param("point_key"));
                title = point != null ? ((JSONObject) point[0]).getString("name") : "章节练习";
                if (point != null) {
                    ids = ExerBank.pointQuestions(c.state, c.param("point_key"));
                    break;
                }
                ids = ExerBank.subjectQuestions(c.state, State.get(c.userP(), "setting.subject"));
        }
        boolean liked = "updnote".equals(c.param("class"));
        String cursor = c.param("last_id");
        boolean after = cursor.isEmpty();
        JSONArray list = new JSONArray();
        for (String qid : ids) {
            if (!after) {
                after = qid.equals(cursor);
                continue;
            }
            if (list.size() == PAGE) break;
            JSONArray notes = new JSONArray();
            for (Object o : Exer_doexercise.notes(c, qid)) {
                JSONObject n = (JSONObject) o;
                JSONArray by = n.getJSONArray("praisers");
                boolean mine = c.user().getString("id").equals(n.getString("uid"));
                if (liked ? by != null && by.contains(c.user().getString("id")) : mine) {
                    JSONObject row = new JSONObject(true);
                    for (String k : new String[]{"id", "n", "p", "d", "up"}) row.put(k, n.get(k));
                    row.put("nc", n.get("c"));
                    notes.add(row);
                }
            }
            if (notes.isEmpty()) continue;
            JSONObject item = new JSONObject(true);
            item.put("qid", qid);
            item.put("qc", ExerBank.question(c.state, qid).getJSONObject("c").getString("c"));
            item.put("notes", notes);
            list.add(item);
        }
        c.d().put("title", title);
        c.d().put("last_id", list.isEmpty() ? cursor : list.getJSONObject(list.size() - 1).getString("qid"));
        c.d().put("list_data", list);
    }
}
