package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * user_feedback: submit {content} keeps the text, with who sent it and when, in db.feedback.
 */
public class User_feedback extends Unit {
    public void submit(Call c) {
        String content = c.param("content").trim();
        if (content.isEmpty()) {
            c.fail("内容不能为空");
            return;
        }
        JSONArray all = c.state.db.getJSONArray("feedback");
        if (all == null) {
            all = new JSONArray();
            c.state.db.put("feedback", all);
        }
        JSONObject f = new JSONObject(true);
        f.put("user", c.user() == null ? null : c.user().getString("id"));
        f.put("content", content);
        f.put("time", System.currentTimeMillis() / 1000);
        all.add(f);
        c.msg("感谢您的反馈");
    }
}
