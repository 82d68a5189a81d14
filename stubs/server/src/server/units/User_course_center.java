package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import server.Call;

/**
 * user_course_center: get_in_live_info answers rt.d.live, the courses with a live session on now
 * (db.course.&lt;no&gt;.live[].live_status 1), and rt.d.participants, each course's learners
 * (p.course.&lt;no&gt;.view_number).
 */
public class User_course_center extends server.Unit {

    public void get_in_live_info(Call c) {
        JSONArray live = new JSONArray();
        JSONObject participants = new JSONObject(true);
        JSONObject lessons = c.state.db.getJSONObject("course");
        for (Map.Entry<String, Object> e : c.state.data.getJSONObject("p").getJSONObject("course").entrySet()) {
            participants.put(e.getKey(), ((JSONObject) e.getValue()).getString("view_number"));
            JSONArray sessions = lessons.containsKey(e.getKey()) ? lessons.getJSONObject(e.getKey()).getJSONArray("live") : null;
            for (int i = 0; sessions != null && i < sessions.size(); i++) {
                if (sessions.getJSONObject(i).getIntValue("live_status") == 1) {
                    live.add(e.getKey());
                    break;
                }
            }
        }
        c.d().put("live", live);
        c.d().put("participants", participants);
    }
}
