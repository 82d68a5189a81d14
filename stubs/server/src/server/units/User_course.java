package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.State;

/**
 * user_course (a course of p.course; its lessons and live sessions are db.course.&lt;no&gt; {vod,
 * live}, server only): submit_buy_coupon and reset_data {qvid} as user_question_set's;
 * submit_user_virtual_goods {no} adds a course the user may use (free, or a product in
 * p.user.qualification.course) to p.user.virtual_goods.course and has the page reload (then
 * showing the course's detail); get_live_list {no} and get_vod_list {no} answer the live sessions
 * and the lessons by chapter of a course the user has, with is_cache "1" when it has lessons to
 * download.
 */
public class User_course extends User_question_set {

    @Override
    public void submit_user_virtual_goods(Call c) {
        addGoods(c, "course", "课程不存在");
    }

    public void get_live_list(Call c) {
        JSONObject lessons = lessons(c);
        if (lessons == null) return;
        JSONArray live = lessons.getJSONArray("live");
        c.d().put("is_cache", isCache(lessons));
        c.d().put("live_data", c.absolute(State.copy(live == null ? new JSONArray() : live)));
    }

    public void get_vod_list(Call c) {
        JSONObject lessons = lessons(c);
        if (lessons == null) return;
        JSONArray vod = (JSONArray) State.copy(lessons.getJSONArray("vod"));
        for (int i = 0; i < vod.size(); i++) {
            JSONArray child = vod.getJSONObject(i).getJSONArray("child");
            if (child != null) {
                vod.getJSONObject(i).put("number", child.size());
                vod.getJSONObject(i).put("number_text", child.size() + "节");
            }
        }
        c.d().put("is_cache", isCache(lessons));
        c.d().put("vod_data", c.absolute(vod));
    }

    /** The user's courses (p.user.virtual_goods.course). */
    static JSONArray owned(Call c) {
        Object owned = c.userP() == null ? null : State.get(c.userP(), "virtual_goods.course");
        return owned instanceof JSONArray ? (JSONArray) owned : new JSONArray();
    }

    /** db.course.&lt;param no&gt; when the user has that course; else a failure and null. */
    static JSONObject lessons(Call c) {
        String no = c.param("no");
        JSONObject lessons = c.state.db.getJSONObject("course").getJSONObject(no);
        if (c.loggedIn() == null) return null;
        if (lessons == null) {
            c.fail("课程不存在");
        } else if (!owned(c).contains(no)) {
            c.fail("请先获取课程");
        } else {
            return lessons;
        }
        return null;
    }

    private static String isCache(JSONObject lessons) {
        JSONArray vod = lessons.getJSONArray("vod");
        return vod != null && !vod.isEmpty() ? "1" : "0";
    }
}
