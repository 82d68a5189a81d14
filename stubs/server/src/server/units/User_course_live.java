package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import server.Call;
import server.State;

/**
 * user_course_live: the construct {id} of a live session on now (db.course.&lt;no&gt;.live[],
 * live_status 1) of a course the user has answers rt.d.live {id, title, cover, course_no} and the
 * room's tabs rt.d.labels: the chat room (its IM group "live_&lt;id&gt;" and the user's IM
 * signature), the handouts page and the course's lessons.
 */
public class User_course_live extends server.Unit {

    @Override
    public void construct(Call c) {
        super.construct(c);
        String id = c.param("id");
        for (Map.Entry<String, Object> e : c.state.db.getJSONObject("course").entrySet()) {
            JSONArray sessions = ((JSONObject) e.getValue()).getJSONArray("live");
            for (int i = 0; sessions != null && i < sessions.size(); i++) {
                JSONObject s = sessions.getJSONObject(i);
                if (id.equals(s.getString("id"))) {
                    room(c, e.getKey(), s, ((JSONObject) e.getValue()).getJSONArray("vod"));
                    return;
                }
            }
        }
        c.fail("直播不存在");
    }

    private static void room(Call c, String no, JSONObject session, JSONArray vod) {
        if (c.loggedIn() == null) return;
        if (!User_course.owned(c).contains(no)) {
            c.fail("请先获取课程");
            return;
        }
        if (session.getIntValue("live_status") != 1) {
            c.fail("当前不在直播时间");
            return;
        }
        JSONObject live = new JSONObject(true);
        live.put("id", session.getString("id"));
        live.put("title", session.getString("title"));
        live.put("cover", session.getString("cover"));
        live.put("course_no", no);
        JSONArray labels = new JSONArray();
        JSONObject chat = new JSONObject(true);
        chat.put("chatroom_code", "live_" + session.getString("id"));
        chat.put("usersig", "sig_" + c.user().getString("id"));
        labels.add(label("聊天", "chatroom", "data", chat));
        JSONObject wv = new JSONObject(true);
        wv.put("url", "static/pages/course.html?live=" + session.getString("id"));
        wv.put("html", "");
        wv.put("model", "url");
        labels.add(label("讲义", "handouts", "wv", wv));
        labels.add(label("目录", "list", "data", State.copy(vod)));
        c.d().put("live", c.absolute(live));
        c.d().put("labels", c.absolute(labels));
    }

    private static JSONObject label(String name, String type, String key, Object value) {
        JSONObject l = new JSONObject(true);
        l.put("name", name);
        l.put("type", type);
        l.put(key, value);
        return l;
    }
}
