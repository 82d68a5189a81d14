package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;

/**
 * download_prepare_coursevideo: init {no} answers rt.d.data.groups (the chapters {id, title}) and
 * rt.d.data.videos (every lesson {id, title, folder, type, url, size (KB), group_id}; a lesson
 * outside a chapter has group 0) of a course the user has.
 */
public class Download_prepare_coursevideo extends server.Unit {

    public void init(Call c) {
        JSONObject lessons = User_course.lessons(c);
        if (lessons == null) return;
        JSONArray groups = new JSONArray();
        JSONArray videos = new JSONArray();
        JSONArray vod = lessons.getJSONArray("vod");
        for (int i = 0; i < vod.size(); i++) {
            JSONObject v = vod.getJSONObject(i);
            JSONArray child = v.getJSONArray("child");
            if (child == null) {
                videos.add(video(v, 0));
                continue;
            }
            JSONObject g = new JSONObject(true);
            g.put("id", v.getIntValue("id"));
            g.put("title", v.getString("name"));
            groups.add(g);
            for (int j = 0; j < child.size(); j++) {
                videos.add(video(child.getJSONObject(j), v.getIntValue("id")));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("groups", groups);
        data.put("videos", c.absolute(videos));
        c.d().put("data", data);
    }

    private static JSONObject video(JSONObject lesson, int group) {
        JSONObject v = new JSONObject(true);
        v.put("id", lesson.getString("id"));
        v.put("title", lesson.getString("name"));
        v.put("folder", lesson.getString("folder"));
        v.put("type", String.valueOf(lesson.getIntValue("type")));
        v.put("url", lesson.getString("url"));
        v.put("size", lesson.getIntValue("size"));
        v.put("group_id", group);
        return v;
    }
}
